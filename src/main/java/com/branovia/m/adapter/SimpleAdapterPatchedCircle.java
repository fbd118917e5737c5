package com.branovia.m.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.branovia.m.utils.CutForCircleImage;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter whose ImageViews also take image URLs, shown cut to a circle (avatars, icons).
 * It shows the caller's own list.
 */
public class SimpleAdapterPatchedCircle extends SimpleAdapter {
    private Context context;

    public SimpleAdapterPatchedCircle(Context context, List<? extends Map<String, ?>> data, int resource,
                                      String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        if (SimpleAdapterPatched.isUrl(value)) {
            // A radius larger than any image: the square cut becomes a full circle.
            CutForCircleImage.showImage(context, v, value, Integer.MAX_VALUE);
        } else {
            super.setViewImage(v, value);
        }
    }
}
