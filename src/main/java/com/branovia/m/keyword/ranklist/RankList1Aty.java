/*
 * Shows a ranking screen. onCreate inflates the layout, binds the views and creates a presenter
 * for the URL string passed in the launching Intent under the URL key. The presenter's request
 * reports back through dataOnSuccess, which fills in the user's avatar, name and rank message and
 * hands the rank entries to a RankListAdapter. Tapping a row opens ReportFormAty with that entry's
 * username as its title, along with the entry's URL.
 */
package com.branovia.m.keyword.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.keyword.reportform.ReportFormAty;
import com.branovia.m.utils.CutForCircleImage;
import com.lidroid.xutils.util.LogUtils;

public class RankList1Aty extends BaseActivity implements RankListPresenter.RankListCallBack{
    public static final String URL = "com.branovia.m.keyword.ranklist.URL";

    @Bind(R.id.rankListIvAvatar)
    ImageView rankListIvAvatar;
    @Bind(R.id.rankListTvMsg)
    TextView rankListTvMsg;
    @Bind(R.id.rankList1LV)
    ListView rankList1LV;
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.rankListLVTvName)
    TextView rankListLVTvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranklist1aty);
        // Binding must follow setContentView so the ids resolve in this layout; the bound fields
        // stay null until this call.
        ButterKnife.bind(this);

        RankListPresenter rankListPresenter = RankListPresenter.create(getIntent().getStringExtra(URL));
        LogUtils.d(getIntent().getStringExtra(URL));
        // create has already started the request, so the callback is registered right after it;
        // dataOnSuccess is reached through this reference once the response arrives.
        rankListPresenter.setRankListCallBack(this);
        initView();
    }


    private void initView(){
        generalatyMiddle.setText("本周词霸榜");
    }

    @Override
    public void dataOnSuccess(final RankListInfo rankListInfo) {
        // On a null result nothing beyond the title set in initView is shown.
        if(rankListInfo != null){
            CutForCircleImage.showImage(RankList1Aty.this,rankListIvAvatar,
                    rankListInfo.getAvatar(),
                    R.drawable.avart_load_photo,200);

            rankListLVTvName.setText(rankListInfo.getUsername());

            rankListTvMsg.setText(rankListInfo.getMyrank());
            rankList1LV.setAdapter(new RankListAdapter(RankList1Aty.this,rankListInfo.getRank()));

            // The listener captures rankListInfo, and position indexes the same getRank list given
            // to the adapter, so row n opens entry n.
            rankList1LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(RankList1Aty.this, ReportFormAty.class);
                    // The extra keys are spelled out as full strings rather than constants, so
                    // ReportFormAty must read these exact keys.
                    intent.putExtra("com.branovia.m.keyword.reportform.ReportFormAty.TITLE",rankListInfo.getRank().get(position).getUsername());
                    intent.putExtra("com.branovia.m.keyword.reportform.ReportFormAty.URL",rankListInfo.getRank().get(position).getUrl());
                    RankList1Aty.this.startActivity(intent);
                }
            });
        }
    }
}
