/*
 * Looks up downLoadBt and ignoreTv of a DownLoadRemindAty by id, failing if either is missing,
 * casts them into the target's fields, and clears both fields on unbind.
 */
package com.branovia.m.corpora;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class DownLoadRemindAty$$ViewBinder<T extends DownLoadRemindAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.downLoadBt, "field 'downLoadBt'");
    target.downLoadBt = finder.castView(view, R.id.downLoadBt, "field 'downLoadBt'");
    view = finder.findRequiredView(source, R.id.ignoreTv, "field 'ignoreTv'");
    target.ignoreTv = finder.castView(view, R.id.ignoreTv, "field 'ignoreTv'");
  }

  @Override public void unbind(T target) {
    target.downLoadBt = null;
    target.ignoreTv = null;
  }
}
