/*
 * Shows a keyword question with a tip and a card of tappable answer options, then reports to the
 * listener whether the tap was right. ButterKnife binds the views in onCreateView and unbinds them
 * in onDestroyView. onViewCreated fills the texts from testingEntity and builds the options. Each
 * option string is split on underscores, and the arrays optionViews, optionText and
 * optionIsCorrect share one index, so a click handler can both judge the tapped row and redraw
 * every row.
 */
package com.branovia.m.keyword.study;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;

import java.util.List;

/**
 * A replacement {@link android.app.Fragment} subclass.
 * Use the {@link ReplaceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReplaceFragment extends KeyWordBaseFragment {

    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.vDividerOfNext)
    View vDividerOfNext;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.vNextBottom)
    View vNextBottom;

    private LayoutInflater inflater;
    private View[] optionViews;
    /**
     * One entry per option holding the underscore-separated parts of its source string; part 0 is
     * the label shown before any tap.
     */
    private String[][] optionText;

    public ReplaceFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_replace;
    }

    /**
     * @return A new instance of fragment ReplaceFragment.
     */
    public static ReplaceFragment newInstance() {
        return new ReplaceFragment();
    }

    @Override
    protected int getFragmentType() {
        return TYPE_REPLACE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super's inflation, because the fields are looked up in the returned
        // root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached for setupOptions, which runs next and inflates one row per option.
        inflater = LayoutInflater.from(getActivity());
        tvKeyWord.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());
        setupOptions();
    }

    private void setupOptions() {
        List<String> testingList = testingEntity.getList();
        final int optionLength = testingList.size();
        optionViews = new View[optionLength];
        optionText = new String[optionLength][];
        for (int i = 0; i < optionLength; i++) {
            // A captured copy of i, since the listener runs later and needs its own row's index.
            final int index = i;
            // attachToRoot is false, so the row is only returned here; it is added to llMainCard
            // at the end of the loop, after its listener is set.
            optionViews[i] = inflater.inflate(R.layout.item_option_of_keyword_part_replace, llMainCard, false);
            // For example, "go_went_x" gives three parts: "go" is shown now, and "go went" if the
            // card is revealed.
            optionText[i] = testingList.get(index).split("_");
            ((TextView)optionViews[i].findViewById(R.id.tvOption)).setText(optionText[i][0]);
            optionViews[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A right answer replaces the label with the "right" argument in green and
                    // reports no mistake for the replace type.
                    if (optionIsCorrect[index]) {
                        ((TextView)v.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                        ((TextView)v.findViewById(R.id.tvOption)).setTextColor(0xFF20B119);
                        onFragmentInteractionListener.onFragmentInteraction(false, TYPE_REPLACE);
                    } else {
                        // Only a tapped wrong option with exactly three parts reveals the whole
                        // card. Every listener is removed so no further taps count. Each row shows
                        // parts 0 and 1 (or part 0 alone), correct rows get the right icon and green text, and the
                        // tapped row gets the wrong icon.
                        if (3 == optionText[index].length) {
                            for (int j = 0; j < optionLength; j++) {
                                optionViews[j].setOnClickListener(null);
                                ((TextView)optionViews[j].findViewById(R.id.tvOption)).setText(optionText[j].length > 1 ? optionText[j][0] + " " + optionText[j][1] : optionText[j][0]);
                                if (optionIsCorrect[j]) {
                                    ((ImageView)optionViews[j].findViewById(R.id.ivImage)).setImageResource(R.drawable.word_right);
                                    ((TextView)optionViews[j].findViewById(R.id.tvOption)).setTextColor(0xFF20B119);
                                } else if (j == index) {
                                    ((ImageView)optionViews[j].findViewById(R.id.ivImage)).setImageResource(R.drawable.word_wrong);
                                }
                            }
                            // Posting on the main looper keeps the delayed report on the UI
                            // thread, and the 3000 ms pause keeps the revealed card visible before
                            // the listener moves on.
                            Handler handler = new Handler(Looper.getMainLooper());
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    onFragmentInteractionListener.onFragmentInteraction(true, 1);
                                }
                            };
                            handler.postDelayed(r, 3000);
                        } else {
                            ((TextView)v.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                            ((TextView)v.findViewById(R.id.tvOption)).setTextColor(0xFFFF5534);
                            // A wrong row without exactly three parts only gets the "error"
                            // argument in red and reports the mistake at once, with no reveal.
                            onFragmentInteractionListener.onFragmentInteraction(true, 1);
                        }
                    }
                }
            });
            llMainCard.addView(optionViews[i]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not hold the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
