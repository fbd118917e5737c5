/*
 * Small options popup for the SATopic screen with a guide entry and a translation entry. Either
 * click first closes the popup and then calls back into SATopic; the translation entry toggles
 * translation or shows the buy dialog depending on the topic's buy value.
 */
package com.branovia.m.others;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.SATopic;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.utils.DPU;

public class SATopicMenu extends PopupWindow implements OnClickListener {
    private TextView tv1, tv4;
    private LayoutInflater inflater;
    private SATopic mContext;
    private SATopicInfo mInfo;

    public SATopicMenu(SATopic context, SATopicInfo info) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        View mainView = inflater.inflate(R.layout.sa_topic_menu, null);
        tv1 = (TextView) mainView.findViewById(R.id.m1);
        tv4 = (TextView) mainView.findViewById(R.id.m4);
        mInfo = info;
        setContentView(mainView);
        // 140 dp is converted to pixels for the device's density.
        setWidth(DPU.dp2px(context, 140));
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        if (!mContext.isTranHidden()) {
            Drawable img_off = context.getResources().getDrawable(R.drawable.open_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set
            // first; the icon is only added while translation is not hidden.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                    img_off.getMinimumHeight());
            tv4.setCompoundDrawables(img_off, null, null, null);
        }
        tv4.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.m1:
                mContext.showGuide();
                break;
            case R.id.m4:
                // Only an empty getBuy() value toggles translation; any other string, and also
                // null, opens the buy dialog, since equals is called on the literal.
                if ("".equals(mInfo.getBuy()))
                    mContext.toggleTrans();
                else mContext.getBuyDialog().show();
                break;
        }
    }
}
