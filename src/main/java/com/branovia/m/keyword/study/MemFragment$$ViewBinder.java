/*
 * Attaches each view field of MemFragment to the view with the same id inside source, and nulls
 * those fields in unbind. MemFragment calls bind from onCreateView on the inflated root and unbind
 * from onDestroyView. The fields are therefore set only between those two calls.
 */
package com.branovia.m.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class MemFragment$$ViewBinder<T extends com.branovia.m.keyword.study.MemFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
        target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
        view = finder.findRequiredView(source, R.id.tvPronunciation, "field 'tvPronunciation'");
        target.tvPronunciation = finder.castView(view, R.id.tvPronunciation, "field 'tvPronunciation'");
        view = finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
        // vVoice and vCheck are declared as plain View, so the found view is assigned without
        // castView. The other six fields are cast to their TextView, ImageView or LinearLayout
        // types.
        target.vVoice = view;
        view = finder.findRequiredView(source, R.id.tvInterpretation, "field 'tvInterpretation'");
        target.tvInterpretation = finder.castView(view, R.id.tvInterpretation, "field 'tvInterpretation'");
        view = finder.findRequiredView(source, R.id.vCheck, "field 'vCheck'");
        target.vCheck = view;
        view = finder.findRequiredView(source, R.id.tvAddition, "field 'tvAddition'");
        target.tvAddition = finder.castView(view, R.id.tvAddition, "field 'tvAddition'");
        view = finder.findRequiredView(source, R.id.ivAddition, "field 'ivAddition'");
        target.ivAddition = finder.castView(view, R.id.ivAddition, "field 'ivAddition'");
        view = finder.findRequiredView(source, R.id.llAddition, "field 'llAddition'");
        target.llAddition = finder.castView(view, R.id.llAddition, "field 'llAddition'");
    }

    /**
     * After this runs, MemFragment's player callbacks see vVoice as null and skip their icon
     * updates.
     */
    @Override public void unbind(T target) {
        target.tvKeyWord = null;
        target.tvPronunciation = null;
        target.vVoice = null;
        target.tvInterpretation = null;
        target.vCheck = null;
        target.tvAddition = null;
        target.ivAddition = null;
        target.llAddition = null;
    }
}
