/*
 * Shows a tutor's profile loaded from the URL passed in the intent. getData fetches it through
 * CachedGetRequest backed by the application cache, and only getResult acts: it parses into
 * tutorInfo and then fills the views, so the screen stays unfilled when no result arrives. The
 * course link opens OndemandTutorDetailAty with the parsed course url.
 */
package com.branovia.m.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.OndemandTutorDetailAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

public class TutorAty extends BaseActivity {

	/**
	 * Intent extra key for the profile request URL read in getData.
	 */
	public static final String URL="com.branovia.m.teacher.TutorAty.URL";
	
	
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	
	@ViewInject(R.id.tutor_title)
	TextView tTutorTitle;
	@ViewInject(R.id.tutor_iv)
	ImageView tutor_iv;
	@ViewInject(R.id.tutor_name)
	TextView tTutor_name;
	@ViewInject(R.id.tutor_intro)
	TextView tv_intro;
	@ViewInject(R.id.tutor_tags)
	TextView tv_tags;
	@ViewInject(R.id.tutor_course)
	TextView tv_course;
	
	@ViewInject(R.id.tutor_weixinqrcode)
	ImageView iv_code;
	@ViewInject(R.id.tv_weiXin)
	TextView tWeiXin;
	
	private BitmapUtils bitmapUtils;
	
	
	private TutorInfo tutorInfo=new TutorInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutoraty);
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(this);
		
		getData();
		
	}
	private void getData(){
		CachedGetRequest cachedGetRequest=new CachedGetRequest(GxApplication.cache,this);
		cachedGetRequest.send(getIntent().getStringExtra(URL), new CachedGetRequest.CallBack() {
			@Override
			public void noCacheAndRequestFailed() {
			}
			@Override
			public void hasCache() {
			}
			@Override
			public void getResult(String result) {
				
				// Parsing must run before initView, which reads every field from tutorInfo.
				TutorAnalysis.getTutorInfo(result,tutorInfo);
				initView();
			}
			@Override
			public void requestFailed() {
			}
			@Override
			public void noCache() {
			}
		});
	}
	private void initView(){
		tv_title.setText(tutorInfo.getName()+"简介");
		tTutorTitle.setText(tutorInfo.getTitle());
		
		CutForCircleImage.showImage(this, tutor_iv, tutorInfo.getAvatar(), R.drawable.avart_load_photo,200);
		tTutor_name.setText(tutorInfo.getName());
		tv_intro.setText(tutorInfo.getDesc());
		tv_tags.setText("擅长领域 ："+tutorInfo.getTags());
		
		// An empty QR code string hides both the image and its label; otherwise the image is
		// loaded from that address.
		if("".equals(tutorInfo.getWeixinqrcode())){
			iv_code.setVisibility(View.GONE);
			tWeiXin.setVisibility(View.GONE);
		}else{
			bitmapUtils.display(iv_code, tutorInfo.getWeixinqrcode());
		}
		
	}
	
	@OnClick(R.id.tutor_course)
	public void courseOnclick(View view){
		// Uses whatever courseurl tutorInfo holds at tap time, so the link depends on a result
		// having been parsed.
		Intent intent=new Intent(this, OndemandTutorDetailAty.class);
		intent.putExtra("com.branovia.m.OndemandTutorDetailAty.URL", tutorInfo.getCourseurl());
		startActivity(intent);
	}
	
	
	
}
