/*
 * A ButterKnife binder for AbroadMsgAty: bind finds six views by id in the source and stores them
 * in the activity's fields, and unbind sets those same fields back to null. Each lookup passes the
 * field name, so a missing or wrongly typed view is reported against that field.
 */
package com.branovia.m.abroad;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class AbroadMsgAty$$ViewBinder<T extends com.branovia.m.abroad.AbroadMsgAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView casts the found view to the
    // field's declared type (TextView, EditText or Button).
    view = finder.findRequiredView(source, R.id.abroadSpGo, "field 'abroadSpGo'");
    target.abroadSpGo = finder.castView(view, R.id.abroadSpGo, "field 'abroadSpGo'");
    view = finder.findRequiredView(source, R.id.abroadSpTime, "field 'abroadSpTime'");
    target.abroadSpTime = finder.castView(view, R.id.abroadSpTime, "field 'abroadSpTime'");
    view = finder.findRequiredView(source, R.id.abroadSpLearn, "field 'abroadSpLearn'");
    target.abroadSpLearn = finder.castView(view, R.id.abroadSpLearn, "field 'abroadSpLearn'");
    view = finder.findRequiredView(source, R.id.abroadEtName, "field 'abroadEtName'");
    target.abroadEtName = finder.castView(view, R.id.abroadEtName, "field 'abroadEtName'");
    view = finder.findRequiredView(source, R.id.abroadEtPhone, "field 'abroadEtPhone'");
    target.abroadEtPhone = finder.castView(view, R.id.abroadEtPhone, "field 'abroadEtPhone'");
    view = finder.findRequiredView(source, R.id.abroadBtApply, "field 'abroadBtApply'");
    target.abroadBtApply = finder.castView(view, R.id.abroadBtApply, "field 'abroadBtApply'");
  }

  @Override public void unbind(T target) {
    target.abroadSpGo = null;
    target.abroadSpTime = null;
    target.abroadSpLearn = null;
    target.abroadEtName = null;
    target.abroadEtPhone = null;
    target.abroadBtApply = null;
  }
}
