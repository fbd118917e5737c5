/*
 * Shows one forecast subject, with its image, name, intro and a list of articles, loaded from the
 * JSON URL passed in the URLADDR extra. onCreate asks CachedGetRequest for that URL. Each JSON
 * string it hands to getResult is parsed into the shared mInfo, and updateViews then redraws the
 * header and rebuilds the article rows from mInfo. Tapping a row opens ForecastArticleAty with
 * that article's detail and share fields. The fields are looked up in mInfo by row position, so
 * the rows must stay in mInfo's article order.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatchedCircle;
import com.branovia.m.analysis.ForecastSubjectAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.ForecastSubjectInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForecastSubjectAty extends BaseActivity
{
    /**
     * The caller puts the subject's JSON URL under this extra key, and both request paths below
     * read it back from getIntent.
     */
    public static final String URLADDR = "com.branovia.m.ForecastSubject.URL";
    
    /**
     * Holds the adapter's row data, one map per article, keyed by the names bound in updateViews.
     */
    ArrayList<Map<String, Object>> articleList = new ArrayList<Map<String,Object>>();
    
    /**
     * Every request callback and the click listener share this one parse target. doParse writes
     * into this instance, so a later response replaces the displayed data in place.
     */
    private ForecastSubjectInfo mInfo = new ForecastSubjectInfo();
    
    @ViewInject(R.id.iv_forecast_subject) ImageView ivForecastSubject;
    @ViewInject(R.id.tv_forecast_subject_name) TextView tvForecastSubjectName;
    @ViewInject(R.id.tv_forecast_subject_intro) TextView tvForecastSubjectIntro;
    @ViewInject(R.id.lv_forecast_subject) ListView lvForecastSubject;
	@ViewInject(R.id.generalaty_middle)TextView tvHeadertitle; //中间标题
    
    /**
     * The row position indexes mInfo's article list directly. This works because updateViews adds
     * exactly one row per article, in list order, with no header rows before them. For example,
     * tapping the third row reads article 2.
     */
    private AdapterView.OnItemClickListener lvForcastSubjectListener 
      = new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id)
      {
        // 获得文章详情URL，并跳入到ForecastArticleAty
        Intent intent = new Intent(ForecastSubjectAty.this, ForecastArticleAty.class);
        intent.putExtra("com.branovia.m.ForecastArticle.URL", mInfo.getArticleItem().get(position).getDetailurl());
		intent.putExtra("com.branovia.m.ForecastArticle.SHARECONTENT", mInfo.getArticleItem().get(position).getShare_content());
		intent.putExtra("com.branovia.m.ForecastArticle.TITLE", mInfo.getArticleItem().get(position).getShare_title());
		intent.putExtra("com.branovia.m.ForecastArticle.SHAREURL", mInfo.getArticleItem().get(position).getShare_url());
        startActivity(intent);
      }
    };
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which binds the @ViewInject fields to
        // views found in it.
        setContentView(R.layout.forecast_subject);
        ViewUtils.inject(this);
        
        // 使用缓存网络请求
		new CachedGetRequest(GxApplication.cache, this)
				.send(getIntent().getStringExtra(URLADDR),
						new CachedGetRequest.CallBack() {
							@Override
							public void getResult(String jsonResult) {
								// Parses and redraws on the main flow of the callback. updateViews
								// rebuilds the rows from scratch, so a repeated result leaves no
								// duplicate rows.
								ForecastSubjectAnalysis.doParse(jsonResult, mInfo);
								updateViews();
							}

							@Override
							public void noCache() {
							}

							@Override
							public void requestFailed() {
							}
							
							@Override
							public void noCacheAndRequestFailed() {
							}
							
							@Override
							public void hasCache() {
								// This flag lives on BaseActivity and records that a cached copy
								// of this URL existed.
								isCachedBase = true;
							}

						});
    }
    
    // 从网络加载并更新界面
	private void doContentMap() {
		// Fetches the same URL straight over HTTP, bypassing the cache, and feeds the result
		// through the same doParse and updateViews path.
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				getIntent().getStringExtra(URLADDR),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ForecastSubjectAnalysis.doParse(
								responseInfo.result, mInfo);
						updateViews();
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						// A failure is only logged, and the views keep whatever they showed
						// before.
						System.out.println("Forecast Subject: 网络请求失败！");
					}
				});
	}
    
    private void updateViews()
    {
      // Each call creates a new BitmapUtils. The loading drawable shows in ivForecastSubject until
      // the image at mInfo.getImage() is displayed.
      BitmapUtils bitmapUtils = new BitmapUtils(this);
      bitmapUtils.configDefaultLoadingImage(R.drawable.broadcast_loding_imag);
      bitmapUtils.display(ivForecastSubject, mInfo.getImage());
      tvForecastSubjectName.setText(mInfo.getName());
      tvForecastSubjectIntro.setText(mInfo.getIntro());
      tvHeadertitle.setText(mInfo.getName());
      // The list is cleared first because mInfo may already have been drawn once. Appending
      // without clearing would repeat every article.
      articleList.clear();
      for(int i = 0; i < mInfo.getArticleItem().size(); i++)
      {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("avatar",  mInfo.getArticleItem().get(i).getAvatar());
        map.put("title", mInfo.getArticleItem().get(i).getTitle());
        map.put("username", mInfo.getArticleItem().get(i).getUsername());
        map.put("ctime", mInfo.getArticleItem().get(i).getCtime());
        // The view count becomes display text here. For example, 120 views gives "120 人已学习".
        map.put("votes", mInfo.getArticleItem().get(i).getViews() + " 人已学习");

        articleList.add(map);
      }
      
      
      // The keys and view ids pair by index: avatar goes to the avatar view, title to the title
      // view, and so on through votes. Both arrays must keep the same length and order.
      SimpleAdapter adapter = new SimpleAdapterPatchedCircle(
          this, articleList, R.layout.forecast_subject_listitem,
          new String[]{"avatar", "title", "username", "ctime", "votes"},
          new int[]{R.id.iv_forecast_subject_avatar, R.id.tv_forecast_subject_item_tile, 
                    R.id.tv_forecast_subject_uaername, R.id.tv_forecast_subject_ctime, 
                    R.id.tv_forecast_subject_votes});
      lvForecastSubject.setAdapter(adapter);
      // The same listener instance is attached on every update, so re-setting it has no side
      // effects.
      lvForecastSubject.setOnItemClickListener(lvForcastSubjectListener);
    }
}
