/*
 * Copies views out of the inflated layout into the matching fields of a ReportFormAty, and later
 * clears them. bind works on the target's source view or window. For each of twelve ids it finds
 * the view through the Finder and casts it to the field's declared type, passing a field
 * description for error messages. unbind sets the same twelve fields back to null. So bind must
 * run before the fields are read, and unbind only once they are no longer used.
 */
package com.branovia.m.keyword.reportform;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.branovia.m.R;

public class ReportFormAty$$ViewBinder<T extends com.branovia.m.keyword.reportform.ReportFormAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the finder rejects a missing id instead of leaving the field null,
   * so each id here must exist in the layout the activity inflates. The order of the pairs does
   * not matter, since each find-and-cast pair only touches its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BarChart, "field 'mChart'");
    target.mChart = finder.<BarChart>castView(view, R.id.BarChart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.BarChart2, "field 'mChart2'");
    target.mChart2 = finder.<BarChart>castView(view, R.id.BarChart2, "field 'mChart2'");
    view = finder.findRequiredView(source, R.id.reportFormTvDays, "field 'reportFormTvDays'");
    target.reportFormTvDays = finder.<TextView>castView(view, R.id.reportFormTvDays, "field 'reportFormTvDays'");
    view = finder.findRequiredView(source, R.id.reportFormTvWords, "field 'reportFormTvWords'");
    target.reportFormTvWords = finder.<TextView>castView(view, R.id.reportFormTvWords, "field 'reportFormTvWords'");
    view = finder.findRequiredView(source, R.id.reportFormTvHours, "field 'reportFormTvHours'");
    target.reportFormTvHours = finder.<TextView>castView(view, R.id.reportFormTvHours, "field 'reportFormTvHours'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.<LineChart>castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.reportFormTvGameScore, "field 'reportFormTvGameScore'");
    target.reportFormTvGameScore = finder.<TextView>castView(view, R.id.reportFormTvGameScore, "field 'reportFormTvGameScore'");
    view = finder.findRequiredView(source, R.id.reportFormBtShare, "field 'reportFormBtShare'");
    target.reportFormBtShare = finder.<Button>castView(view, R.id.reportFormBtShare, "field 'reportFormBtShare'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.<LinearLayout>castView(view, R.id.llMain, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.<ScrollView>castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.reportFormTvTitle, "field 'reportFormTvTitle'");
    target.reportFormTvTitle = finder.<TextView>castView(view, R.id.reportFormTvTitle, "field 'reportFormTvTitle'");
    view = finder.findRequiredView(source, R.id.reportFormScoreHistory, "field 'reportFormScoreHistory'");
    target.reportFormScoreHistory = finder.<TextView>castView(view, R.id.reportFormScoreHistory, "field 'reportFormScoreHistory'");
  }

  /**
   * Dropping the references lets the charts, text views and containers be released along with the
   * layout, separately from the activity object's own lifetime.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.mChart2 = null;
    target.reportFormTvDays = null;
    target.reportFormTvWords = null;
    target.reportFormTvHours = null;
    target.lineChart = null;
    target.reportFormTvGameScore = null;
    target.reportFormBtShare = null;
    target.llMain = null;
    target.sv = null;
    target.reportFormTvTitle = null;
    target.reportFormScoreHistory = null;
  }
}
