/*
 * Builds a popup menu with one row per entry of dataList, each row showing the entry's icon and
 * title. Every row gets the same click listener and carries its entry's type as its tag, so a
 * click can be told apart through the view alone. Thin dividers separate the rows, and the window
 * has a fixed width and a wrapping height.
 */
package com.branovia.m.keyword.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.ImgU;

import java.util.List;

public class MorePopWindow extends PopupWindow {

    public MorePopWindow(Context context,View.OnClickListener onClickListener,List<KeyWordIndexInfo.MoreEntity> dataList) {
        LayoutInflater inflater = LayoutInflater.from(context);

        LinearLayout viewMain = (LinearLayout) inflater.inflate(R.layout.wordmorepopwindow, null);

        int dataListLength = dataList.size();

        for(int i=0;i<dataListLength;i++) {
            View view = inflater.inflate(R.layout.keyword_home_page_popwindow_item, viewMain,false);

            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            ImgU.display(iv, dataList.get(i).getIcon());
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(dataList.get(i).getTitle());
            view.setTag(dataList.get(i).getType());
            view.setOnClickListener(onClickListener);

            viewMain.addView(view);
            // A divider follows every row but the last, so three entries give two dividers; an
            // empty list gives an empty popup.
            if(i!=dataListLength-1) {
                View line = new View(context);
                line.setBackgroundResource(R.color.percent10OfWhite);
                // Sizes are given in dp to DPU.dp2px: the divider is 0.5dp high with 13dp margins
                // on each side, and the window below is 135dp wide.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DPU.dp2px(context, 0.5f));
                lp.leftMargin = DPU.dp2px(context, 13.0f);
                lp.rightMargin = DPU.dp2px(context, 13.0f);
                line.setLayoutParams(lp);
                viewMain.addView(line);
            }
        }

        setContentView(viewMain);
        setWidth(DPU.dp2px(context, 135.0f));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as Back while it is shown.
        setFocusable(true);

    }
}
