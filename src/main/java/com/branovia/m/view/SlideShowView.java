/*
 * A banner carousel that loads its own data when its context is an Activity. The parsed lunbo list
 * becomes one full-size image in a ViewFlipper and one indicator dot per banner. A single Runnable
 * advances the flipper every interval and reposts itself. Flings move one step either way and
 * restart that timer, so manual and automatic moves don't pile up. A tap opens the banner at the
 * flipper's displayed index in lunboArrayList, which relies on the two sharing order; the timer is
 * stopped on detach and restarted on attach.
 */
package com.branovia.m.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.branovia.m.R;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.index.IndexInfo;
import com.branovia.m.index.IndexInfoAnalysis;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

/**
 * 首页顶部轮播图：自己取首页数据里的 lunbo，每 4 秒换一张，可左右滑动，点击打开网页。
 * The context must be the Activity showing it (the cached request needs one).
 */
public class SlideShowView extends FrameLayout {
    private static final String INDEX_URL = "http://v.app.example/api/index";
    private static final int INTERVAL = 4000;

    private ViewFlipper flipper;
    private LinearLayout llDots;
    /**
     * Banners in flipper order, so the displayed child index picks the banner to open; it stays
     * empty until data arrives.
     */
    private ArrayList<IndexInfo.lunbo> lunboArrayList = new ArrayList<IndexInfo.lunbo>();
    private GestureDetector gestureDetector;
    /**
     * Images are kept in memory and on disk and stretched to fill the view.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    /**
     * Reposts itself each time it runs, so it keeps going until removeCallbacks. restartAutoPlay
     * removes any pending copy before posting, so only one stays queued.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            show(true);
            postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        flipper = (ViewFlipper) findViewById(R.id.viewPager);
        llDots = (LinearLayout) findViewById(R.id.ll_slideshow_dots);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward swipe has negative velocity and moves to the next banner.
                show(velocityX < 0);
                restartAutoPlay();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                openCurrent();
                return true;
            }
        });
        // In the layout editor, or with a context that isn't an Activity, nothing is loaded and
        // the view stays empty.
        if (context instanceof Activity && !isInEditMode()) {
            loadData((Activity) context);
        }
    }

    private void loadData(Activity activity) {
        // Only getResult acts; the other callbacks leave the current banners as they are.
        new CachedGetRequest(GxApplication.cache, activity).send(INDEX_URL, new CachedGetRequest.CallBack() {
            @Override
            public void getResult(String result) {
                // A fresh IndexInfo is filled by the parser, and only its lunbo list is used.
                IndexInfo indexInfo = new IndexInfo();
                IndexInfoAnalysis.getIndexInfo(result, indexInfo);
                setLunbo(indexInfo.getLunboArrayList());
            }

            @Override
            public void noCache() {
            }

            @Override
            public void requestFailed() {
            }

            @Override
            public void noCacheAndRequestFailed() {
            }

            @Override
            public void hasCache() {
            }
        });
    }

    /**
     * One image and one dot per banner; a later result (the fresh copy after the cached one)
     * replaces them.
     */
    private void setLunbo(ArrayList<IndexInfo.lunbo> list) {
        lunboArrayList = list;
        flipper.removeAllViews();
        llDots.removeAllViews();
        // 8dp dots with half a dot of margin on each side, so neighbouring dots are one dot apart.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        for (IndexInfo.lunbo lunbo : list) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(lunbo.getImage(), iv, options);
            flipper.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            llDots.addView(dot, lp);
        }
        // After a rebuild the displayed child is marked, and the timer restarts for the new banner
        // count.
        updateDots();
        restartAutoPlay();
    }

    /**
     * Moves to the next banner, or the previous one; past either end it wraps round.
     */
    private void show(boolean next) {
        // With zero or one banner there is nothing to move to.
        if (flipper.getChildCount() < 2) {
            return;
        }
        if (next) {
            flipper.showNext();
        } else {
            flipper.showPrevious();
        }
        updateDots();
    }

    private void updateDots() {
        // Only the dot whose index matches the flipper's displayed child gets guide_pager1; all
        // others get guide_pager2.
        for (int i = 0; i < llDots.getChildCount(); i++) {
            llDots.getChildAt(i).setBackgroundResource(i == flipper.getDisplayedChild()
                    ? R.drawable.guide_pager1 : R.drawable.guide_pager2);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        // A single banner never advances on its own.
        if (flipper.getChildCount() > 1) {
            postDelayed(autoPlay, INTERVAL);
        }
    }

    /**
     * A banner of method "webview" opens its url in the app's web page screen.
     */
    private void openCurrent() {
        // Ignores taps that come before any data has loaded.
        if (lunboArrayList.isEmpty()) {
            return;
        }
        IndexInfo.lunbo lunbo = lunboArrayList.get(flipper.getDisplayedChild());
        if ("webview".equals(lunbo.getMethod())) {
            Intent intent = new Intent(getContext(), CommonWebViewAty.class);
            intent.putExtra(CommonWebViewAty.URLADDR, lunbo.getUrl());
            intent.putExtra(CommonWebViewAty.TITLE, lunbo.getTitle());
            getContext().startActivity(intent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector returns true on down, which keeps the rest of the gesture coming to this
        // view.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so the self-reposting runnable stops once the view leaves the
        // window.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
