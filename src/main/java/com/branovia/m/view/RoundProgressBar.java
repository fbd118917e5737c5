/*
 * Draws a ring progress indicator: a grey full circle, a green arc for the percent, the percent in
 * the middle and the right/total counts under it. The three setters store a value and redraw.
 * onDraw derives every size from the smaller half-side of the view, so the drawing scales with it.
 */
package com.branovia.m.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色圆环上画出进度弧，中间是百分比和"答对/总题数"
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Pixels per dp, read once and used to turn dp sizes into pixels.
     */
    private final float density;
    private int progress;
    private int totalCount;
    private int rightCount;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Percent done, 0 to 100.
     */
    public void setProgress(int progress) {
        // Clamped so the arc never exceeds a full turn; for example, 130 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 100dp square unless the layout gives a size.
        int size = (int) (100 * density);
        // resolveSize uses an exact size when one is given and otherwise takes 100dp, shrunk to
        // any smaller AT_MOST limit.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ring = 6 * density;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The ring width is taken off so the centred stroke stays inside the view; for example, a
        // 300px square at density 2 gives radius 150 - 12 = 138.
        float radius = Math.min(centerX, centerY) - ring;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(Color.parseColor("#00b838"));
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a 90 degree arc.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(radius / 2);
        // The percent text sits on the centre line and the counts half a radius lower.
        canvas.drawText(progress + "%", centerX, centerY, paint);
        paint.setTextSize(radius / 4);
        paint.setColor(Color.parseColor("#a4a4a4"));
        canvas.drawText(rightCount + "/" + totalCount, centerX, centerY + radius / 2, paint);
    }
}
