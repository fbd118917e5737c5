/*
 * Binds the four text views of a TestingStartFragment's inflated layout to the fragment's fields,
 * and unbind sets them back to null. The fragment calls bind right after inflation and unbind when
 * its view is destroyed.
 */
package com.branovia.m.keyword.study;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class TestingStartFragment$$ViewBinder<T extends TestingStartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field in that error; castView then checks the view is a TextView.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvIntroduce, "field 'tvIntroduce'");
        target.tvIntroduce = (TextView) finder.castView(view, R.id.tvIntroduce, "field 'tvIntroduce'");
        view = (View) finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
        target.tvStart = (TextView) finder.castView(view, R.id.tvStart, "field 'tvStart'");
        view = (View) finder.findRequiredView(source, R.id.tvPeopleCount, "field 'tvPeopleCount'");
        target.tvPeopleCount = (TextView) finder.castView(view, R.id.tvPeopleCount, "field 'tvPeopleCount'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the fragment's references to the destroyed view tree.
        target.tvTitle = null;
        target.tvIntroduce = null;
        target.tvStart = null;
        target.tvPeopleCount = null;
    }
}
