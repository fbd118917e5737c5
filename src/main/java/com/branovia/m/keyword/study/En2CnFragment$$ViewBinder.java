/*
 * Binds the four views En2CnFragment uses into its fields: bind looks up each id as a required
 * view in the source and casts it where needed, and unbind sets the same four fields back to null
 * once the fragment's view is gone.
 */
package com.branovia.m.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class En2CnFragment$$ViewBinder<T extends En2CnFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
    target.llMainCard = finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
    view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
    target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
    view = finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
    // vVoice is declared as a plain View, so it is assigned without castView.
    target.vVoice = view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
  }

  @Override public void unbind(T target) {
    target.llMainCard = null;
    target.tvKeyWord = null;
    target.vVoice = null;
    target.tvTip = null;
  }
}
