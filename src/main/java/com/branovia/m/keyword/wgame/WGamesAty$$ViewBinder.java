/*
 * Fills the nine view fields that WGamesAty marks with @Bind, and clears them again. bind looks up
 * each view by its resource id in the source through the ButterKnife Finder, then casts it to the
 * field's type. A required view that is missing makes the lookup fail with the quoted field name.
 * unbind sets the same nine fields back to null, so both methods must list the same fields.
 */
package com.branovia.m.keyword.wgame;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class WGamesAty$$ViewBinder<T extends com.branovia.m.keyword.wgame.WGamesAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps, find then cast. The id and field name passed to castView
   * let a failed cast report which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wGameTvRank, "field 'wGameTvRank'");
    target.wGameTvRank = finder.castView(view, R.id.wGameTvRank, "field 'wGameTvRank'");
    view = finder.findRequiredView(source, R.id.wGameLLContext, "field 'wGameLLContext'");
    target.wGameLLContext = finder.castView(view, R.id.wGameLLContext, "field 'wGameLLContext'");
    view = finder.findRequiredView(source, R.id.wGameBtAnswer, "field 'wGameBtAnswer'");
    target.wGameBtAnswer = finder.castView(view, R.id.wGameBtAnswer, "field 'wGameBtAnswer'");
    view = finder.findRequiredView(source, R.id.wGameTvRightCount, "field 'wGameTvRightCount'");
    target.wGameTvRightCount = finder.castView(view, R.id.wGameTvRightCount, "field 'wGameTvRightCount'");
    view = finder.findRequiredView(source, R.id.wGameRlMain, "field 'wGameRlMain'");
    target.wGameRlMain = finder.castView(view, R.id.wGameRlMain, "field 'wGameRlMain'");
    view = finder.findRequiredView(source, R.id.wGameIvMsg, "field 'wGameIvMsg'");
    target.wGameIvMsg = finder.castView(view, R.id.wGameIvMsg, "field 'wGameIvMsg'");
    view = finder.findRequiredView(source, R.id.wGameBtSpeed, "field 'wGameBtSpeed'");
    target.wGameBtSpeed = finder.castView(view, R.id.wGameBtSpeed, "field 'wGameBtSpeed'");
    view = finder.findRequiredView(source, R.id.wGameBtStop, "field 'wGameBtStop'");
    target.wGameBtStop = finder.castView(view, R.id.wGameBtStop, "field 'wGameBtStop'");
    view = finder.findRequiredView(source, R.id.wGameTVBest, "field 'wGameTVBest'");
    target.wGameTVBest = finder.castView(view, R.id.wGameTVBest, "field 'wGameTVBest'");
  }

  /**
   * Leaves the views themselves untouched and only drops the target's references to them, so the
   * activity stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.wGameTvRank = null;
    target.wGameLLContext = null;
    target.wGameBtAnswer = null;
    target.wGameTvRightCount = null;
    target.wGameRlMain = null;
    target.wGameIvMsg = null;
    target.wGameBtSpeed = null;
    target.wGameBtStop = null;
    target.wGameTVBest = null;
  }
}
