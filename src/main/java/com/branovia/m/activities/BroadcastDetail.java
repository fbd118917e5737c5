/*
 * Shows the detail page of one live broadcast and turns its single action button into the step
 * that matches the broadcast's state. The detail URL comes from the launching intent or a
 * "liveDetail" deep link. The JSON is fetched through CachedGetRequest and parsed by
 * BroadcastdetailAnalysis into a BroadcastdetailInfo, which updateView spreads over the header,
 * tutor, outline, comment and rules sections. The info object and the button state strings (btn,
 * buyurl, receiveurl) are kept in fields so that the click handlers can act on the last loaded
 * data. A "receive" click registers the user and then fetches the detail again to refresh the
 * button.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branovia.m.R;
import com.branovia.m.analysis.BroadcastdetailAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.BroadcastdetailInfo;
import com.branovia.m.bean.GenseeInfo;
import com.branovia.m.bean.TutorInfo;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastDetail extends BaseActivity {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Detail feed URL; onResume and getReceivereFush fetch it again, so it must be set by initView
	 * before the first resume.
	 */
	private String url;
	private LayoutInflater inflater;
	/**
	 * Last parsed detail; stays null until the first successful response, and the tutor and share
	 * handlers check for that.
	 */
	private BroadcastdetailInfo broadcastdetailInfo;
	private Intent intent;
	private String buyurl;
	private String receiveurl;
	/**
	 * Button state code from the feed; broadcastOnClick matches it against "end", "learn",
	 * "enter", "nostart", "buy" and "receive", and getReceivereFush overwrites it.
	 */
	private String btn;
	private UserModle usermodle;
	private String shareContet;
	private String title;
	
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title; // 标题

	@ViewInject(R.id.generalaty_right)
	TextView tv_share; // 分享
	
	@ViewInject(R.id.broadcast_fl_b)
	FrameLayout broadcast_fl_b;
//======================================================================================================
	@ViewInject(R.id.broadcast_sRl)
	RelativeLayout broadcast_sRl;
	
	@ViewInject(R.id.broadcast_tv_sTime)
	TextView tv_sTime; // 小图的时间

	@ViewInject(R.id.broadcast_tv_sBuy)
	TextView tv_sBuy; // 小图的购买人数
	
	@ViewInject(R.id.broadcast_iv_sImage)
	ImageView iv_sImage; // 小图的图像
	
//=========================================================================================
	@ViewInject(R.id.broadcast_iv_bImage)
	ImageView iv_bImage; // 大图的图像
	
	@ViewInject(R.id.broadcast_tv_bSubject)
	TextView tv_bSubject; // 大图的科目
	
	@ViewInject(R.id.broadcast_tv_bBuy)
	TextView tv_bBuy; // 大图的购买人数
	
	@ViewInject(R.id.broadcast_tv_bTime)
	TextView tv_bTime; // 大图的时间
	
//==========================================================================================		
	
	@ViewInject(R.id.broadcast_tv_speak)
	TextView tv_speak; // 简介
	
	@ViewInject(R.id.broadcast_rl_tutor)
	RelativeLayout rl_tutor; // 导师布局
	
	@ViewInject(R.id.iv_tutor_avatar)
	ImageView iv_tutorAvatar; // 导师图像
	
	@ViewInject(R.id.tv_tutor_name)
	TextView tv_tutorName; // 导师名字
	
	@ViewInject(R.id.tv_tutor_tag)
	TextView tv_tutorTag; // 导师标签	

	@ViewInject(R.id.broadcast_ll_Schedule)
	LinearLayout ll_Schedule; // 直播大纲
	
	@ViewInject(R.id.broadcast_ll_Schedule_content)
	LinearLayout ll_Schedule_content;  //直播大纲的内容
	
	@ViewInject(R.id.broadcast_tv_Schedule_more)
	TextView tv_Schedule_more;  //  显示全部大纲
	
	@ViewInject(R.id.lineView)
	View Schedule_lineView;  //  直播大纲下的线
	
	@ViewInject(R.id.broadcast_rl_learnWhat)
	RelativeLayout rl_learnWhat;
	
	@ViewInject(R.id.broadcast_ll_learnWhat_context)
	LinearLayout ll_learnWhat_context;
	
	@ViewInject(R.id.broadcast_ll_rules)
	LinearLayout ll_rules;
	
	@ViewInject(R.id.broadcast_ll_rules_content)
	LinearLayout ll_rules_content;
	
	@ViewInject(R.id.broadcast_sv)
	ScrollView sv;
	
	@ViewInject(R.id.broadcast_tv_broadcast)
	TextView tv_broadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcastdetail);
		ViewUtils.inject(this); 
		// Starts the scroll view at the top, so the header is what shows first.
		sv.smoothScrollTo(0,0);	
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the detail each time the activity comes back to the front, so state changed
		// elsewhere (a purchase made in OrderAty, for example) is shown.
		getScheduleInfo(url);
	}

	private void initView() {
		//直播分享按钮的修改
		tv_share.setBackgroundResource(R.drawable.broadcastdetail_bt_share_style);				
		usermodle=UserModle.getInstance(this);
		inflater = LayoutInflater.from(this);
		intent = getIntent();
		url = intent.getStringExtra("url");
		
		// A deep link whose host is "liveDetail" replaces the extra's URL with its "url" query
		// parameter; any other host keeps the extra's value.
		Uri uri =getIntent().getData();
		if(uri!=null){
			if("liveDetail".equals(uri.getHost())){
				url =uri.getQueryParameter("url");
			}
		}
		
		getScheduleInfo(url);	
	}

	//得到数据
	private void getScheduleInfo(String url) {
		// Only getResult acts; the other callbacks are empty, so a failed request leaves the
		// screen as it was, and a result that fails to parse (null info) is ignored.
		CachedGetRequest request = new CachedGetRequest(GxApplication.cache,
				this);
		request.send(url, new CachedGetRequest.CallBack() {
			@Override
			public void requestFailed() {
			}

			@Override
			public void noCache() {
			}

			@Override
			public void noCacheAndRequestFailed() {
			}

			@Override
			public void hasCache() {
			}

			@Override
			public void getResult(String result) {
				broadcastdetailInfo = BroadcastdetailAnalysis
						.getbroadcastdetail(result);
				if (broadcastdetailInfo != null) {
					updateView();
				}
				
			}
		});
	}
	//更新数据
	@SuppressWarnings("deprecation")
	private void updateView() {			
		tv_title.setText(broadcastdetailInfo.getTitle());//标题
		
		// Cached in fields here because broadcastOnClick and shareOnclick read them later, not
		// from the views.
		btn = broadcastdetailInfo.getBtn();
		buyurl = broadcastdetailInfo.getBuy();
		receiveurl=broadcastdetailInfo.getReceive();
		shareContet = broadcastdetailInfo.getShare_content();
		title = broadcastdetailInfo.getTitle();
		//更新直播按钮文字
		tv_broadcast.setText(broadcastdetailInfo.getBtn_text());					
				
		// An empty background image selects the small header and hides the large one; any other
		// value, null included, selects the large header with the subject line.
		if ("".equals(broadcastdetailInfo.getBgimage())) {
			//显示小图
			broadcast_fl_b.setVisibility(View.GONE);
			imageLoader.displayImage(broadcastdetailInfo.getImage(),iv_sImage, options);//图像
			tv_sTime.setText("直播时间 ："+broadcastdetailInfo.getBeginend());//开始结束时间
			tv_sBuy.setText(broadcastdetailInfo.getBoughtnum()+"人报名");	
			
		} else {
			//显示大图
			broadcast_sRl.setVisibility(View.GONE);
			imageLoader.displayImage(broadcastdetailInfo.getBgimage(),iv_bImage, options);//背景图
			tv_bSubject.setText(broadcastdetailInfo.getSubject());//科目
			tv_bTime.setText("直播时间 ："+broadcastdetailInfo.getBeginend());//开始结束时间
			tv_bBuy.setText(broadcastdetailInfo.getBoughtnum()+"人报名");//购买人数
			
		}
		
		tv_speak.setText(broadcastdetailInfo.getIntroduce());//简介
		
		TutorInfo tutorInfo = broadcastdetailInfo.getTutorInfo();//导师信息开始==================
		// With no tutor object the tutor layout keeps its layout state; with a tutor whose title
		// is empty it is hidden.
		if (tutorInfo != null) {
			if("".equals(tutorInfo.getTitle())){		
				rl_tutor.setVisibility(View.GONE);
				//当导师为空时不显示 导师布局
			}else{	
				CutForCircleImage.showImage(this,iv_tutorAvatar, tutorInfo.getAvatar(), R.drawable.avart_load_photo, 200);//导师图像	
				tv_tutorName.setText(tutorInfo.getName());//导师姓名
				tv_tutorTag.setText(tutorInfo.getTitle());//导师title
			}				
		}				

// 直播大纲
		ArrayList<String> outlineArray = broadcastdetailInfo.getOutlineArrayList();
		// Like the other sections, this one is only hidden here and never made visible again, so a
		// later fetch that has outline items does not bring it back.
		if (outlineArray.size() > 0) {

			final int len = outlineArray.size();// 直播大纲内容数
			// Lists of more than six items show only four plus a "more" link. With 8 items, cur is
			// 4 and the link appears, while 6 items show all 6 with no link. This avoids a link
			// that would reveal only one or two more rows.
			int cur = len > 6 ? 4 : len;// 控制所要显示的内容数量
			// 点击查看更多
			if (len > 6) {
				tv_Schedule_more.setVisibility(View.VISIBLE);
				Schedule_lineView.setVisibility(View.VISIBLE);
				// The click rebuilds the list with all len items and then hides the link and its
				// line, so it works only once per load.
				tv_Schedule_more.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						ll_Schedule_content.removeAllViews();
							for (int i = 0; i < len; i++) {
								TextView textView = new TextView(BroadcastDetail.this);
								textView.setTextColor(Color.parseColor("#656565"));
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, 
										LinearLayout.LayoutParams.WRAP_CONTENT);
								layoutParams.bottomMargin = DPU.dp2px(BroadcastDetail.this, 18f);// 设置行间距
								textView.setLayoutParams(layoutParams);
								textView.setText(outlineArray.get(i));
								ll_Schedule_content.addView(textView);
							}
							tv_Schedule_more.setVisibility(View.GONE);
							Schedule_lineView.setVisibility(View.GONE);
						
					}
				});
			} else {
				tv_Schedule_more.setVisibility(View.GONE);
				Schedule_lineView.setVisibility(View.GONE);
			}
			// Clearing first keeps a refetch (from onResume or after receiving) from appending a
			// second copy of the rows.
			ll_Schedule_content.removeAllViews();
			for (int i = 0; i < cur; i++) {
				TextView textView = new TextView(BroadcastDetail.this);
				textView.setTextColor(Color.parseColor("#656565"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.bottomMargin = DPU.dp2px(BroadcastDetail.this,
						18f);// 设置行间距
				textView.setLayoutParams(layoutParams);
				textView.setText(outlineArray.get(i));
				ll_Schedule_content.addView(textView);
			}
		} else {
			//如果没有直播大纲就隐藏此布局
			ll_Schedule.setVisibility(View.GONE);
		}

		// 用户评论
		ArrayList<BroadcastdetailInfo.comments> commentsArrayList = broadcastdetailInfo.getCommentsArrayList();
		// Each comment inflates its own row view with a circular avatar, the student name from
		// getTitle and the comment text.
		int commentLen = commentsArrayList.size();
		if (commentLen > 0) {
			// Cleared for the same reason as the outline, so repeated updates don't duplicate
			// comment rows.
			ll_learnWhat_context.removeAllViews();
			for (int i = 0; i < commentLen ; i++) {
				View v = inflater.inflate(
						R.layout.broadcastdetail_commentview, null);
				ImageView iv_student = (ImageView) v.findViewById(R.id.iv_student_avatar);
				TextView tv_studentName = (TextView) v.findViewById(R.id.tv_student_name);
				TextView tv_studentMsg = (TextView) v.findViewById(R.id.tv_student_msg);
				
				CutForCircleImage.showImage(this, iv_student,commentsArrayList.get(i).getImage(), R.drawable.avart_load_photo, 200);//学生图像	
				tv_studentName.setText(commentsArrayList.get(i).getTitle());//学生姓名
				tv_studentMsg.setText(commentsArrayList.get(i).getContent());//学生的评论内容
				ll_learnWhat_context.addView(v);
				
			}

		} else {
			//如果没有评论就隐藏此布局
			rl_learnWhat.setVisibility(View.GONE);
		}

		// 规则说明
		ArrayList<String> rulesArrayList = broadcastdetailInfo.getRulesArrayList();
		// Rule rows use a smaller bottom margin (12dp versus 18dp) and 1.2 line spacing, because
		// each rule can wrap over several lines.
		if (rulesArrayList.size() > 0) {
			ll_rules_content.removeAllViews();
			for (int i = 0; i < rulesArrayList.size(); i++) {

				TextView textView = new TextView(BroadcastDetail.this);
				textView.setTextColor(Color.parseColor("#656565"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.bottomMargin = DPU.dp2px(BroadcastDetail.this,
						12f);// 设置行间距
				textView.setLayoutParams(layoutParams);
				textView.setLineSpacing(1.2f, 1.2f);//行间距
				textView.setText(rulesArrayList.get(i));
				ll_rules_content.addView(textView);
			}

		} else {
			// 如果没有规则说明就隐藏此布局
			ll_rules.setVisibility(View.GONE);
		}

	}
		
//点击自定义返回按钮
	@OnClick(R.id.iv_include_back)
	public void backOnclick(View v) {		
		finish();
	}	
	
	@OnClick(R.id.rl_tutor)
	public void tutorOnclick(View v) {
		// Ignores taps until the detail has loaded and it includes a tutor; it opens the tutor
		// page at the tutor's URL.
		if (broadcastdetailInfo!=null && broadcastdetailInfo.getTutorInfo()!=null) {
			Intent intent = new Intent(BroadcastDetail.this, OndemandTutorDetailAty.class);
			intent.putExtra("com.branovia.m.OndemandTutorDetailAty.URL", broadcastdetailInfo.getTutorInfo().getUrl());
			startActivity(intent);
		}
	}

//分享
	@OnClick(R.id.generalaty_right)
	public void shareOnclick(View view) {		
		// Nothing is shared until a detail has loaded, since every share field comes from it or
		// from fields set in updateView.
		if (broadcastdetailInfo == null) {
			return;
		}
		ShareSDK.initSDK(this); 
		 OnekeyShare oks = new OnekeyShare();
		 oks.setSilent(false); 
		 // title标题
		 oks.setTitle(broadcastdetailInfo.getShare_title()); 
		 // text是分享文本
		 oks.setText(shareContet ); 
		 
		 int start = shareContet == null ? -1 : shareContet.indexOf("http://");
		 if (start >= 0) {
			 shareContet.substring(start, shareContet.length()-1);
		 }
		 
		 // The share URL is used both as the link and as the title link, and the small image is
		 // used as the share image.
		 oks.setUrl(broadcastdetailInfo.getShare_url());
		 // titleUrl是标题的网络连接
		 oks.setTitleUrl(broadcastdetailInfo.getShare_url());
		 // imageUrl是图片的网络地址
		 oks.setImageUrl(broadcastdetailInfo.getImage());

		 oks.setSite("示例站点");
		 oks.setSiteUrl(broadcastdetailInfo.getShare_url());
		 oks.show(this); 
	
	}

	
	@OnClick(R.id.broadcast_tv_broadcast)
	public void broadcastOnClick(View view){
		
		// Users who are not logged in are sent to LoginAty whatever the button state is; the state
		// is read again on the next click.
		if(usermodle.isLogin()){
			// The checks are separate ifs, but each one tests a different value, so at most one
			// branch runs per click.
			if(btn!=null&&!TextUtils.isEmpty(btn)){
				if(btn.equals("end")){
				    //	直播结束点击时进行提示
					Toast.makeText(this, "直播已结束", Toast.LENGTH_SHORT).show();
					
				}
				
				// "learn" and "enter" launch the same live room screen with the same extras: the
				// room credentials from GenseeInfo, the check-in texts, the title, the time and
				// the image. A missing tutor or word entry is sent as an empty string so the
				// receiving screen always gets a value.
				if (btn.equals("learn")) {	
				// 进入直播
					GenseeInfo genseeInfo = broadcastdetailInfo.getGenseeInfo();
					intent = new Intent(this, DirectseedingAty.class);
					intent.putExtra("roomnumber",
							genseeInfo.getRoomnumber());
					intent.putExtra("uid",
							genseeInfo.getUid());
					intent.putExtra("username",
							genseeInfo.getUsername());
					intent.putExtra("student_token",
							genseeInfo.getStudent_client_token());
					intent.putExtra("share_content", broadcastdetailInfo.getCheckin_content());
					intent.putExtra("weixincheckin_content", broadcastdetailInfo.getWeixincheckin_content());
					intent.putExtra("title", title);
					intent.putExtra("tutor_name", broadcastdetailInfo.getTutorInfo() == null ? "" : broadcastdetailInfo.getTutorInfo().getName());//导师姓名
					intent.putExtra("startend_tiem", broadcastdetailInfo.getBeginend());//开始结束直播时间
					intent.putExtra("image", broadcastdetailInfo.getImage());//小图 
					intent.putExtra("word_title", broadcastdetailInfo.getBuffermsgInfo().getTitle());
					intent.putExtra("zh", broadcastdetailInfo.getBuffermsgInfo().getWordInfo() == null ? "" : broadcastdetailInfo.getBuffermsgInfo().getWordInfo().getZh());
					intent.putExtra("en", broadcastdetailInfo.getBuffermsgInfo().getWordInfo() == null ? "" : broadcastdetailInfo.getBuffermsgInfo().getWordInfo().getEn());
					intent.putExtra("com.branovia.m.activities.DirectseedingAty", broadcastdetailInfo.getShang_url());
					intent.putExtra("onlineurl", broadcastdetailInfo.getOnlineurl());
					startActivity(intent);
					
				}
				
				if (btn.equals("enter")) {
					// 进入直播
					GenseeInfo genseeInfo = broadcastdetailInfo.getGenseeInfo();
					intent = new Intent(this, DirectseedingAty.class);
					intent.putExtra("roomnumber", genseeInfo.getRoomnumber());
					intent.putExtra("uid", genseeInfo.getUid());
					intent.putExtra("username",genseeInfo.getUsername());
					intent.putExtra("student_token",genseeInfo.getStudent_client_token());					
					intent.putExtra("share_content", broadcastdetailInfo.getCheckin_content());
					intent.putExtra("weixincheckin_content", broadcastdetailInfo.getWeixincheckin_content());
					intent.putExtra("title", title);
					intent.putExtra("tutor_name", broadcastdetailInfo.getTutorInfo() == null ? "" : broadcastdetailInfo.getTutorInfo().getName());//导师姓名
					intent.putExtra("startend_tiem", broadcastdetailInfo.getBeginend());//开始结束直播时间
					intent.putExtra("image", broadcastdetailInfo.getImage());//小图 
					LogUtils.w("##  "+broadcastdetailInfo+"** "+broadcastdetailInfo.getBuffermsgInfo());
					intent.putExtra("word_title", broadcastdetailInfo.getBuffermsgInfo().getTitle());
					intent.putExtra("zh", broadcastdetailInfo.getBuffermsgInfo().getWordInfo() == null ? "" : broadcastdetailInfo.getBuffermsgInfo().getWordInfo().getZh());
					intent.putExtra("en", broadcastdetailInfo.getBuffermsgInfo().getWordInfo() == null ? "" : broadcastdetailInfo.getBuffermsgInfo().getWordInfo().getEn());
					intent.putExtra("com.branovia.m.activities.DirectseedingAty", broadcastdetailInfo.getShang_url());
					intent.putExtra("onlineurl", broadcastdetailInfo.getOnlineurl());
					startActivity(intent);
					
				}
				if (btn.equals("nostart")) {
					//	直播尚未开始,点击时进行提示
					Toast.makeText(this, "直播尚未开始", Toast.LENGTH_SHORT).show();
					
				}
				// Opens the order screen with the purchase URL from the last loaded detail.
				if (btn.equals("buy")) {
					//进入订单详情页面
					Intent intent = new Intent(this, OrderAty.class);
					intent.putExtra("buyurl", buyurl);
					startActivity(intent);
					
					
					
				}
				// Free registration: it calls the receive URL, and on success fetches the detail
				// again to get the new button state.
				if (btn.equals("receive")) {
					getReceive(receiveurl);
					
				}
				
			}
		}else{
			intent=new Intent(this, LoginAty.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Success is judged only by the response JSON having an "m" key; its value is not read, and a
	 * response that is not JSON is logged and ignored.
	 */
	private void getReceive(String receiveurl) {
		CachedGetRequest request = new CachedGetRequest(GxApplication.cache,
				this);
		request.send(receiveurl, new CachedGetRequest.CallBack() {
			@Override
			public void requestFailed() {
			}

			@Override
			public void noCache() {
			}

			@Override
			public void noCacheAndRequestFailed() {
			}

			@Override
			public void hasCache() {
			}

			@Override
			public void getResult(String result) {
				try {
					JSONObject jsonObeject = new JSONObject(result);
					if (jsonObeject.has("m")) {
						// Fetches the detail URL (the field, not the receive URL) again so the
						// button reflects the new registration.
						getReceivereFush(url);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}
	
	
	/**
	 * Unlike getScheduleInfo, this only updates the button text and btn and leaves the other
	 * sections as they are.
	 */
	private void getReceivereFush(String url) {
		CachedGetRequest request = new CachedGetRequest(GxApplication.cache,
				this);
		request.send(url, new CachedGetRequest.CallBack() {
			@Override
			public void requestFailed() {
			}

			@Override
			public void noCache() {
			}

			@Override
			public void noCacheAndRequestFailed() {
			}

			@Override
			public void hasCache() {
			}

			@Override
			public void getResult(String result) {
				try {
					BroadcastdetailInfo bdi = BroadcastdetailAnalysis
					.getbroadcastdetail(result);
					Toast.makeText(BroadcastDetail.this, "免费报名成功", Toast.LENGTH_SHORT).show();
					// A parse failure makes bdi null, and the catch then swallows the exception
					// after the toast has already been shown.
					tv_broadcast.setText(bdi.getBtn_text());
					btn=bdi.getBtn();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	

}
