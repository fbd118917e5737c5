/*
 * Loads a network image through the shared ImageLoader and shows it as the centred square of the
 * bitmap with rounded corners. Both public entry points build a DisplayImageOptions.Builder and
 * hand it to show. The second one first adds a placeholder image. show then adds memory and disk
 * caching and a custom displayer that cuts the square and rounds it. A corner radius of half the
 * side or more gives a full circle.
 */
package com.branovia.m.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 网络图片裁成正方形后切圆角显示（头像）
 */
public class CutForCircleImage {

    /**
     * Sets no loading, empty-url or failure image.
     */
    public static void showImage(Context context, ImageView imageView, String url, float roundPx) {
        show(imageView, url, new DisplayImageOptions.Builder(), roundPx);
    }

    /**
     * loadingRes shows while loading and when the image cannot be loaded.
     */
    public static void showImage(Context context, ImageView imageView, String url, int loadingRes, float roundPx) {
        show(imageView, url, new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
                .showImageForEmptyUri(loadingRes).showImageOnFail(loadingRes), roundPx);
    }

    /**
     * The builder may already carry placeholder settings; this method adds caching and the
     * displayer on top and builds the options.
     */
    private static void show(ImageView imageView, String url, DisplayImageOptions.Builder builder, final float roundPx) {
        DisplayImageOptions options = builder.cacheInMemory(true).cacheOnDisk(true)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        // Square first, then rounding, so the corners are cut on equal sides.
                        // roundPx is truncated to an int, so 40.7 becomes 40. toRoundCorner_my
                        // caps the radius at half the shorter side.
                        imageAware.setImageBitmap(ImageRoundCorner.toRoundCorner_my(cutSquare(bitmap), (int) roundPx));
                    }
                }).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * The centred square of the bitmap, so the rounding gives a circle and not an oval.
     */
    private static Bitmap cutSquare(Bitmap bitmap) {
        // For a 300x200 bitmap the side is 200, the x offset is (300-200)/2 = 50 and the y offset
        // is 0, so 50 pixels are cut from each side.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
