// Stand-in for MPAndroidChart 2.x's DataSet: a labelled list of entries with its colours and the
// formatter of its value texts.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int[] colors = {Color.rgb(0x8c, 0xea, 0xff)};
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    /** The colours are taken in turn. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Without a formatter this stub writes the value as String.valueOf gives it, whereas the
     * library falls back to its own default value formatter.
     */
    public String getFormattedValue(Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, viewPortHandler) : String.valueOf(entry.getVal());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
