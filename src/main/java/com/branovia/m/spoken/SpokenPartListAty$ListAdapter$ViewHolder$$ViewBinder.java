/*
 * Fills the title and count TextViews of a SpokenPartListAty list-row holder by view id, and sets
 * them back to null on unbind. findRequiredView makes binding fail when either view is missing
 * from the row, and castView checks each view against its field's type.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class SpokenPartListAty$ListAdapter$ViewHolder$$ViewBinder<T extends SpokenPartListAty.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_spoken_part1_title, "field 'tvSpokenPart1Title'");
    target.tvSpokenPart1Title = (TextView) finder.castView(view, R.id.tv_spoken_part1_title, "field 'tvSpokenPart1Title'");
    view = (View) finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tvCount, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.tvSpokenPart1Title = null;
    target.tvCount = null;
  }
}
