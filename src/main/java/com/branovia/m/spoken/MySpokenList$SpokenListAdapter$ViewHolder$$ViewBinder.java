/*
 * Wires the eight view fields of MySpokenList's list-row ViewHolder to views found by id in a row
 * layout, and clears them again. bind looks up each id through the ButterKnife Finder, which fails
 * with the quoted field description when a view is missing, and then casts the view to the field's
 * declared type. unbind sets all eight fields back to null so that the holder no longer refers to
 * the row's views.
 */
package com.branovia.m.spoken;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class MySpokenList$SpokenListAdapter$ViewHolder$$ViewBinder<T extends MySpokenList.SpokenListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.v_spoken_bubble_anim, "field 'vSpokenBubbleAnim'");
    // There is no castView call here because the field is declared as a plain View, so any view
    // type with this id is accepted.
    target.vSpokenBubbleAnim = view;
    view = finder.findRequiredView(source, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
    target.tvSpokenBubbleDuration = finder.castView(view, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
    view = finder.findRequiredView(source, R.id.tvCountOfStar, "field 'tvCountOfStar'");
    target.tvCountOfStar = finder.castView(view, R.id.tvCountOfStar, "field 'tvCountOfStar'");
    view = finder.findRequiredView(source, R.id.tvAcc, "field 'tvAcc'");
    target.tvAcc = finder.castView(view, R.id.tvAcc, "field 'tvAcc'");
    view = finder.findRequiredView(source, R.id.tvStarOfPeople, "field 'tvStarOfPeople'");
    target.tvStarOfPeople = finder.castView(view, R.id.tvStarOfPeople, "field 'tvStarOfPeople'");
    view = finder.findRequiredView(source, R.id.holderOfBubble, "field 'holderOfBubble'");
    target.holderOfBubble = finder.castView(view, R.id.holderOfBubble, "field 'holderOfBubble'");
    view = finder.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.ivStar, "field 'ivStar'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.vSpokenBubbleAnim = null;
    target.tvSpokenBubbleDuration = null;
    target.tvCountOfStar = null;
    target.tvAcc = null;
    target.tvStarOfPeople = null;
    target.holderOfBubble = null;
    target.ivStar = null;
  }
}
