/*
 * Shows the start screen of a keyword test. onCreateView inflates the layout and binds four text
 * views, onViewCreated fills the title, introduction and people count from the argument bundle and
 * wires the start button, and onDestroyView unbinds them. The host activity, captured in onAttach,
 * receives the start tap as a callback. The creator must attach an arguments bundle before the
 * fragment is shown, because newInstance supplies none and onViewCreated reads it at once.
 */
package com.branovia.m.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;

public class TestingStartFragment extends Fragment {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvIntroduce)
    TextView tvIntroduce;
    @Bind(R.id.tvStart)
    TextView tvStart;
    @Bind(R.id.tvPeopleCount)
    TextView tvPeopleCount;

    /**
     * Assigned in onAttach by casting the activity, so a host that does not implement this
     * interface fails there with a ClassCastException.
     */
    private KeyWordBaseFragment.OnFragmentInteractionListener onFragmentInteractionListener;

    public TestingStartFragment() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the "peopleCount", "title" and "introduce" string keys that the creator put in the
        // arguments.
        tvPeopleCount.setText(getArguments().getString("peopleCount"));
        tvTitle.setText(getArguments().getString("title"));
        tvIntroduce.setText(getArguments().getString("introduce"));

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the start tap to the host with false and 7; what the pair means is
                // decided by the listener.
                onFragmentInteractionListener.onFragmentInteraction(false, 7);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onFragmentInteractionListener = (KeyWordBaseFragment.OnFragmentInteractionListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_keyword_testing_start, container, false);
        // Binding here, before onViewCreated runs, is what lets onViewCreated use the fields. They
        // stay set until onDestroyView unbinds them.
        ButterKnife.bind(this, v);
        return v;
    }


    public static Fragment newInstance() {
        Fragment fragment = new TestingStartFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
