package com.branovia.m.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter whose ImageViews also take image URLs ("http://..."), loaded over the network.
 * Like SimpleAdapter it shows the caller's own list, so changes to that list followed by
 * notifyDataSetChanged() show up.
 */
public class SimpleAdapterPatched extends SimpleAdapter {
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public SimpleAdapterPatched(Context context, List<? extends Map<String, ?>> data, int resource,
                                String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        if (isUrl(value)) {
            ImageLoader.getInstance().displayImage(value, v, options);
        } else {
            super.setViewImage(v, value);
        }
    }

    static boolean isUrl(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }
}
