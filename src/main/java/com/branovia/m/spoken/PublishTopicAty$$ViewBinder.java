/*
 * Binds the views of PublishTopicAty's layout to its fields by resource id, and clears them again.
 * bind looks up each view in source through the finder, casts it to the field's declared type and
 * stores it on target. unbind sets all eleven fields back to null. The quoted field description in
 * each call names the field in the exception the finder throws when a view is missing or has the
 * wrong type.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class PublishTopicAty$$ViewBinder<T extends PublishTopicAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. A layout that lacks any of these ids, or that holds one of an
   * incompatible class, makes bind throw before the activity code can use the fields.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvSiteOfMain, "field 'tvSiteOfMain'");
    target.tvSiteOfMain = (TextView) finder.castView(view, R.id.tvSiteOfMain, "field 'tvSiteOfMain'");
    view = (View) finder.findRequiredView(source, R.id.llSiteToSelected, "field 'llSiteToSelected'");
    target.llSiteToSelected = (LinearLayout) finder.castView(view, R.id.llSiteToSelected, "field 'llSiteToSelected'");
    view = (View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.llTimeToSelected, "field 'llTimeToSelected'");
    target.llTimeToSelected = (LinearLayout) finder.castView(view, R.id.llTimeToSelected, "field 'llTimeToSelected'");
    view = (View) finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = (TextView) finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    view = (View) finder.findRequiredView(source, R.id.tvImpression, "field 'tvImpression'");
    target.tvImpression = (EditText) finder.castView(view, R.id.tvImpression, "field 'tvImpression'");
    view = (View) finder.findRequiredView(source, R.id.tvQuestion1, "field 'tvQuestion1'");
    target.tvQuestion1 = (EditText) finder.castView(view, R.id.tvQuestion1, "field 'tvQuestion1'");
    view = (View) finder.findRequiredView(source, R.id.tvQuestion2, "field 'tvQuestion2'");
    target.tvQuestion2 = (EditText) finder.castView(view, R.id.tvQuestion2, "field 'tvQuestion2'");
    view = (View) finder.findRequiredView(source, R.id.tvQuestion3, "field 'tvQuestion3'");
    target.tvQuestion3 = (EditText) finder.castView(view, R.id.tvQuestion3, "field 'tvQuestion3'");
    // The two arrow indicators are kept as plain View, so no cast is needed. PublishTopicAty only
    // changes their background.
    view = (View) finder.findRequiredView(source, R.id.vSiteOfMain, "field 'vSiteOfMain'");
    target.vSiteOfMain = view;
    view = (View) finder.findRequiredView(source, R.id.vTime, "field 'vTime'");
    target.vTime = view;
  }

  /**
   * Nulling the fields drops the activity's references to the view tree. After this, any code that
   * reads these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvSiteOfMain = null;
    target.llSiteToSelected = null;
    target.tvTime = null;
    target.llTimeToSelected = null;
    target.tvCommit = null;
    target.tvImpression = null;
    target.tvQuestion1 = null;
    target.tvQuestion2 = null;
    target.tvQuestion3 = null;
    target.vSiteOfMain = null;
    target.vTime = null;
  }
}
