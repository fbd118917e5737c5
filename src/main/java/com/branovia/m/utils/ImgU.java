/*
 * Shows network images in an ImageView through the shared ImageLoader. Images are cached in memory
 * and on disk, either as they are or with rounded corners.
 */
package com.branovia.m.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 网络图片显示
 */
public class ImgU {

    /**
     * Uses no placeholder images and the library's default displayer.
     */
    public static void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build());
    }

    /**
     * Corners of cornerRadius pixels; a radius larger than the image makes it round.
     */
    public static void displayRounded(ImageView imageView, String url, int cornerRadius) {
        // The rounding is done by the library's RoundedBitmapDisplayer when the image is shown;
        // the cached bitmap itself is not changed.
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build());
    }
}
