/*
 * Binds GameRankListAty's single ListView field for ButterKnife. bind finds the required view by
 * id in source and casts it to ListView, and unbind sets the field back to null so the activity no
 * longer holds the view.
 */
package com.branovia.m.keyword.wgame;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class GameRankListAty$$ViewBinder<T extends GameRankListAty> implements ButterKnife.ViewBinder<T>  {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.gameRankListLv, "field 'gameRankListLv'");
        target.gameRankListLv = (ListView) finder.castView(view, R.id.gameRankListLv, "field 'gameRankListLv'");
    }

    @Override
    public void unbind(T target) {
        target.gameRankListLv = null;
    }
}
