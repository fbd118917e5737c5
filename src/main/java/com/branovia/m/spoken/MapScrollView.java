package com.branovia.m.spoken;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.branovia.m.utils.DPU;

/**
 * A ScrollView that leaves touches over a map strip at its top to the child, so the map can be
 * dragged without scrolling the page.
 */
public class MapScrollView extends ScrollView {
    /**
     * The map height in dp. Each constructor converts it to pixels in mapHeight.
     */
    int heightDP = 210;
    int mapHeight;

    public MapScrollView(Context context) {
        super(context);
        mapHeight = DPU.dp2px(context, heightDP);
    }

    public MapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapHeight = DPU.dp2px(context, heightDP);
    }

    public MapScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mapHeight = DPU.dp2px(context, heightDP);
    }

    /**
     * Both conditions must hold. The page is scrolled less than the map height, and the touch is
     * within the still-visible part of the map, i.e. less than mapHeight minus scrollY pixels from
     * the view's top. Example: with mapHeight 600, scrollY 100 and
     * touch y 50, the touch is not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 触摸落在顶部地图区域时不拦截，让地图自己处理手势
        if (getScrollY() < mapHeight && ev.getY() + getScrollY() < mapHeight) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
