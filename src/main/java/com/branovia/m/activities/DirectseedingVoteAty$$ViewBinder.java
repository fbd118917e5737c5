/*
 * Fills DirectseedingVoteAty's tvQuestion and lvAnswers fields by id, going through
 * findRequiredView for each, and clears both fields again in unbind.
 */
package com.branovia.m.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class DirectseedingVoteAty$$ViewBinder<T extends DirectseedingVoteAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.lvAnswers, "field 'lvAnswers'");
    target.lvAnswers = finder.castView(view, R.id.lvAnswers, "field 'lvAnswers'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to its views.
    target.tvQuestion = null;
    target.lvAnswers = null;
  }
}
