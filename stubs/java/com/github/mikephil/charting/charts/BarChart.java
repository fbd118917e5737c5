// Stand-in for MPAndroidChart 2.x's BarChart: one bar a value in the slot of its x label, coloured
// by the data set's colours in turn, with its value text above the bar (or just inside its top).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // phaseX is not read here, so animateX leaves the bars as they are, whereas the library's
        // bar chart brings its bars in one by one as the animation runs.
        BarDataSet dataSet = data.getDataSet();
        float slot = viewPortHandler.getContentRect().width() / Math.max(1, data.getXVals().size());
        float halfBar = slot * (1 - dataSet.getBarSpacePercent() / 100) / 2;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            BarEntry entry = dataSet.getEntries().get(i);
            float x = xPosition(entry.getXIndex());
            if (drawBarShadow) {
                paint.setColor(Color.rgb(0xd7, 0xd7, 0xd7));
                canvas.drawRect(x - halfBar, viewPortHandler.getContentRect().top, x + halfBar, viewPortHandler.getContentRect().bottom, paint);
            }
            float top = Math.min(yPosition(entry.getVal()), yPosition(0));
            float bottom = Math.max(yPosition(entry.getVal()), yPosition(0));
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(x - halfBar, top, x + halfBar, bottom, paint);
            if (dataSet.isDrawValuesEnabled()) {
                drawValue(canvas, entry, x, drawValueAboveBar ? top - 3 * density : top + data.getValueTextSize() * density);
            }
        }
    }
}
