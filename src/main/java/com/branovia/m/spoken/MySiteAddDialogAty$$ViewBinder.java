/*
 * Binds MySiteAddDialogAty's seven view fields from their layout ids and clears them again. bind
 * looks up each id as a required view and casts it to the field's type, except vSite and vTime,
 * which stay plain Views. unbind sets every field back to null.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class MySiteAddDialogAty$$ViewBinder<T extends com.branovia.m.spoken.MySiteAddDialogAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSite, "field 'tvSite'");
    target.tvSite = finder.castView(view, R.id.tvSite, "field 'tvSite'");
    view = finder.findRequiredView(source, R.id.vSite, "field 'vSite'");
    target.vSite = view;
    view = finder.findRequiredView(source, R.id.llSite, "field 'llSite'");
    target.llSite = finder.castView(view, R.id.llSite, "field 'llSite'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.vTime, "field 'vTime'");
    target.vTime = view;
    view = finder.findRequiredView(source, R.id.llTime, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.llTime, "field 'llTime'");
    // Field tvCommt is bound from id tvCommit; the description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommt'");
    target.tvCommt = finder.castView(view, R.id.tvCommit, "field 'tvCommt'");
  }

  @Override
  public void unbind(T target) {
    target.tvSite = null;
    target.vSite = null;
    target.llSite = null;
    target.tvTime = null;
    target.vTime = null;
    target.llTime = null;
    target.tvCommt = null;
  }
}
