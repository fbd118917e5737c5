/*
 * Shows a full-screen popup list for choosing either an exam place or an exam time from a
 * PublishTopicInfo. Opened as TYPE_TIME, it lists the exam times, and one tap returns the chosen
 * time. Opened as TYPE_SITE, it first lists cities; a tap switches type to TYPE_TIME and refills
 * the list with that city's addresses, and the next tap returns the chosen address. Results go to
 * a ResultListener, which is also told when the popup is dismissed.
 */
package com.branovia.m.spoken;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branovia.m.R;

import java.util.List;

public class PublishPopupWindow extends PopupWindow {
    public static final int TYPE_SITE = 0;//城市
    public static final int TYPE_TIME = 1;//考试时间
    private Context context;
    private ListView list;
    /**
     * The stage currently shown, which changes from TYPE_SITE to TYPE_TIME after a city is picked;
     * resultType below keeps the type the popup was opened with and decides what a final tap
     * returns.
     */
    public int type = TYPE_SITE;
    public int resultType = TYPE_SITE;
    private PublishTopicInfo mInfo;
    /**
     * Index into the places list of the city picked in the first stage; it is meaningful only once
     * that stage has passed.
     */
    public int currCity = 0;

    public PublishPopupWindow(Context context, PublishTopicInfo info, int type) {
        super(context);
        this.context = context;
        resultType = type;
        this.type = type;
        mInfo = info;
        // mInfo and type must be assigned before this call, because getMainView reads both to fill
        // the list.
        setupPopupWindow(getMainView(context));
    }

    private View getMainView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_spoken_publish, null);
        list = ((ListView) view.findViewById(R.id.lvItemToSelect));
        int layout = 0;
        String[] data = null;
        if (type == TYPE_SITE) {
            layout = R.layout.item_spoken_pulish_select_popwindow_arrow;
            // City names keep the order of getPlaces(), so a row position is also a places index.
            int cityLength = mInfo.getData().getPlaces().size();
            data = new String[cityLength];
            for (int i = 0; i < cityLength; i++) {
                data[i] = mInfo.getData().getPlaces().get(i).getCity();
            }
        } else if (type == TYPE_TIME) {
            layout = R.layout.item_spoken_pulish_select_popwindow_no_arrow;
            int eTimeLength = mInfo.getData().getExmatimes().size();
            data = new String[eTimeLength];
            for (int i = 0; i < eTimeLength; i++) {
                data[i] = mInfo.getData().getExmatimes().get(i);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, layout,
                R.id.tv, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(onListItemClickListener);
        return view;
    }

    private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (type == TYPE_SITE) {
                // after a city is picked, show its addresses
                type = TYPE_TIME;
                currCity = position;
                // Example: picking the city at row 2 with three addresses shows three rows;
                // tapping row 1 then returns the second address of places.get(2).
                int length = mInfo.getData().getPlaces().get(currCity).getAddr().size();
                String[] data = new String[length];

                List<String> addr = mInfo.getData().getPlaces().get(currCity).getAddr();
                for (int i = 0, jLength = addr.size(); i < jLength; i++) {
                    data[i] = addr.get(i);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        context, R.layout.item_spoken_pulish_select_popwindow_no_arrow,
                        R.id.tv, data);
                list.setAdapter(adapter);

            } else if (type == TYPE_TIME) {
                // With no listener the tap returns nothing but still closes the popup.
                if (listener != null) {
                    String result = null;
                    if (resultType == TYPE_SITE) {
                        List<String> addr = mInfo.getData().getPlaces().get(currCity).getAddr();
                        result = addr.get(position);
                    } else if (resultType == TYPE_TIME) {
                        result = mInfo.getData().getExmatimes().get(position);
                    }
                    listener.onResult(resultType, result);
                }
                dismiss();
            }
        }
    };

    private void setupPopupWindow(View mainView) {
        setContentView(mainView);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    private ResultListener listener = null;

    public interface ResultListener {
        /**
         * @param type TYPE_SITE or TYPE_TIME
         */
        void onResult(int type, String result);

        void onDismiss();
    }

    @Override
    public void dismiss() {
        // Because dismiss is overridden, onDismiss also follows the dismiss after a result, and
        // onResult always comes before it.
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }
}
