/*
 * Shows a card with the user's latest test result and leads either to the full report or to a new
 * test. onCreate only sets the layout and starts a TestPresenter on the URL saved under "Ts_url"
 * in "TsUrl_mode"; the views are filled once a TestInfo reaches getIndexInfo through the
 * registered callback. The detail button fetches the report JSON and opens TSReportAty, and the
 * card finishes when that screen or TestActivity returns 123.
 */
package com.branovia.m.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

/**
 *         测试报告卡片
 */
public class TSReportCardAty extends BaseActivity implements TestPresenter.HttpCallBack{

    /**
     * Key string kept in the "com.branovia.com.activities" form, not this class's package name.
     */
    public static final String TITLE="com.branovia.com.activities.TSReportCardAty.TITLE";

    @ViewInject(R.id.tsReportCard_iv_img)
    ImageView iv_img;

    @ViewInject(R.id.tsReportCard_tv_name)
    TextView tv_name;

    @ViewInject(R.id.tsReportCard_tv_words)
    TextView tv_words;

    @ViewInject(R.id.tsReportCard_tv_grammar)
    TextView tv_grammar;

    @ViewInject(R.id.generalaty_middle)
    TextView tv_title;


    private TestInfo mTestInfo;

    private SharedPreferences preferences;

    private UserModle userModle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsreportcardaty);
        ViewUtils.inject(this);
        userModle = UserModle.getInstance(this);
        preferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
        // An empty string is the default when no URL was stored.
        String url = preferences.getString("Ts_url", "");
        TestPresenter presenter = TestPresenter.create(this, url);
        // This activity receives the presenter's result through its getIndexInfo implementation.
        presenter.setHttpCallBack(this);

    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {

        mTestInfo = testInfo;
        // mTestInfo stays null until a non-null result arrives, and detailOnclick and againOnclick
        // do nothing until then.
        if(null!=mTestInfo)
            initView();
    }


    private void initView() {

        // The two result lines come from the last attempt (getLast), while the name and avatar
        // come from the user model.
        tv_title.setText(mTestInfo.getTitle());
        CutForCircleImage.showImage(this, iv_img, userModle.getAvatar(), R.drawable.avart_load_photo,200);
        tv_words.setText(mTestInfo.getLast().getQ1_result());
        tv_grammar.setText(mTestInfo.getLast().getQ2_result());
        tv_name.setText(userModle.getUsername());

    }


    @OnClick(R.id.tsReportCard_detail)
    public void detailOnclick(View view) {
        if (mTestInfo == null) {
            return;
        }

        // Uses the application-wide cache, so a report fetched before can be served from it.
        CachedGetRequest getRequestCallBack = new CachedGetRequest(GxApplication.cache, this);
        // Only getResult acts, passing the body as "TSReportJson", the extra TSReportAty parses in
        // onCreate. The cache-state and failure callbacks are empty, so a failed fetch leaves the
        // user on this card.
        getRequestCallBack.send(mTestInfo.getLast().getDetail(), new CachedGetRequest.CallBack() {
            @Override
            public void getResult(String s) {
                Intent intent = new Intent(TSReportCardAty.this, TSReportAty.class);
                intent.putExtra("TSReportJson", s);
                startActivityForResult(intent, TSReportAty.RequestCode);
            }

            @Override
            public void noCache() {

            }

            @Override
            public void hasCache() {

            }

            @Override
            public void requestFailed() {

            }

            @Override
            public void noCacheAndRequestFailed() {

            }
        });

    }

    @OnClick(R.id.tsReportCard_again)
    public void againOnclick(View view) {
        if (mTestInfo == null) {
            return;
        }
        // An empty goto list clears the application's TSAhead value and opens the rules screen
        // with no result expected; otherwise TestActivity is opened for a result.
        if(mTestInfo.getGotoArrayList().size()==0){
            ((GxApplication) getApplicationContext()).setTSAhead("");
            Intent intent=new Intent(this,TSRuleAty.class);
            startActivity(intent);
        }else{
            Intent intent=new Intent(this,TestActivity.class);
            startActivityForResult(intent, TestActivity.RequestCode);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child returning 123, such as TSReportAty's close button, finishes this card as
        // well.
        if(requestCode == TestActivity.RequestCode && resultCode == 123){
            finish();
        }
        if(requestCode == TSReportAty.RequestCode && resultCode == 123){
            finish();
        }

    }


}
