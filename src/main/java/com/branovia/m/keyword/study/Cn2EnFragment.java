/*
 * Shows a Chinese-to-English question. The base class's onAttach first picks the testing entity
 * for TYPE_CN2EN and parses which options are correct, and its onCreateView binds the views.
 * onViewCreated then fills in the question and tip and builds one clickable row per option.
 * Clicking a row looks up that option in optionIsCorrect, replaces its label with the "right" or
 * "error" argument string in green or red, and reports the outcome to the host's listener.
 */
package com.branovia.m.keyword.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;

import java.util.List;

public class Cn2EnFragment extends KeyWordBaseFragment {

    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.tvTip)
    TextView tvTip;

    private LayoutInflater inflater;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Expects onAttach to have found a non-null testing entity for this type, since the
        // question, tip and option list are all read from it.
        tvKeyWord.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());

        setupOptions();
    }

    private void setupOptions() {
        List<String> testingList = testingEntity.getList();
        int optionLength = testingList.size();
        for (int i = 0; i < optionLength; i++) {
            // A final copy of the loop index, so each listener remembers its own row's position.
            final int idx = i;
            // The row is inflated with llMainCard only for its layout params and is added at the
            // end of the loop. The label drops the two-character marker, so an eight-character
            // option shows its first six characters.
            View view = inflater.inflate(R.layout.item_option_of_keyword_part, llMainCard, false);

            // each option ends with a two-character correctness marker
            String option = testingList.get(i);
            ((TextView) view.findViewById(R.id.tvOption)).setText(option.substring(0, (option.length() - 2)));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index matches the option list's order, because handleTestingListInfo
                    // parsed optionIsCorrect from the same list. Nothing disables a row after a
                    // click, so each click reports again.
                    if (optionIsCorrect[idx]) {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xff20b119);
                        onFragmentInteractionListener.onFragmentInteraction(false, 1);
                    } else {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xffff5534);
                        onFragmentInteractionListener.onFragmentInteraction(true, 1);
                    }

                }
            });
            llMainCard.addView(view);
        }
    }

    @Override
    protected int getFragmentType() {
        // The base class's onAttach uses this value (2) as the index into wordKey.getCheckPoint(),
        // so it decides which testing entity this fragment shows.
        return TYPE_CN2EN;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_cn2en;
    }


    public static Cn2EnFragment newInstance() {
        Cn2EnFragment fragment = new Cn2EnFragment();
        return fragment;
    }


}
