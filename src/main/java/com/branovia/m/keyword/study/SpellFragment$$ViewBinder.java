/*
 * Binds the five views of a SpellFragment layout to its fields and releases them. bind reuses one
 * local for each required lookup before casting it into the target field. unbind nulls the same
 * fields once the view is destroyed.
 */
package com.branovia.m.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class SpellFragment$$ViewBinder<T extends SpellFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each string names the field in the error raised when its id is missing.
    view = finder.findRequiredView(source, R.id.tvKeyWordCN, "field 'tvKeyWordCN'");
    target.tvKeyWordCN = finder.castView(view, R.id.tvKeyWordCN, "field 'tvKeyWordCN'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.llSelected, "field 'llSelected'");
    target.llSelected = finder.castView(view, R.id.llSelected, "field 'llSelected'");
    view = finder.findRequiredView(source, R.id.rlWord, "field 'rlWord'");
    target.rlWord = finder.castView(view, R.id.rlWord, "field 'rlWord'");
    view = finder.findRequiredView(source, R.id.tvDonNotKnow, "field 'tvDonNotKnow'");
    target.tvDonNotKnow = finder.castView(view, R.id.tvDonNotKnow, "field 'tvDonNotKnow'");
  }

  @Override public void unbind(T target) {
    target.tvKeyWordCN = null;
    target.tvTip = null;
    target.llSelected = null;
    target.rlWord = null;
    target.tvDonNotKnow = null;
  }
}
