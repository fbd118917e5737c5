/*
 * Binds WGameWordListAty's list view and learn button by id into its fields; findRequiredView
 * fails the bind if either view is absent.
 */
package com.branovia.m.keyword.wgame;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class WGameWordListAty$$ViewBinder<T extends com.branovia.m.keyword.wgame.WGameWordListAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wGameWordListLv, "field 'wGameWordListLv'");
    target.wGameWordListLv = (ListView) finder.castView(view, R.id.wGameWordListLv, "field 'wGameWordListLv'");
    view = finder.findRequiredView(source, R.id.wGameWordListBtLearn, "field 'wGameWordListBtLearn'");
    target.wGameWordListBtLearn = (Button) finder.castView(view, R.id.wGameWordListBtLearn, "field 'wGameWordListBtLearn'");
  }

  /**
   * Clears both fields so the views are no longer held after unbinding.
   */
  @Override public void unbind(T target) {
    target.wGameWordListLv = null;
    target.wGameWordListBtLearn = null;
  }
}
