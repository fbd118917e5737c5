/*
 * Connects the fields of a SiteTopicsAty to the views of its layout and later releases them again.
 * bind looks up each view by its resource id in source and stores it in the matching field on
 * target. unbind clears those same ten fields, so the activity no longer holds any view of that
 * layout.
 */
package com.branovia.m.spoken;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class SiteTopicsAty$$ViewBinder<T extends com.branovia.m.spoken.SiteTopicsAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView locates the view by id in source, then castView
   * converts it to the field's declared type. The quoted text names the field in the error raised
   * when the id is absent from the layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'generalatyRight'");
    target.generalatyRight = finder.castView(view, R.id.generalaty_right, "field 'generalatyRight'");
    view = finder.findRequiredView(source, R.id.gvSites, "field 'gvSites'");
    target.gvSites = finder.castView(view, R.id.gvSites, "field 'gvSites'");
    view = finder.findRequiredView(source, R.id.tvCheckDate, "field 'tvCheckDate'");
    target.tvCheckDate = finder.castView(view, R.id.tvCheckDate, "field 'tvCheckDate'");
    view = finder.findRequiredView(source, R.id.vCheckDate, "field 'vCheckDate'");
    target.vCheckDate = finder.castView(view, R.id.vCheckDate, "field 'vCheckDate'");
    view = finder.findRequiredView(source, R.id.tvOrderByDate, "field 'tvOrderByDate'");
    target.tvOrderByDate = finder.castView(view, R.id.tvOrderByDate, "field 'tvOrderByDate'");
    view = finder.findRequiredView(source, R.id.tvOrderByHeat, "field 'tvOrderByHeat'");
    target.tvOrderByHeat = finder.castView(view, R.id.tvOrderByHeat, "field 'tvOrderByHeat'");
    // lineOfSelect is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.lineOfSelect, "field 'lineOfSelect'");
    target.lineOfSelect = view;
    view = finder.findRequiredView(source, R.id.llItemToShow, "field 'llItemToShow'");
    target.llItemToShow = finder.castView(view, R.id.llItemToShow, "field 'llItemToShow'");
    view = finder.findRequiredView(source, R.id.llDivider, "field 'llDivider'");
    target.llDivider = finder.castView(view, R.id.llDivider, "field 'llDivider'");
  }

  /**
   * Sets all ten fields that bind filled back to null. After this, the target keeps no reference
   * to the views.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.generalatyRight = null;
    target.gvSites = null;
    target.tvCheckDate = null;
    target.vCheckDate = null;
    target.tvOrderByDate = null;
    target.tvOrderByHeat = null;
    target.lineOfSelect = null;
    target.llItemToShow = null;
    target.llDivider = null;
  }
}
