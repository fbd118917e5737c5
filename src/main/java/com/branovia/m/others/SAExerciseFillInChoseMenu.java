/*
 * Popup listing a fill-in question's answer options as plain text rows; what happens when one is
 * picked is left entirely to the listener the caller passes in. The constructor stores the
 * options, points the static lv at this menu's list, and dismiss clears that reference again.
 */
package com.branovia.m.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.SATopicInfo;

import java.util.ArrayList;

public class SAExerciseFillInChoseMenu extends PopupWindow{
    private LayoutInflater inflater;
    private ArrayList<SATopicInfo.QAnswer>  array_answer;
    /**
     * Static, so it refers to the list of the most recently constructed menu, shared by all
     * instances, until that menu is dismissed.
     */
    public static ListView lv;
    private View mView;

    /**
     * The popup spans the full width, wraps its height, and can be closed by a touch outside it.
     */
    public SAExerciseFillInChoseMenu(Context context, ArrayList<SATopicInfo.QAnswer> arrayList, AdapterView.OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.saexercisefillinchosemenu,null);
        this.setContentView(mView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);

        array_answer = arrayList;
         lv = (ListView) mView.findViewById(R.id.saExerciseFillInChoseMenu_lv);
        // With no options no adapter is set, but the caller's listener is still attached to the
        // empty list.
        if (arrayList.size()>0){
            lv.setAdapter(new MyAdapter());
        }
        lv.setOnItemClickListener(onItemClickListener);
        if (lv.isSelected()){
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // lv is cleared only if it still points to this menu's own list. If menu A is built and
        // then menu B, dismissing A leaves lv on B's list.
        if (lv != null && lv == mView.findViewById(R.id.saExerciseFillInChoseMenu_lv)) {
            lv = null;
        }
    }

    /**
     * One text row per answer option, showing its getAnswer text.
     */
    private class  MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return array_answer.size();
        }

        @Override
        public Object getItem(int position) {
            return array_answer.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The TextView is found once, when the row is inflated, and reused from the holder
            // when the row is recycled.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.saexercisefillinchosemenuadapter,null);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.saexercisefillinmenuadapter_tv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(array_answer.get(position).getAnswer());
            return convertView;
        }
        class  ViewHolder{
            TextView tv;
        }
    }
}
