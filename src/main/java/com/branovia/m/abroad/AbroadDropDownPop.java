/*
 * A focusable popup window that lists strings in a ListView and passes row taps to a listener from
 * the caller. The constructor inflates the content, sizes it to wrap content and stores the
 * caller's list, which the inner adapter then reads for its count and row text.
 */
package com.branovia.m.abroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;

import java.util.List;

public class AbroadDropDownPop extends PopupWindow {
    LayoutInflater inflater;
    private List<String> list;
    public AbroadDropDownPop(Context context,List<String> list,AdapterView.OnItemClickListener onItemClickListener){
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.abroadmsglistview,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ListView lv = (ListView) view.findViewById(R.id.abroadMsgLv);
        this.list = list;
        // With an empty list no adapter is set, so the popup shows no rows, but the click listener
        // is still attached.
        if (list.size()>0) {
            lv.setAdapter(new adapter());
        }
        lv.setOnItemClickListener(onItemClickListener);
    }

    public class adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A recycled row is reused as is and only its text is replaced, so every row must come
            // from the same row layout.
            if (convertView==null){
                view = inflater.inflate(R.layout.abroadmsgspinnerview,null);
            }else{
                view = convertView;
            }
            TextView tv = (TextView) view.findViewById(R.id.abroadDropDownTv);
            tv.setText(list.get(position));
            return view;
        }
    }
}
