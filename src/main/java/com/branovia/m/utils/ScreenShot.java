package com.branovia.m.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * 截取 ScrollView 的全部内容（包括没滚动到的部分）
 */
public class ScreenShot {

    /**
     * Draws the whole content of the scroll view, as tall as its children together, on a white
     * background.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Drawn directly, the view ignores its own scroll offset, so the capture starts at the top.
        scrollView.draw(canvas);
        return bitmap;
    }
}
