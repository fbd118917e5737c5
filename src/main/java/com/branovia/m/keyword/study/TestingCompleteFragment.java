/*
 * Shows the test result screen once two things have both happened, in either order: its view
 * exists and the server's result data has arrived through refreshData. asyncCount counts the first
 * of these; the second finds the count equal to asyncAmount and fills the views. When data comes
 * first it is kept in holder and onViewCreated passes it back to refreshData. It also sets a
 * word-test preference to false and wires buttons back to the keyword screen and to the wrong-word
 * list.
 */
package com.branovia.m.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.keyword.index.KeyWordAty;
import com.branovia.m.utils.ToastU;

public class TestingCompleteFragment extends Fragment {

    /**
     * How many early events must be counted before refreshData may fill the views.
     */
    private final int asyncAmount = 1;
    private int asyncCount = 0;

    TextView tvResult, tvStart, tvCheckWords;
    TextView tvResultTip, tvRightCategoryTip, tvWrongCategoryTip, tvRightCategory, tvWrongCategory, tvRight, tvWrong;

    /**
     * Data that arrived before the view; onViewCreated hands it back to refreshData.
     */
    private TestingCompleteDataHolder holder = null;

    public TestingCompleteFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyword_complete_testing, container, false);

        return view;
    }

    /**
     * Strings copied from the server reply's data object; result is rendered as HTML.
     */
    public static class TestingCompleteDataHolder {
        String result;
        String result_tip;
        String right;
        String right_category;
        String right_title;
        String wrong;
        String wrong_category;
        String wrong_title;
        String wrongword;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Writes false for the word-test preference key as soon as the result view exists; commit
        // writes synchronously.
        getActivity().getSharedPreferences(GxApplication.SP, Activity.MODE_PRIVATE).edit()
                .putBoolean("com.branovia.m.keyword.index.KeyWordAty.WILL_RUN_WORD_TEST", false)
                .commit();

        if (holder == null) {
            asyncCount++;
        } else {
            refreshData(holder);
        }
    }

    /**
     * Example: view first, onViewCreated raises asyncCount to 1, so this call fills the views.
     * Data first, this call raises it to 1 and stores holder, then onViewCreated calls back in and
     * the views are filled.
     */
    public void refreshData(final TestingCompleteDataHolder holder) {
        if (asyncCount == asyncAmount) {
            View view = getView();

            tvRight = (TextView) view.findViewById(R.id.tvRight);
            tvWrong = (TextView) view.findViewById(R.id.tvWrong);
            tvResult = (TextView) view.findViewById(R.id.tvResult);
            tvResultTip = (TextView) view.findViewById(R.id.tvResultTip);
            tvRightCategory = (TextView) view.findViewById(R.id.tvRightCategory);
            tvWrongCategory = (TextView) view.findViewById(R.id.tvWrongCategory);
            tvStart = (TextView) view.findViewById(R.id.tvStart);
            tvWrongCategoryTip = (TextView) view.findViewById(R.id.tvWrongCategoryTip);
            tvRightCategoryTip = (TextView) view.findViewById(R.id.tvRightCategoryTip);
            tvCheckWords = (TextView) view.findViewById(R.id.tvCheckWords);

            tvRight.setText(holder.right);
            tvWrong.setText(holder.wrong);
            tvResult.setText(Html.fromHtml(holder.result));
            tvResultTip.setText(holder.result_tip);
            tvRightCategory.setText(holder.right_category);// 数据
            tvWrongCategory.setText(holder.wrong_category);// 数据
            tvRightCategoryTip.setText(holder.right_title);// 说明
            tvWrongCategoryTip.setText(holder.wrong_title);// 说明

            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens KeyWordAty and finishes the test activity, so back does not return to
                    // the results.
                    startActivity(new Intent(getActivity(), KeyWordAty.class));
                    getActivity().finish();
                }
            });
            // A non-empty wrongword is passed to ErrorBookAty as its "URL" extra; an empty one
            // only shows a toast. A null value takes the first branch, since "".equals(null) is
            // false.
            if (!("".equals(holder.wrongword))) {
                tvCheckWords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ErrorBookAty.class);
                        intent.putExtra("URL", holder.wrongword);
                        startActivity(intent);
                    }
                });
            } else {
                tvCheckWords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastU.showToastShort(getActivity(), "没有错词");
                    }
                });
            }

        } else {
            asyncCount++;
            this.holder = holder;
        }

    }

    public static TestingCompleteFragment newInstance() {
        TestingCompleteFragment completeFragment = new TestingCompleteFragment();
        return completeFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
