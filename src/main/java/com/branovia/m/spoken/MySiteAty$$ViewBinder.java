/*
 * Fills the activity's two LinearLayout fields, llSites and llTopics, from the layout on bind, and
 * clears them again on unbind.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class MySiteAty$$ViewBinder<T extends MySiteAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llSites, "field 'llSites'");
    target.llSites = (LinearLayout) finder.castView(view, R.id.llSites, "field 'llSites'");
    view = finder.findRequiredView(source, R.id.llTopics, "field 'llTopics'");
    target.llTopics = (LinearLayout) finder.castView(view, R.id.llTopics, "field 'llTopics'");
  }

  /**
   * Clearing both references lets the activity let go of its views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.llSites = null;
    target.llTopics = null;
  }
}
