/*
 * Binds ErrorBookAty's word list container, count label and start button into its fields: bind
 * looks up each id as a required view in the source and casts it, and unbind sets all three back
 * to null.
 */
package com.branovia.m.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class ErrorBookAty$$ViewBinder<T extends ErrorBookAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMainWordList, "field 'llMainWordList'");
    target.llMainWordList = finder.castView(view, R.id.llMainWordList, "field 'llMainWordList'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
  }

  @Override public void unbind(T target) {
    target.llMainWordList = null;
    target.tvCount = null;
    target.tvStart = null;
  }
}
