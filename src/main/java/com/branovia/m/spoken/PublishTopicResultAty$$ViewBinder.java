/*
 * Binds the four layouts of PublishTopicResultAty by id: three share buttons and the container ll.
 * Each is looked up as required and cast to LinearLayout, and unbind clears them to null. A
 * missing id, or a view that is not a LinearLayout, makes bind throw.
 */
package com.branovia.m.spoken;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class PublishTopicResultAty$$ViewBinder<T extends PublishTopicResultAty> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.punch_wechat, "field 'punchWechat'");
    target.punchWechat = (LinearLayout) finder.castView(view, R.id.punch_wechat, "field 'punchWechat'");
    view = (View) finder.findRequiredView(source, R.id.punch_wechat_moment, "field 'punchWechatMoment'");
    target.punchWechatMoment = (LinearLayout) finder.castView(view, R.id.punch_wechat_moment, "field 'punchWechatMoment'");
    view = (View) finder.findRequiredView(source, R.id.punch_sina_weibo, "field 'punchSinaWeibo'");
    target.punchSinaWeibo = (LinearLayout) finder.castView(view, R.id.punch_sina_weibo, "field 'punchSinaWeibo'");
    // ll is the view that PublishTopicResultAty hands to the share dialog as its view to share.
    view = (View) finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.punchWechat = null;
    target.punchWechatMoment = null;
    target.punchSinaWeibo = null;
    target.ll = null;
  }
}
