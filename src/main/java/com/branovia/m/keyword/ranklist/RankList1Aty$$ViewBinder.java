/*
 * Connects the five view fields of RankList1Aty to views in its layout. bind looks up each id
 * through the Finder, requires the view to exist and casts it to the field's type. unbind clears
 * the same five fields to null. The quoted field names are used only in the Finder's error
 * messages.
 */
package com.branovia.m.keyword.ranklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class RankList1Aty$$ViewBinder<T extends RankList1Aty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and then cast, in pairs and in order. A missing id stops binding here,
   * with that field's name in the message, and later fields stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rankListIvAvatar, "field 'rankListIvAvatar'");
    target.rankListIvAvatar = finder.castView(view, R.id.rankListIvAvatar, "field 'rankListIvAvatar'");
    view = finder.findRequiredView(source, R.id.rankListTvMsg, "field 'rankListTvMsg'");
    target.rankListTvMsg = finder.castView(view, R.id.rankListTvMsg, "field 'rankListTvMsg'");
    view = finder.findRequiredView(source, R.id.rankList1LV, "field 'rankList1LV'");
    target.rankList1LV = finder.castView(view, R.id.rankList1LV, "field 'rankList1LV'");
    // The id is generalaty_middle but the field is generalatyMiddle, so the message names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.rankListLVTvName, "field 'rankListLVTvName'");
    target.rankListLVTvName = finder.castView(view, R.id.rankListLVTvName, "field 'rankListLVTvName'");
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rankListIvAvatar = null;
    target.rankListTvMsg = null;
    target.rankList1LV = null;
    target.generalatyMiddle = null;
    target.rankListLVTvName = null;
  }
}
