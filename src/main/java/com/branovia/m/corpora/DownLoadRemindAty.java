/*
 * Prompt screen that offers to download the corpus details. Both of its views use this activity as
 * their click listener. The download button opens DownLoadInfoAty, and the ignore text opens
 * CorporaIndexAty directly, skipping the download.
 */
package com.branovia.m.corpora;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

/**
 * 弹框提示下载详细数据
 */

public class DownLoadRemindAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.downLoadBt)
    Button downLoadBt;
    @Bind(R.id.ignoreTv)
    TextView ignoreTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadremindaty);
        ButterKnife.bind(this);
        downLoadBt.setOnClickListener(this);
        ignoreTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both branches, with its target class set per id; any other id starts
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.downLoadBt:
                //下载详情，然后跳转到CorporaIndexAty。此处作一个详情界面
                intent.setClass(this, DownLoadInfoAty.class);
                startActivity(intent);
                break;
            case R.id.ignoreTv:
                //直接跳转
                intent.setClass(this, CorporaIndexAty.class);
                startActivity(intent);
                break;
        }
    }
}
