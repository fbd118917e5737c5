/*
 * Lists IndexInfo.Course entries as rows showing a title, a watch count and a tutor avatar.
 * Recycled rows carry a holder in their tag, but getView looks up all three views again on every
 * call before filling them.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.IndexInfo;
import com.branovia.m.utils.CutForCircleImage;

import java.util.ArrayList;

public class IndexCourseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored by reference, and every adapter method reads it directly.
     */
    private ArrayList<IndexInfo.Course> courseArrayList;

    public IndexCourseAdapter(Context context, ArrayList<IndexInfo.Course> courseArrayList) {
        this.context = context;
        this.courseArrayList = courseArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return courseArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder1;
        if (convertView == null) {
            viewHolder1 = new viewHolder();
            convertView = inflater.inflate(R.layout.indexcourseadapter, null);
            // The tag is set before the holder's fields are filled; the lookups just below fill
            // them for new and recycled rows alike.
            convertView.setTag(viewHolder1);
        } else
            viewHolder1 = (viewHolder) convertView.getTag();
        // Repeated on every call, so the holder saves only its own allocation, not the
        // findViewById work.
        viewHolder1.course_title = (TextView) convertView.findViewById(R.id.tv_item_ondemand_home_course_title);
        viewHolder1.course_desc = (TextView) convertView.findViewById(R.id.tv_item_ondemand_home_course_desc);
        viewHolder1.iv_tutor = (ImageView) convertView.findViewById(R.id.iv_item_ondemand_home_course_gra);

        // The description field shows the watch count rather than a course description.
        viewHolder1.course_desc.setText(courseArrayList.get(position).getWatchnum());
        viewHolder1.course_title.setText(courseArrayList.get(position).getTitle());


        // The tutor avatar loads through CutForCircleImage, with index_photo_bg shown as the
        // placeholder.
        CutForCircleImage.showImage(context, viewHolder1.iv_tutor,
                courseArrayList.get(position).getTutoravatar(), R.drawable.index_photo_bg, 10);


        return convertView;
    }

    /**
     * Holds the row's three views; it is attached to the row as its tag.
     */
    class viewHolder {
        TextView course_title;
        TextView course_desc;
        ImageView iv_tutor;
    }
}
