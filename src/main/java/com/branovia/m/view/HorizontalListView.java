/*
 * Lays out a horizontally scrolling row of adapter views and rebuilds every child on each layout
 * pass from a saved pair, firstPosition and firstOffset. Drags and flings only change firstOffset
 * and request layout. onLayout then corrects the pair: it skips items scrolled off the left, pulls
 * earlier items into a gap on the left and clamps at both ends, then binds and places the visible
 * children. Item widths come from binding and measuring a view that goes straight back to the
 * recycle queue, so measuring, width lookups and layout all share that queue. Taps are hit-tested
 * against the laid-out children and reported as a click with the adapter position.
 */
package com.branovia.m.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表：可拖动、可甩动，点击项回调 OnItemClickListener。
 * Each layout pass binds the items from the first visible one onwards; the scroll position is
 * kept as that item and how far its left edge lies left of the view (firstOffset, at most 0).
 * A new adapter or a data change keeps the position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Adapter position of the item placed at x = firstOffset; layout cuts it down to the last
     * index when the data shrinks.
     */
    private int firstPosition = 0;
    private int firstOffset = 0;
    /**
     * Scroller x at the previous computeScroll step; each step scrolls by the difference, so a new
     * fling resets it to 0 together with the scroller's start x.
     */
    private int lastFlingX;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Views waiting for reuse. obtain takes the head, or null when the queue is empty, as
     * convertView. Every bound view is offered back, either right after measuring or at the next
     * layout pass.
     */
    private final Queue<View> recycled = new LinkedList<View>();

    /**
     * A change and an invalidation both just re-run layout with the same firstPosition and
     * firstOffset; onLayout clamps them if the count fell.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so touching the row holds it in place.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which lowers firstOffset and
                // scrolls the row forward.
                scrollByPixels((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingX = 0;
                // The fling runs on a virtual x that starts at 0. The velocity is negated so that
                // a leftward swipe makes x rise, the same sign as drag distances. The bounds of
                // half the int range leave it free in both directions; onLayout stops it at either
                // end of the row.
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                // Children are in position order starting at firstPosition, so child i is adapter
                // position firstPosition + i.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, firstPosition + i, adapter.getItemId(firstPosition + i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Queued views came from the old adapter, so they are dropped with the children;
        // firstPosition and firstOffset are kept and clamped at layout.
        recycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that position is the first item shown.
     */
    @Override
    public void setSelection(int position) {
        scroller.forceFinished(true);
        // Negative positions become 0; a position past the end is cut to the last item at layout.
        firstPosition = Math.max(position, 0);
        firstOffset = 0;
        requestLayout();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this gives firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, but the detector still sees every event, so dragging works
        // over clickable items; the result is true if either handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls by the change in x since the last frame and asks for another frame
        // until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            scrollByPixels(x - lastFlingX);
            lastFlingX = x;
            postInvalidate();
        }
    }

    private void scrollByPixels(int distance) {
        firstOffset -= distance;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a fixed height the bar is as high as its first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // The first item is measured with unbounded height and returned to the queue, so
            // layout can reuse it.
            View first = obtain(0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            recycled.offer(first);
            int height = resolveSize(first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All children go back to the queue and are removed, so each pass rebinds every visible
        // item.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        // The data shrank under the saved position: put the last item at the left edge and let the
        // push-back below fill the view.
        if (firstPosition >= count) {
            firstPosition = count - 1;
            firstOffset = 0;
        }
        // Items scrolled past on the left are skipped; a gap on the left pulls earlier items in.
        while (firstPosition < count - 1 && firstOffset + itemWidth(firstPosition) <= 0) {
            // For example, firstOffset -150 with item widths of 100 skips position 0 and leaves
            // firstPosition 1, firstOffset -50. The last item is never skipped, so something stays
            // shown.
            firstOffset += itemWidth(firstPosition);
            firstPosition++;
        }
        pullFromLeft();
        // Past the last item the row is pushed back so that it ends at the right edge.
        int end = firstOffset;
        for (int p = firstPosition; p < count && end < width; p++) {
            end += itemWidth(p);
        }
        // Only content hidden off the left can be pushed right. For example, width 480 and end 400
        // give firstOffset += 80. A list narrower than the view ends at position 0, offset 0, and
        // the fling stops.
        if (end < width && (firstPosition > 0 || firstOffset < 0)) {
            firstOffset += width - end;
            pullFromLeft();
            scroller.forceFinished(true);
        }
        int x = firstOffset;
        // Children get at most the inner height inside the padding; obtain chooses their width
        // from their layout params.
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        for (int p = firstPosition; p < count && x < width; p++) {
            View child = obtain(p, heightSpec);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void pullFromLeft() {
        // Walks back while a gap is open before the first item. At position 0 a remaining gap is
        // closed and a fling toward the start is stopped.
        while (firstOffset > 0 && firstPosition > 0) {
            firstPosition--;
            firstOffset -= itemWidth(firstPosition);
        }
        if (firstPosition == 0 && firstOffset > 0) {
            firstOffset = 0;
            scroller.forceFinished(true);
        }
    }

    private int itemWidth(int position) {
        // Each call binds and measures a view only to read its width and returns it to the queue
        // at once; layout calls this several times per pass.
        View view = obtain(position, MeasureSpec.makeMeasureSpec(Math.max(getHeight(), 0), MeasureSpec.AT_MOST));
        recycled.offer(view);
        return view.getMeasuredWidth();
    }

    private View obtain(int position, int heightSpec) {
        View view = adapter.getView(position, recycled.poll(), this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        // A positive layout width is used exactly; WRAP_CONTENT and MATCH_PARENT, both negative,
        // let the item measure at its own width.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view;
    }
}
