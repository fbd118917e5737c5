/*
 * Builds one page for each drawable in PAGES into a ViewFlipper, with one indicator dot per page,
 * and turns pages on horizontal flings. dispatchTouchEvent passes every touch to a
 * GestureDetector. Its onFling moves the flipper one step and calls updateDots to keep the dots in
 * step. The button on the last page reports RESULT_OK and closes the screen.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.branovia.m.R;

/**
 * 首次启动的引导页：左右滑动翻看，最后一页点"开始"回到启动页，由启动页进入主界面。
 */
public class GuidePagerAty extends Activity {
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	private ViewFlipper flipper;
	private LinearLayout llDots;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_pager);
		flipper = (ViewFlipper) findViewById(R.id.viewpager);
		llDots = (LinearLayout) findViewById(R.id.guide_ll_dots);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < PAGES.length; i++) {
			// The page is inflated with the flipper as parent but not attached, so the page's
			// layout params apply; addView below attaches it.
			View page = inflater.inflate(R.layout.guide_item, flipper, false);
			((ImageView) page.findViewById(R.id.guide_iv)).setImageResource(PAGES[i]);
			View start = page.findViewById(R.id.guide_bt_start);
			// Only the last page has the start button.
			start.setVisibility(i == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			// Every page gets the listener, but a button set to GONE receives no clicks.
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_OK);
					finish();
				}
			});
			flipper.addView(page);
			ImageView dot = new ImageView(this);
			// The padding is in pixels, which leaves 16 px between neighbouring dots.
			dot.setPadding(8, 0, 8, 0);
			llDots.addView(dot);
		}
		// Marks the first dot, because the flipper starts on child 0.
		updateDots();
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A swipe to the left turns to the next page, to the right to the previous one; the
				// first and last pages do not wrap round.
				int current = flipper.getDisplayedChild();
				// A negative velocityX means the finger moved left. Example: on child 2 of 3, a
				// left fling fails the bound check and the page stays.
				if (velocityX < 0 && current < PAGES.length - 1) {
					flipper.setDisplayedChild(current + 1);
				} else if (velocityX > 0 && current > 0) {
					flipper.setDisplayedChild(current - 1);
				}
				updateDots();
				// Returning true tells the detector the fling has been consumed.
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event before the child views do, so a fling is caught even when
		// it starts on the image or button. The event is still passed on to those views.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private void updateDots() {
		for (int i = 0; i < llDots.getChildCount(); i++) {
			((ImageView) llDots.getChildAt(i)).setImageResource(i == flipper.getDisplayedChild()
					? R.drawable.guide_pager1 : R.drawable.guide_pager2);
		}
	}
}
