/*
 * Shows a score report screen. After the layout is bound, a presenter fetches report data from the
 * URL in the intent and hands it back through getDataOnSuccess. That fills four counters, a
 * score-history line, two bar charts and one line chart. The bar charts plot the num values of the
 * good and bad tag lists as percentages, and the line chart plots the growth list by day. The
 * share button is shown only for one specific title: it snapshots the scroll view to a JPEG in the
 * cache directory on a background thread, then opens a share pop-up with that file and the
 * report's share text. reportFormInfo is the state linking loading, drawing and sharing.
 */
package com.branovia.m.keyword.reportform;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyPunch;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.ScreenShot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 成绩界面
 */
public class ReportFormAty extends BaseActivity implements ReportFormPresenter.ReportFormCallBack, OnekeyPunch.GBCallback, View.OnClickListener {
    @Bind(R.id.BarChart)
    BarChart mChart;
    @Bind(R.id.BarChart2)
    BarChart mChart2;
    @Bind(R.id.reportFormTvDays)
    TextView reportFormTvDays;
    @Bind(R.id.reportFormTvWords)
    TextView reportFormTvWords;
    @Bind(R.id.reportFormTvHours)
    TextView reportFormTvHours;
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.reportFormTvGameScore)
    TextView reportFormTvGameScore;
    @Bind(R.id.reportFormBtShare)
    Button reportFormBtShare;
    @Bind(R.id.llMain)
    LinearLayout llMain;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.reportFormTvTitle)
    TextView reportFormTvTitle;
    @Bind(R.id.reportFormScoreHistory)
    TextView reportFormScoreHistory;
    /**
     * Set only by getDataOnSuccess. It stays null until the request succeeds, and onPostExecute
     * checks it before sharing.
     */
    private ReportFormInfo reportFormInfo;
    /**
     * Written on the background thread by the share task and read again in onPostExecute after
     * that thread finishes.
     */
    private String mPath;
    /**
     * Intent extra keys. URL carries the report address given to the presenter. TITLE carries the
     * text shown before the score suffix, which is also tested to decide whether sharing is
     * offered.
     */
    public static final String URL = "com.branovia.m.keyword.reportform.ReportFormAty.URL";
    public static final String TITLE = "com.branovia.m.keyword.reportform.ReportFormAty.TITLE";
    /**
     * Static, so it outlives this activity instance; it is set true whenever the share button is
     * pressed, before any snapshot is taken.
     */
    public static boolean isPunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportformaty);
        ButterKnife.bind(this);

        // A missing TITLE extra produces the word null followed by the suffix, since string
        // concatenation turns a null reference into "null".
        reportFormTvTitle.setText(getIntent().getStringExtra(TITLE) + "成绩");
        // create starts the network request at once and the callback is attached only on the next
        // line, so the callback must be in place before the response is delivered.
        ReportFormPresenter reportFormPresenter = ReportFormPresenter.create(getIntent().getStringExtra(URL));
        reportFormPresenter.setReportFormCallBack(this);

        // equals is called on the literal, so a missing TITLE extra counts as not matching and
        // simply hides the button.
        if (!"我的".equals(getIntent().getStringExtra(TITLE)))
            reportFormBtShare.setVisibility(View.GONE);
        reportFormBtShare.setOnClickListener(this);
    }

    @Override
    public void getDataOnSuccess(ReportFormInfo reportFormInfo) {
        // The field is overwritten even with null, so a later share click sees the latest result;
        // drawing happens only for a non-null report.
        this.reportFormInfo = reportFormInfo;
        if (null != reportFormInfo)
            initView();
    }

    /**
     * Requires each of the three lists in reportFormInfo to be non-null and each num to parse as
     * an integer; the four counters and the history text are shown exactly as received.
     */
    private void initView() {
        reportFormTvDays.setText(reportFormInfo.getDays());
        reportFormTvWords.setText(reportFormInfo.getWords());
        reportFormTvHours.setText(reportFormInfo.getMinutes());
        reportFormTvGameScore.setText(reportFormInfo.getGamescore());
        reportFormScoreHistory.setText(reportFormInfo.getGettime());
        // Both bar charts share one config method. The second argument of setData picks the list:
        // 0 for welltags, 1 for badtags.
        setBarChartConfig(mChart);
        setData(mChart, 0);
        setBarChartConfig(mChart2);
        setData(mChart2, 1);
        setLineChartConfig(lineChart, getLineChartData());
    }

    private void setBarChartConfig(BarChart barChart) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        barChart.setTouchEnabled(false);

        barChart.getLegend().setEnabled(false);   // Hide the legend
        barChart.setDrawGridBackground(false);
        // 无描述
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Skipping zero labels forces every tag name to be drawn under its bar, even when labels
        // crowd.
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(false);

        YAxis yAxis = barChart.getAxisRight();
        // The left axis is turned off on the next line, so the right axis is the only value axis
        // shown and it gets the integer formatter.
        yAxis.setValueFormatter(intAxisFormatter);
        barChart.getAxisLeft().setEnabled(false);
    }

    /**
     * Truncates toward zero rather than rounding: 3.7 becomes "3" and -2.5 becomes "-2".
     */
    private YAxisValueFormatter intAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return (int) value + "";
        }
    };

    private void setData(BarChart mChart, int i) {
        //数据
        ArrayList<BarEntry> yVals = new ArrayList<>();
        //标签
        ArrayList<String> xVals = new ArrayList<>();
        // Any i other than 0 or 1 leaves both lists empty, giving a chart with no bars.
        if (i == 0) {
            List<ReportFormInfo.WelltagsEntity> wellTagsEntityList = reportFormInfo.getWelltags();
            int size = wellTagsEntityList.size();
            // Each entry's x index is its position j, the same position as the label added just
            // before, so labels and bars line up. num must be an integer string: "40" gives a bar
            // of height 40, while "40.5" throws NumberFormatException.
            for (int j = 0; j < size; j++) {
                xVals.add(wellTagsEntityList.get(j).getTag());
                //百分比
                yVals.add(new BarEntry(Integer.parseInt(wellTagsEntityList.get(j).getNum()), j));
            }
        }
        if (i == 1) {
            List<ReportFormInfo.BadtagsEntity> badtagsEntityList = reportFormInfo.getBadtags();
            int size = badtagsEntityList.size();
            for (int j = 0; j < size; j++) {
                xVals.add(badtagsEntityList.get(j).getTag());
                //百分比
                yVals.add(new BarEntry(Integer.parseInt(badtagsEntityList.get(j).getNum()), j));
            }
        }

        BarDataSet set1;

        // The legend is disabled in setBarChartConfig, so this label string is never displayed.
        set1 = new BarDataSet(yVals, "Data Set");
        // Bar values are printed as whole percentages, so a value of 40.0 is drawn as "40%".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int) value + "%";
            }
        });
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        // 35 percent of each bar's slot is left as the gap between bars.
        set1.setBarSpacePercent(35f);
        BarData data = new BarData(xVals, set1);
        data.setValueTextSize(10);
        mChart.setData(data);
        // invalidate redraws with the new data, then animateY grows the bars upward over 800 ms.
        mChart.invalidate();
        mChart.animateY(800);
    }

    /**
     * Unlike the bar charts, the line chart keeps its left axis, formatted as integers, and hides
     * the right one.
     */
    private void setLineChartConfig(LineChart chart, LineData lineData) {
        // no description text
        chart.setDescription("");
        // enable / disable grid background
        chart.setDrawGridBackground(false);
        // y轴数据取整

        chart.getAxisLeft().setValueFormatter(intAxisFormatter);

        // disable touch gestures
        chart.setTouchEnabled(false);
        //启用/禁用拖动
        chart.setDragEnabled(true);
        //启用/禁用缩放
        chart.setScaleEnabled(true);

        // 启用
        chart.setPinchZoom(true);

        Legend legend = chart.getLegend();
        // hide the legend
        legend.setEnabled(false);
        // work on the data
        LineData data = lineData;
        chart.setData(data);

        //X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  //网格线
        xAxis.setDrawAxisLine(true);   //坐标轴滴线

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);
        // Animates the line in from left to right over 1000 ms.
        chart.animateX(1000);
    }

    /**
     * Builds one line data set from the mygrow list. Each day string becomes an x label, and its
     * num, parsed as an integer, becomes the y value at the same index. An empty list yields an
     * empty line.
     */
    private LineData getLineChartData() {
        List<ReportFormInfo.MygrowEntity> myGrowEntityList = reportFormInfo.getMygrow();
        int size = myGrowEntityList.size();
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tags.add(myGrowEntityList.get(i).getDay());
            yVals.add(new Entry(Integer.parseInt(myGrowEntityList.get(i).getNum()), i));
        }

        //数据setting
        LineDataSet set1;
        set1 = new LineDataSet(yVals, "DataSet1");
        set1.setValueFormatter(new MyValueFormatter());
        set1.setLineWidth(1.3f);
        set1.setCircleSize(3f);
        // The line, the point circles and the highlight all use the same color.
        set1.setColor(Color.parseColor("#fe765c"));
        set1.setCircleColor(Color.parseColor("#fe765c"));
        set1.setHighLightColor(Color.parseColor("#fe765c"));
        // The point values drawn here go through MyValueFormatter, so they appear as whole
        // numbers.
        set1.setDrawValues(true); //是否显示转折点的值

        // create a data object with the dataset
        LineData data = new LineData(tags, set1);
        data.setValueTextSize(10);
        return data;
    }


    /**
     * Same truncation as intAxisFormatter, but in the per-value form a data set needs: 12.9 is
     * drawn as "12".
     */
    public class MyValueFormatter implements ValueFormatter {

        public MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return (int) value + "";
        }
    }

    /**
     * Share-result callback required by OnekeyPunch.GBCallback; here it does nothing.
     */
    @Override
    public void onSuccess(String msg, String dakatext, String toastmsg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reportFormBtShare) {
            // Set before the task runs, so it stays true even if the snapshot or file write later
            // fails.
            isPunched = true;//关键
            // The snapshot is taken on the UI thread in onPreExecute and the JPEG is written off
            // it in doInBackground. The pop-up is then shown back on the UI thread in
            // onPostExecute.
            new AsyncTask<Void, Void, String>() {
                private Bitmap bitmap;

                @Override
                protected void onPreExecute() {
                    // The drawing cache on llMain is on only while sv is captured, then switched
                    // off again.
                    llMain.setDrawingCacheEnabled(true);
                    bitmap = ScreenShot.getBitmapByView(sv);
                    llMain.setDrawingCacheEnabled(false);
                }

                @Override
                protected String doInBackground(Void... params) {
                    // The same file name in the cache directory is reused, so each share
                    // overwrites the previous image.
                    mPath = getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
                    File imageFile = new File(mPath);
                    try {
                        OutputStream fout = new FileOutputStream(imageFile);
                        // Quality is 90 of 100. A false return from compress is treated like an
                        // I/O error, making the task return null.
                        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                        fout.flush();
                        fout.close();
                        if (!written)
                            return null;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Errors are printed and null is returned; otherwise the path is returned.
                    return mPath;
                }

                @Override
                protected void onPostExecute(String s) {
                    // mPath was assigned in doInBackground and matches s here when s is not null.
                    if (s == null || reportFormInfo == null)
                        return;
                    // The pop-up receives the image path and the share text from the loaded
                    // report.
                    PunchPopWindow punchPopWindow = new PunchPopWindow(ReportFormAty.this, mPath);
                    punchPopWindow.initPunchPopWindow(reportFormInfo.getShare_content());
                }
            }.execute();
        }
    }
}
