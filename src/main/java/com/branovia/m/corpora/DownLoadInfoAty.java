/*
 * Screen that shows the download of corpus details and audio. onCreate binds the views, creates
 * the presenter, which begins fetching at once, and registers this activity as its callback.
 * getSuccess stores the received CorporaInfo and inserts it into the database, and getProgress
 * updates the bar and the percent label.
 */
package com.branovia.m.corpora;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.corpora.CorporaDB.CorporaDbUtils;

/**
 * 此界面功能：下载corpora详情wordsinfo以及音频，保存数据库
 */

public class DownLoadInfoAty extends BaseActivity implements CorporaPresenter.CorporaPresenterCallBack{
    @Bind(R.id.downLoadPb)
    ProgressBar downLoadPb;
    @Bind(R.id.downLoadTvProgress)
    TextView downLoadTvProgress;

    private CorporaInfo corporaInfo;//保存wordsInfo
    CorporaDbUtils corporaDbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadinfoaty);
        ButterKnife.bind(this);
        // The presenter starts its request inside create, so the callback below must be registered
        // before the response is delivered.
        CorporaPresenter corporaPresenter = CorporaPresenter.create("http://api.example/apicorpus",this,downLoadPb,downLoadTvProgress);
        corporaPresenter.setCorporaPresenterCallBack(this);
        // Created after the presenter. getSuccess uses it, so it must exist before the response
        // arrives.
        corporaDbUtils = CorporaDbUtils.create(this);
    }

    @Override
    public void getSuccess(CorporaInfo corporaInfo) {
        this.corporaInfo = corporaInfo;
        corporaDbUtils.insertValue(this.corporaInfo);
    }

    @Override
    public void getProgress(long current, int fileLength) {
        // The division is done in long integers before the conversion to float. For example, 512
        // of 2048 bytes gives 25. An unknown (-1) or zero length leaves the progress as it is.
        if (fileLength <= 0) return;
        float flo = 100 * current / fileLength;
        int progress =  (int)flo;
        downLoadPb.setProgress(progress);
        downLoadTvProgress.setText(progress+"%");
    }
}
