package com.branovia.m.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表放在 ScrollView 等里面时，按子项把高度撑满，不再自己滚动
 */
public class ViewHeightBasedOnChildren {

    /**
     * Sets the list's height to the sum of its rows (headers and footers included) and dividers.
     * A list without an adapter is left as it is.
     */
    public static void setListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            totalHeight += measureHeight(adapter.getView(i, null, listView), listView);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * Sets the grid's height to its rows of numColumns items, taking each row as high as the
     * first item, plus anotherHeight pixels (negative to take some off).
     */
    public static void setGridViewAnotherHeight(GridView gridView, int numColumns, float anotherHeight) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int itemHeight = measureHeight(adapter.getView(0, null, gridView), gridView);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = (int) (itemHeight * rows + gridView.getVerticalSpacing() * (rows - 1)
                + gridView.getPaddingTop() + gridView.getPaddingBottom() + anotherHeight);
        gridView.setLayoutParams(params);
    }

    private static int measureHeight(View item, ViewGroup parent) {
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}
