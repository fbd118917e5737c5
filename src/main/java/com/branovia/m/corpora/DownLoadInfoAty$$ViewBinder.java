/*
 * Binds downLoadPb and downLoadTvProgress of a DownLoadInfoAty by view id, failing if either view
 * is missing from the source, and clears both fields on unbind.
 */
package com.branovia.m.corpora;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class DownLoadInfoAty$$ViewBinder<T extends DownLoadInfoAty> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the views, and each lookup names its field for the failure
   * case.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.downLoadPb, "field 'downLoadPb'");
    target.downLoadPb = finder.castView(view, R.id.downLoadPb, "field 'downLoadPb'");
    view = finder.findRequiredView(source, R.id.downLoadTvProgress, "field 'downLoadTvProgress'");
    target.downLoadTvProgress = finder.castView(view, R.id.downLoadTvProgress, "field 'downLoadTvProgress'");
  }

  @Override public void unbind(T target) {
    target.downLoadPb = null;
    target.downLoadTvProgress = null;
  }
}
