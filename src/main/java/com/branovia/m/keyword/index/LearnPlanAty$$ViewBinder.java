/*
 * Copies six views from the screen's layout into LearnPlanAty's fields by resource id, and clears
 * those fields again. bind looks up each id in source, casts the view to the field's type and
 * assigns it. The quoted field name serves as the error text when an id is missing. unbind sets
 * the same six fields back to null, so the activity no longer holds the views through them.
 */
package com.branovia.m.keyword.index;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.view.MGridView;

public class LearnPlanAty$$ViewBinder<T extends LearnPlanAty> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in LearnPlanAty.onCreate reaches this method, so the fields are filled
   * before the activity sets text or listeners on them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.LearnPlanMGV, "field 'LearnPlanMGV'");
    target.LearnPlanMGV = finder.castView(view, R.id.LearnPlanMGV, "field 'LearnPlanMGV'");
    view = finder.findRequiredView(source, R.id.LearnPlanTvTime, "field 'LearnPlanTvTime'");
    target.LearnPlanTvTime = finder.castView(view, R.id.LearnPlanTvTime, "field 'LearnPlanTvTime'");
    view = finder.findRequiredView(source, R.id.LearnPlanTvPlan, "field 'LearnPlanTvPlan'");
    target.LearnPlanTvPlan = finder.castView(view, R.id.LearnPlanTvPlan, "field 'LearnPlanTvPlan'");
    view = finder.findRequiredView(source, R.id.LearnPlanTvTitle, "field 'LearnPlanTvTitle'");
    target.LearnPlanTvTitle = finder.castView(view, R.id.LearnPlanTvTitle, "field 'LearnPlanTvTitle'");
    view = finder.findRequiredView(source, R.id.LearnPlanBtLearn, "field 'LearnPlanBtLearn'");
    target.LearnPlanBtLearn = finder.castView(view, R.id.LearnPlanBtLearn, "field 'LearnPlanBtLearn'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.LearnPlanMGV = null;
    target.LearnPlanTvTime = null;
    target.LearnPlanTvPlan = null;
    target.LearnPlanTvTitle = null;
    target.LearnPlanBtLearn = null;
  }
}
