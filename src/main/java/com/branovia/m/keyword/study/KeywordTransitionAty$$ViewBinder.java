/*
 * Connects each view field of KeywordTransitionAty to the view with the same resource id when bind
 * runs, and sets every one of those fields back to null in unbind. ButterKnife.bind(this) in the
 * activity's onCreate passes control to bind, so the layout must already be inflated by
 * setContentView. Each lookup goes through findRequiredView, which fails when an id is absent, and
 * then through castView, which turns the found View into the field's declared type.
 */
package com.branovia.m.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class KeywordTransitionAty$$ViewBinder<T extends com.branovia.m.keyword.study.KeywordTransitionAty>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the twelve fields is looked up in source and then cast. The quoted string names the
     * field, so an error points at the binding that broke. All ids are required, so a layout that
     * lacks any one of them makes bind fail instead of leaving that field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tvTeacherInfo, "field 'tvTeacherInfo'");
        target.tvTeacherInfo = finder.castView(view, R.id.tvTeacherInfo, "field 'tvTeacherInfo'");
        view = finder.findRequiredView(source, R.id.tvTeacherName, "field 'tvTeacherName'");
        target.tvTeacherName = finder.castView(view, R.id.tvTeacherName, "field 'tvTeacherName'");
        view = finder.findRequiredView(source, R.id.tvTip0, "field 'tvTip0'");
        target.tvTip0 = finder.castView(view, R.id.tvTip0, "field 'tvTip0'");
        view = finder.findRequiredView(source, R.id.tvInfo0, "field 'tvInfo0'");
        target.tvInfo0 = finder.castView(view, R.id.tvInfo0, "field 'tvInfo0'");
        view = finder.findRequiredView(source, R.id.tvTip1, "field 'tvTip1'");
        target.tvTip1 = finder.castView(view, R.id.tvTip1, "field 'tvTip1'");
        view = finder.findRequiredView(source, R.id.tvInfo1, "field 'tvInfo1'");
        target.tvInfo1 = finder.castView(view, R.id.tvInfo1, "field 'tvInfo1'");
        view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
        target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
        view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
        target.pb = finder.castView(view, R.id.pb, "field 'pb'");
        view = finder.findRequiredView(source, R.id.llTeacher, "field 'llTeacher'");
        target.llTeacher = finder.castView(view, R.id.llTeacher, "field 'llTeacher'");
        view = finder.findRequiredView(source, R.id.llInfo, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.llInfo, "field 'llInfo'");
        view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
    }

    /**
     * This only drops the references to the twelve views and looks nothing up. After it runs, any
     * code in the activity that touches these fields sees null.
     */
    @Override public void unbind(T target) {
        target.ivAvatar = null;
        target.tvTeacherInfo = null;
        target.tvTeacherName = null;
        target.tvTip0 = null;
        target.tvInfo0 = null;
        target.tvTip1 = null;
        target.tvInfo1 = null;
        target.tvStart = null;
        target.pb = null;
        target.llTeacher = null;
        target.llInfo = null;
        target.llMain = null;
    }
}
