/*
 * Copies the views of a ReplaceFragment layout into the fragment's fields and clears them again.
 * bind looks up each required id in the source view and casts it to the field's type. unbind sets
 * every field back to null, so it belongs after bind, once the view is gone.
 */
package com.branovia.m.keyword.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class ReplaceFragment$$ViewBinder<T extends ReplaceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted text names the field in the error ButterKnife raises if the id is absent or
        // the cast fails.
        View view = (View) finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
        target.llMainCard = (LinearLayout) finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
        View view2 = (View) finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
        target.tvKeyWord = (TextView) finder.castView(view2, R.id.tvKeyWord, "field 'tvKeyWord'");
        View view3 = (View) finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view3, R.id.tvTip, "field 'tvTip'");
        // The two plain View fields need no cast, so their lookups are assigned directly.
        View view4 = (View) finder.findRequiredView(source, R.id.vDividerOfNext, "field 'vDividerOfNext'");
        target.vDividerOfNext = view4;
        View view5 = (View) finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
        target.tvNext = (TextView) finder.castView(view5, R.id.tvNext, "field 'tvNext'");
        View view6 = (View) finder.findRequiredView(source, R.id.vNextBottom, "field 'vNextBottom'");
        target.vNextBottom = view6;
    }

    @Override
    public void unbind(T target) {
        target.llMainCard = null;
        target.tvKeyWord = null;
        target.tvTip = null;
        target.vDividerOfNext = null;
        target.tvNext = null;
        target.vNextBottom = null;
    }
}
