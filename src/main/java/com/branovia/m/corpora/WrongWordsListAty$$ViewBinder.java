/*
 * ButterKnife binder for WrongWordsListAty. bind looks up four views in the layout by id and
 * assigns them to the activity's fields. unbind sets the same four fields back to null, so the
 * activity no longer holds them.
 */
package com.branovia.m.corpora;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class WrongWordsListAty$$ViewBinder<T extends WrongWordsListAty> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.wrongWordsLV, "field 'wrongWordsLV'");
    target.wrongWordsLV = finder.castView(view, R.id.wrongWordsLV, "field 'wrongWordsLV'");
    view = finder.findRequiredView(source, R.id.wrongWordsTv, "field 'wrongWordsTv'");
    target.wrongWordsTv = finder.castView(view, R.id.wrongWordsTv, "field 'wrongWordsTv'");
    view = finder.findRequiredView(source, R.id.wrongWordsBt, "field 'wrongWordsBt'");
    target.wrongWordsBt = finder.castView(view, R.id.wrongWordsBt, "field 'wrongWordsBt'");
  }

  public void unbind(T target) {
    target.generalatyMiddle = null;
    target.wrongWordsLV = null;
    target.wrongWordsTv = null;
    target.wrongWordsBt = null;
  }
}
