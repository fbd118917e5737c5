/*
 * Shows the game's ranking list. onCreate binds the ListView, asks GameRankPresenter to fetch
 * GameRankInfo from the address in the URL extra, and registers the activity as the callback. When
 * GameRankGetInfo arrives, the activity keeps the rank entries and, if there are any, sets an
 * adapter that reads them from rankEntityList. The first three rows use a different layout from
 * the rest.
 */
package com.branovia.m.keyword.wgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;

import java.util.List;

public class GameRankListAty extends BaseActivity implements GameRankPresenter.GameRankCallBack {
    /**
     * Intent extra key that callers use to pass the ranking address, as GameIndexAty does.
     */
    public static final String URL = "com.branovia.m.keyword.wgame.GameRankListAty.URL";
    @Bind(R.id.gameRankListLv)
    ListView gameRankListLv;
    private LayoutInflater inflater;
    private GameRankInfo gameRankInfo;
    private List<GameRankInfo.RankEntity> rankEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameranklistaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);

        // The presenter sends its request inside create and the callback is set only on the next
        // line, so the response must not be delivered before that line runs.
        GameRankPresenter gameRankPresenter = GameRankPresenter.create(getIntent().getStringExtra(URL));
        gameRankPresenter.setGameRankCallBack(this);

    }

    @Override
    public void GameRankGetInfo(GameRankInfo gameRankInfo) {
        this.gameRankInfo = gameRankInfo;
        // A null response leaves the list without an adapter, and an empty rank list does the
        // same, so the view stays blank.
        if (gameRankInfo != null) {
            rankEntityList = gameRankInfo.getRank();
            if (rankEntityList.size() > 0) {
                gameRankListLv.setAdapter(new adapter());
            }
        }
    }


    /**
     * Reads rankEntityList directly, so that field must be set before setAdapter is called, which
     * GameRankGetInfo does.
     */
    private class adapter extends BaseAdapter {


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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (position < 3) {
                view = inflater.inflate(R.layout.gameranklistadapter, null);
                TextView tv_name = (TextView) view.findViewById(R.id.gameRankAdpTvName);
                TextView tv_num = (TextView) view.findViewById(R.id.gameRankAdpNum);
                TextView tv_score = (TextView) view.findViewById(R.id.gameRankAdpTvG);
                ImageView iv_b = (ImageView) view.findViewById(R.id.gameRankAdpIvAvatarB);
                CutForCircleImage.showImage(GameRankListAty.this, iv_b, rankEntityList.get(position).getAvatar(), R.drawable.avart_load_photo, 200.0F);
                // Ranks start at one: position 0 shows "1" and position 3 shows "4".
                tv_num.setText(position + 1 + "");
                tv_name.setText(rankEntityList.get(position).getUsername());
                tv_score.setText(rankEntityList.get(position).getScore());

            } else {
                view = inflater.inflate(R.layout.gameranklistitemview, null);
                TextView tv_name2 = (TextView) view.findViewById(R.id.gameRankAdpTvName2);
                TextView tv_num2 = (TextView) view.findViewById(R.id.gameRankAdpNum2);
                TextView tv_score2 = (TextView) view.findViewById(R.id.gameRankAdpTvG2);
                ImageView iv2 = (ImageView) view.findViewById(R.id.gameRankAdpIvAvatar2);
                CutForCircleImage.showImage(GameRankListAty.this, iv2, rankEntityList.get(position).getAvatar(), R.drawable.avart_load_photo, 200.0F);
                tv_num2.setText(position + 1 + "");
                tv_name2.setText(rankEntityList.get(position).getUsername());
                tv_score2.setText(rankEntityList.get(position).getScore());

            }

            return view;
        }
    }

}
