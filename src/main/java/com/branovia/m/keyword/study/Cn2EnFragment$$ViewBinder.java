/*
 * Binds the three views Cn2EnFragment uses into its fields: bind looks up each id as a required
 * view in the source and casts it to the field's type, and unbind sets the same three fields back
 * to null so the fragment holds no views once its view is destroyed.
 */
package com.branovia.m.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class Cn2EnFragment$$ViewBinder<T extends Cn2EnFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
    target.llMainCard = finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
    view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
    target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
  }

  @Override public void unbind(T target) {
    target.llMainCard = null;
    target.tvKeyWord = null;
    target.tvTip = null;
  }
}
