/*
 * Turns a list of RankListInfo.RankEntity into list rows, each showing a 1-based rank, a circular
 * avatar, the username and the num value. The count, the item and the id all come straight from
 * the list index. The constructor keeps a reference to the list, so it must not be null and later
 * changes to it are visible to the adapter.
 */
package com.branovia.m.keyword.ranklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.utils.CutForCircleImage;

import java.util.List;

public class RankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RankListInfo.RankEntity> rankEntityList;
    private Context context;

    public RankListAdapter(Context context, List<RankListInfo.RankEntity> rankEntityList) {
        this.inflater = LayoutInflater.from(context);
        this.rankEntityList = rankEntityList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rankEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never used, so no row view is
        // reused between positions.
        View view = inflater.inflate(R.layout.ranklistlv,null);

         /*
                * 初始化操作
                *
                * */
        ImageView rankListLvIvAvatar = (ImageView) view.findViewById(R.id.rankListLvIvAvatar);
        TextView rankListLVTvNum = (TextView) view.findViewById(R.id.rankListLVTvNum);
        TextView rankListLVTvName = (TextView) view.findViewById(R.id.rankListLVTvName);
        TextView rankListLVTvLearn = (TextView) view.findViewById(R.id.rankListLVTvLearn);

        // The first two ranks get larger number text (22.5 and 20), and other rows keep the
        // layout's size. Because rows are never reused, an enlarged size cannot carry over to a
        // later position.
        if(position == 0){
            rankListLVTvNum.setTextSize(22.5f);
        }else if(position == 1){
            rankListLVTvNum.setTextSize(20);
        }
        // Converts the zero-based position to a displayed rank: position 0 shows "1" and position
        // 4 shows "5".
        rankListLVTvNum.setText((position + 1) + "");
        CutForCircleImage.showImage(context,rankListLvIvAvatar,rankEntityList.get(position).getAvatar(),
                R.drawable.avart_load_photo, 200);
        rankListLVTvName.setText(rankEntityList.get(position).getUsername());
        rankListLVTvLearn.setText(rankEntityList.get(position).getNum());

        return view;
    }
}
