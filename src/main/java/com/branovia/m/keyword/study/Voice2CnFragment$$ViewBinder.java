/*
 * Binds the card container, the voice view and the tip text of a Voice2CnFragment's layout to its
 * fields, and unbind sets all three back to null.
 */
package com.branovia.m.keyword.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class Voice2CnFragment$$ViewBinder<T extends Voice2CnFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
        target.llMainCard = (LinearLayout) finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
        // vVoice is declared as a plain View, so the lookup result is stored directly with no
        // castView step.
        target.vVoice = (View) finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
        view = (View) finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tvTip, "field 'tvTip'");
    }

    @Override
    public void unbind(T target) {
        target.llMainCard = null;
        target.vVoice = null;
        target.tvTip = null;
    }
}
