/*
 * Binds the sixteen views of one topic row to MySiteAty.ViewHolder. Each id is looked up as
 * required on the source and stored on the holder. Ids for an ImageView, TextView or LinearLayout
 * field go through castView first. unbind resets the same sixteen fields to null, so a view added
 * to the row must be added to both methods.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class MySiteAty$ViewHolder$$ViewBinder<T extends MySiteAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names its field; ButterKnife puts it in the error it throws when the
    // row layout lacks the id or the view has another type.
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = (TextView) finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tvSite, "field 'tvSite'");
    target.tvSite = (TextView) finder.castView(view, R.id.tvSite, "field 'tvSite'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvIm, "field 'tvIm'");
    target.tvIm = (TextView) finder.castView(view, R.id.tvIm, "field 'tvIm'");
    view = finder.findRequiredView(source, R.id.llIm, "field 'llIm'");
    target.llIm = (LinearLayout) finder.castView(view, R.id.llIm, "field 'llIm'");
    view = finder.findRequiredView(source, R.id.tvPart1, "field 'tvPart1'");
    target.tvPart1 = (TextView) finder.castView(view, R.id.tvPart1, "field 'tvPart1'");
    view = finder.findRequiredView(source, R.id.llPart1, "field 'llPart1'");
    target.llPart1 = (LinearLayout) finder.castView(view, R.id.llPart1, "field 'llPart1'");
    view = finder.findRequiredView(source, R.id.tvPart2, "field 'tvPart2'");
    target.tvPart2 = (TextView) finder.castView(view, R.id.tvPart2, "field 'tvPart2'");
    view = finder.findRequiredView(source, R.id.llPart2, "field 'llPart2'");
    target.llPart2 = (LinearLayout) finder.castView(view, R.id.llPart2, "field 'llPart2'");
    view = finder.findRequiredView(source, R.id.tvPart3, "field 'tvPart3'");
    target.tvPart3 = (TextView) finder.castView(view, R.id.tvPart3, "field 'tvPart3'");
    view = finder.findRequiredView(source, R.id.llPart3, "field 'llPart3'");
    target.llPart3 = (LinearLayout) finder.castView(view, R.id.llPart3, "field 'llPart3'");
    // The four separator fields are declared as plain View, so they are stored without castView
    // and any view type with these ids is accepted.
    view = finder.findRequiredView(source, R.id.vIm, "field 'vIm'");
    target.vIm = view;
    view = finder.findRequiredView(source, R.id.vPart1, "field 'vPart1'");
    target.vPart1 = view;
    view = finder.findRequiredView(source, R.id.vPart2, "field 'vPart2'");
    target.vPart2 = view;
    view = finder.findRequiredView(source, R.id.vPart3, "field 'vPart3'");
    target.vPart3 = view;
  }

  /**
   * Nulling every field stops the holder from keeping the row's views reachable through it; the
   * order of these assignments makes no difference.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvSite = null;
    target.tvTime = null;
    target.tvIm = null;
    target.llIm = null;
    target.tvPart1 = null;
    target.llPart1 = null;
    target.tvPart2 = null;
    target.llPart2 = null;
    target.tvPart3 = null;
    target.llPart3 = null;
    target.vIm = null;
    target.vPart1 = null;
    target.vPart2 = null;
    target.vPart3 = null;
  }
}
