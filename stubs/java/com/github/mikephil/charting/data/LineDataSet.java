// Stand-in for MPAndroidChart 2.x's LineDataSet: the points of a line chart, joined by a line and
// marked by circles. Widths and sizes are in dp.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private int circleColor = Color.rgb(0x8c, 0xea, 0xff);
    private int highLightColor = Color.rgb(0xff, 0xbb, 0x73);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** The colour a touched point is shown in; the plain chart highlights nothing. */
    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
