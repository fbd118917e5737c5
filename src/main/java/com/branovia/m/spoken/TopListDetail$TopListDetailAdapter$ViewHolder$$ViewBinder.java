/*
 * Fills the ViewHolder fields of the top-list detail rows from a row view, and clears them again
 * on unbind. Each field is looked up by its resource id in source, then cast to the field's
 * declared type. The string passed with each lookup names the field, so a missing view or a wrong
 * type is reported against that field.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class TopListDetail$TopListDetailAdapter$ViewHolder$$ViewBinder<T extends TopListDetail.TopListDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // One local view is reused for every lookup, and each lookup requires the id to be present
        // in source.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.v_spoken_bubble_anim, "field 'vSpokenBubbleAnim'");
        // This field is declared as a plain View, so no cast is needed.
        target.vSpokenBubbleAnim = view;
        view = (View) finder.findRequiredView(source, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
        target.tvSpokenBubbleDuration = (TextView) finder.castView(view, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
        view = (View) finder.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
        target.ivStar = (ImageView) finder.castView(view, R.id.ivStar, "field 'ivStar'");
        view = (View) finder.findRequiredView(source, R.id.tvCountOfStar, "field 'tvCountOfStar'");
        target.tvCountOfStar = (TextView) finder.castView(view, R.id.tvCountOfStar, "field 'tvCountOfStar'");
        view = (View) finder.findRequiredView(source, R.id.tvCtime, "field 'tvCtime'");
        target.tvCtime = (TextView) finder.castView(view, R.id.tvCtime, "field 'tvCtime'");
        view = (View) finder.findRequiredView(source, R.id.holderOfBubble, "field 'holderOfBubble'");
        target.holderOfBubble = (FrameLayout) finder.castView(view, R.id.holderOfBubble, "field 'holderOfBubble'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.vSpokenBubbleAnim = null;
        target.tvSpokenBubbleDuration = null;
        target.ivStar = null;
        target.tvCountOfStar = null;
        target.tvCtime = null;
        target.holderOfBubble = null;
    }
}
