// Stand-in for MPAndroidChart 2.x's LineChart: the points of the data set at their x labels,
// joined by a line and marked by circles, with their value texts above them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Draws only the chart's one data set, joining its points with straight segments and
        // marking them with filled circles; MPAndroidChart's LineChart draws every data set it
        // holds and can also curve or fill the line.
        LineDataSet dataSet = data.getDataSet();
        int shown = (int) Math.ceil(dataSet.getEntries().size() * phaseX);
        paint.setStrokeWidth(dataSet.getLineWidth() * density);
        for (int i = 0; i < shown; i++) {
            Entry entry = dataSet.getEntries().get(i);
            float x = xPosition(entry.getXIndex());
            float y = yPosition(entry.getVal());
            if (i > 0) {
                Entry previous = dataSet.getEntries().get(i - 1);
                paint.setColor(dataSet.getColor(0));
                canvas.drawLine(xPosition(previous.getXIndex()), yPosition(previous.getVal()), x, y, paint);
            }
        }
        for (int i = 0; i < shown; i++) {
            Entry entry = dataSet.getEntries().get(i);
            float x = xPosition(entry.getXIndex());
            float y = yPosition(entry.getVal());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dataSet.getCircleColor());
            canvas.drawCircle(x, y, dataSet.getCircleSize() * density, paint);
            if (dataSet.isDrawValuesEnabled()) {
                drawValue(canvas, entry, x, y - (dataSet.getCircleSize() + 3) * density);
            }
        }
    }
}
