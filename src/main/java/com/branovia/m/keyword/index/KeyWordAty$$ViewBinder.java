/*
 * Binds the KeyWordAty layout's views into the activity's fields and clears them again. bind looks
 * up each id in the source with findRequiredView, then castView converts the found view to the
 * declared type of the field it is stored in. unbind sets the same fields back to null so the
 * activity stops holding views.
 */
package com.branovia.m.keyword.index;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class KeyWordAty$$ViewBinder<T extends KeyWordAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is a required one, so a layout missing any of these ids fails binding
   * instead of leaving a field null. The quoted string names the field in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is stored in its field straight after
    // being found.
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'generalatyRight'");
    target.generalatyRight = finder.castView(view, R.id.generalaty_right, "field 'generalatyRight'");
    // The game row is bound before the form and rank rows, unlike the field order in the activity.
    // The order has no effect because each lookup is independent of the others.
    view = finder.findRequiredView(source, R.id.keyWordRlGame, "field 'keyWordRlGame'");
    target.keyWordRlGame = finder.castView(view, R.id.keyWordRlGame, "field 'keyWordRlGame'");
    view = finder.findRequiredView(source, R.id.keyWordRlForm, "field 'keyWordRlForm'");
    target.keyWordRlForm = finder.castView(view, R.id.keyWordRlForm, "field 'keyWordRlForm'");
    view = finder.findRequiredView(source, R.id.keyWordRlRank, "field 'keyWordRlRank'");
    target.keyWordRlRank = finder.castView(view, R.id.keyWordRlRank, "field 'keyWordRlRank'");
    view = finder.findRequiredView(source, R.id.keyWordTvMsg, "field 'keyWordTvMsg'");
    target.keyWordTvMsg = finder.castView(view, R.id.keyWordTvMsg, "field 'keyWordTvMsg'");
    view = finder.findRequiredView(source, R.id.keyWordTvNews, "field 'keyWordTvNews'");
    target.keyWordTvNews = finder.castView(view, R.id.keyWordTvNews, "field 'keyWordTvNews'");
    view = finder.findRequiredView(source, R.id.keyWordTvReview, "field 'keyWordTvReview'");
    target.keyWordTvReview = finder.castView(view, R.id.keyWordTvReview, "field 'keyWordTvReview'");
    view = finder.findRequiredView(source, R.id.keyWordTvGame, "field 'keyWordTvGame'");
    target.keyWordTvGame = finder.castView(view, R.id.keyWordTvGame, "field 'keyWordTvGame'");
    view = finder.findRequiredView(source, R.id.keyWordTvGameNum, "field 'keyWordTvGameNum'");
    target.keyWordTvGameNum = finder.castView(view, R.id.keyWordTvGameNum, "field 'keyWordTvGameNum'");
    view = finder.findRequiredView(source, R.id.keyWordTvGameRight, "field 'keyWordTvGameRight'");
    target.keyWordTvGameRight = finder.castView(view, R.id.keyWordTvGameRight, "field 'keyWordTvGameRight'");
    view = finder.findRequiredView(source, R.id.keyWordTvForm, "field 'keyWordTvForm'");
    target.keyWordTvForm = finder.castView(view, R.id.keyWordTvForm, "field 'keyWordTvForm'");
    view = finder.findRequiredView(source, R.id.keyWordTvFormNum, "field 'keyWordTvFormNum'");
    target.keyWordTvFormNum = finder.castView(view, R.id.keyWordTvFormNum, "field 'keyWordTvFormNum'");
    view = finder.findRequiredView(source, R.id.keyWordTvFormRight, "field 'keyWordTvFormRight'");
    target.keyWordTvFormRight = finder.castView(view, R.id.keyWordTvFormRight, "field 'keyWordTvFormRight'");
    view = finder.findRequiredView(source, R.id.keyWordTvRank, "field 'keyWordTvRank'");
    target.keyWordTvRank = finder.castView(view, R.id.keyWordTvRank, "field 'keyWordTvRank'");
    view = finder.findRequiredView(source, R.id.keyWordTvRankNum, "field 'keyWordTvRankNum'");
    target.keyWordTvRankNum = finder.castView(view, R.id.keyWordTvRankNum, "field 'keyWordTvRankNum'");
    view = finder.findRequiredView(source, R.id.keyWordTvRankRight, "field 'keyWordTvRankRight'");
    target.keyWordTvRankRight = finder.castView(view, R.id.keyWordTvRankRight, "field 'keyWordTvRankRight'");
    // castView returns the type inferred from the assigned field, so the start button is checked
    // as a Button and the rows as RelativeLayout.
    view = finder.findRequiredView(source, R.id.btnStartWordStudy, "field 'btnStartWordStudy'");
    target.btnStartWordStudy = finder.castView(view, R.id.btnStartWordStudy, "field 'btnStartWordStudy'");
    // The three word-repository tabs and the tip text are bound last. The activity's tab click
    // handler and setupEachRepoOfWord write to all four, so they must be bound before that data
    // arrives.
    view = finder.findRequiredView(source, R.id.tvRepo0, "field 'tvRepo0'");
    target.tvRepo0 = finder.castView(view, R.id.tvRepo0, "field 'tvRepo0'");
    view = finder.findRequiredView(source, R.id.tvRepo1, "field 'tvRepo1'");
    target.tvRepo1 = finder.castView(view, R.id.tvRepo1, "field 'tvRepo1'");
    view = finder.findRequiredView(source, R.id.tvRepo2, "field 'tvRepo2'");
    target.tvRepo2 = finder.castView(view, R.id.tvRepo2, "field 'tvRepo2'");
    view = finder.findRequiredView(source, R.id.tvRepoTip, "field 'tvRepoTip'");
    target.tvRepoTip = finder.castView(view, R.id.tvRepoTip, "field 'tvRepoTip'");
  }

  /**
   * Must clear the same fields that bind sets. A field left out here would keep referencing its
   * view after the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.generalatyRight = null;
    target.keyWordRlGame = null;
    target.keyWordRlForm = null;
    target.keyWordRlRank = null;
    target.keyWordTvMsg = null;
    target.keyWordTvNews = null;
    target.keyWordTvReview = null;
    target.keyWordTvGame = null;
    target.keyWordTvGameNum = null;
    target.keyWordTvGameRight = null;
    target.keyWordTvForm = null;
    target.keyWordTvFormNum = null;
    target.keyWordTvFormRight = null;
    target.keyWordTvRank = null;
    target.keyWordTvRankNum = null;
    target.keyWordTvRankRight = null;
    target.btnStartWordStudy = null;
    target.tvRepo0 = null;
    target.tvRepo1 = null;
    target.tvRepo2 = null;
    target.tvRepoTip = null;
  }
}
