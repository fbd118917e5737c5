/*
 * Connects GameIndexAty's three TextView fields to views in a layout for ButterKnife. bind looks
 * up each id in source through the Finder, casts the view to TextView and stores it on the target,
 * and unbind clears the same fields. The fields must be visible to this package for these
 * assignments to compile.
 */
package com.branovia.m.keyword.wgame;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class GameIndexAty$$ViewBinder<T extends GameIndexAty> implements ButterKnife.ViewBinder<T>  {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so a layout
        // missing any of these ids stops binding here.
        view = (View) finder.findRequiredView(source, R.id.gameIndexTvPlaying, "field 'gameIndexTvPlaying'");
        target.gameIndexTvPlaying = (TextView) finder.castView(view, R.id.gameIndexTvPlaying, "field 'gameIndexTvPlaying'");
        view = (View) finder.findRequiredView(source, R.id.gameIndexTvWrong, "field 'gameIndexTvWrong'");
        target.gameIndexTvWrong = (TextView) finder.castView(view, R.id.gameIndexTvWrong, "field 'gameIndexTvWrong'");
        view = (View) finder.findRequiredView(source, R.id.gameIndexTvRank, "field 'gameIndexTvRank'");
        target.gameIndexTvRank = (TextView) finder.castView(view, R.id.gameIndexTvRank, "field 'gameIndexTvRank'");
    }

    @Override
    public void unbind(T target) {
        target.gameIndexTvPlaying = null;
        target.gameIndexTvWrong = null;
        target.gameIndexTvRank = null;
    }
}
