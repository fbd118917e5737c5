// Stand-in for MPAndroidChart 2.x's BarLineChartBase: a chart view with x labels and a value axis
// on each side. It keeps the settings and the data it is given and draws them simply: the value
// axes from 0 (or the lowest value) to the highest value, the x labels under or over the data,
// the description in the lower right corner. Touch gestures are not offered, so their settings
// are only kept; animateX/animateY grow the data in from the left or from the bottom.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    /**
     * The legend is handed out for its settings but never drawn in this stub, whereas the library
     * draws it beside the data.
     */
    private final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private String description = "Description";
    /**
     * In this stub the touch, drag, zoom and scale settings below are only stored and never read,
     * as no touch events are handled; the library pans and zooms the chart by them.
     */
    private boolean touchEnabled = true;
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    protected T data;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alongX) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** The middle of the slot of the x label at this index. */
    protected float xPosition(int xIndex) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + content.width() * (xIndex + 0.5f) / Math.max(1, data.getXVals().size());
    }

    protected float yPosition(float value) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - content.height() * (value * phaseY - yMin) / (yMax - yMin);
    }

    protected void drawValue(Canvas canvas, Entry entry, float x, float y) {
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(data.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(data.getDataSet().getFormattedValue(entry, 0, viewPortHandler), x, y, paint);
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data or no entries this stub draws nothing at all, while the library writes its
        // no-data text in the middle of the view.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        yMin = 0;
        yMax = 0;
        for (Entry entry : data.getDataSet().getEntries()) {
            yMin = Math.min(yMin, entry.getVal());
            yMax = Math.max(yMax, entry.getVal());
        }
        if (yMax == yMin) {
            yMax = yMin + 1;
        }
        float labelSpace = 20 * density;
        boolean labelsBelow = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        viewPortHandler.getContentRect().set(axisLeft.isEnabled() ? 2 * labelSpace : labelSpace / 2,
                labelsBelow ? labelSpace : 1.5f * labelSpace,
                getWidth() - (axisRight.isEnabled() ? 2 * labelSpace : labelSpace / 2),
                getHeight() - (labelsBelow ? 1.5f * labelSpace : labelSpace));
        RectF content = viewPortHandler.getContentRect();
        paint.setStrokeWidth(density);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(0xf0, 0xf0, 0xf0));
            canvas.drawRect(content, paint);
        }
        paint.setTextSize(10 * density);
        drawYAxis(canvas, axisLeft, content.left - density * 4, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right + density * 4, Paint.Align.LEFT);
        if (xAxis.isEnabled()) {
            float axisY = labelsBelow ? content.bottom : content.top;
            float textY = labelsBelow ? content.bottom + labelSpace * 0.8f : content.top - labelSpace * 0.4f;
            paint.setColor(Color.GRAY);
            if (xAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(content.left, axisY, content.right, axisY, paint);
            }
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < data.getXVals().size(); i += xAxis.getLabelsToSkip() + 1) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(xPosition(i), content.top, xPosition(i), content.bottom, paint);
                }
                canvas.drawText(data.getXVals().get(i), xPosition(i), textY, paint);
            }
        }
        drawData(canvas);
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - density * 4, getHeight() - density * 4, paint);
        }
    }

    /** Labels at the lowest value, the middle and the highest value, with their grid lines. */
    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        paint.setColor(Color.GRAY);
        paint.setTextAlign(align);
        if (axis.isDrawAxisLineEnabled()) {
            float lineX = align == Paint.Align.RIGHT ? content.left : content.right;
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
        // This stub draws just three labels, at the lowest, middle and highest value, whereas the
        // library spaces its labels by its own label count and rounds them to even steps.
        for (int step = 0; step <= 2; step++) {
            float value = yMin + (yMax - yMin) * step / 2;
            float y = content.bottom - content.height() * step / 2;
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(axis.getFormattedLabel(value), x, y + paint.getTextSize() / 3, paint);
        }
    }
}
