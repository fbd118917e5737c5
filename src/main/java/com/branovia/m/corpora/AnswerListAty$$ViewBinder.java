/*
 * Connects the answer screen's four bound fields to views in its inflated layout, and later clears
 * them. bind runs one lookup-then-cast pair per field against the given source. unbind sets the
 * same fields back to null, so the activity no longer holds those views.
 */
package com.branovia.m.corpora;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class AnswerListAty$$ViewBinder<T extends com.branovia.m.corpora.AnswerListAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is not in the
        // layout, so a layout missing any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = finder.findRequiredView(source, R.id.answerLV, "field 'answerLV'");
        target.answerLV = finder.castView(view, R.id.answerLV, "field 'answerLV'");
        view = finder.findRequiredView(source, R.id.answerCommitBt, "field 'answerCommitBt'");
        target.answerCommitBt = finder.castView(view, R.id.answerCommitBt, "field 'answerCommitBt'");
        view = finder.findRequiredView(source, R.id.answerTvNum, "field 'answerTvNum'");
        target.answerTvNum = finder.castView(view, R.id.answerTvNum, "field 'answerTvNum'");
    }

    @Override
    public void unbind(T target) {
        target.generalatyMiddle = null;
        target.answerLV = null;
        target.answerCommitBt = null;
        target.answerTvNum = null;
    }
}
