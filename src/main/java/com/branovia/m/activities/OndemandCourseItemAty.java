/*
 * Shows one on-demand course and plays its lessons. The activity loads the course JSON from an
 * intent extra or a "courseDetail" deep link through a cached GET, parses it into mInfo, and fills
 * the header, lesson list and tutor views. Each lesson plays through prepareForVideo. That method
 * rebuilds the single MediaPlayer, plays a finished download from disk or streams after a Wi-Fi
 * check, and starts a one-second timer that fills a WatchInfo record. The record is appended to a
 * log file when another lesson starts, when the last lesson ends, or on back press. Touch gestures
 * on the video area seek, change volume and change brightness.
 */
package com.branovia.m.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branovia.m.R;
import com.branovia.m.adapter.OndemandCourseItemAtyAdapter;
import com.branovia.m.analysis.OndemandCourseItemAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandCourseItemCourseInfo;
import com.branovia.m.bean.OndemandCourseItemInfo;
import com.branovia.m.bean.OndemandCourseItemTryInfo;
import com.branovia.m.others.CursorDLPopupWindow;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.LightnessController;
import com.branovia.m.utils.UserModle;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.branovia.m.view.VideoControllerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valderix.DownloadManager.DownloadManager;
import com.valderix.DownloadManager.TaskInfo;
import com.valderix.etagcache.CachedGetRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own surface callback, player listener and VideoControllerView control, so
 * the controller and the gestures all act on the one mPlayer field. That field is replaced on
 * every lesson change.
 */
public class OndemandCourseItemAty extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, VideoControllerView.MediaPlayerControl, MediaPlayer.OnCompletionListener {

	// 接收的课程url
	public static final String URLADDR = "com.branovia.m.OndemandCourseItemAty.URL";
	/**
	 * WILL_PLAY is an int extra read after the course loads. SHOULD_PLAY auto-plays the lesson
	 * whose vid equals the PLAY_ID extra, and 2 opens the download popup. Any other value does
	 * nothing.
	 */
	public static final String WILL_PLAY = "com.branovia.m.WILL_PLAY";
	public static final String PLAY_ID = "com.branovia.m.PLAY_ID";
	public static final int SHOULD_PLAY = 1;

	// 主界面
	@ViewInject(R.id.ondemand_course_item_aty_main) RelativeLayout rl_main;
	@ViewInject(R.id.lv_ondemand_course_aty) ListView lvOndemandCourseAty;
	@ViewInject(R.id.pb_ondemand_course_aty) ProgressBar pbOndemandCourseAty;
	@ViewInject(R.id.iv_ondemand_course_aty) ImageView ivOndemandCourseItemAty;
	@ViewInject(R.id.iv_ondemand_course_item_fav) ImageView ivOndemandCourseItemFav;
	@ViewInject(R.id.tv_ondemand_course_item_btn) TextView tvOndemandCourseItemBtn;
	@ViewInject(R.id.tv_ondemand_course_aty_title) TextView tvOndemandCourseAtyTitle;
	@ViewInject(R.id.tv_ondemand_course_aty_summary) TextView tvOndemandCourseAtySummary;
	/**
	 * The video surface. Its holder is kept in the holder field and attached to each new player in
	 * surfaceCreated and onPrepared.
	 */
	@ViewInject(R.id.sv_ondemand_course_aty) SurfaceView svOndemandCourseAty;
	/**
	 * The overlay shown in onCompletion when a non-"learn" course's clip ends. Its upper text
	 * margin depends on the orientation.
	 */
	@ViewInject(R.id.rl_ondemand_course_aty_indi) RelativeLayout rlOndemandCourseAtyIndi;
	/**
	 * The video container. It receives the gesture listener once playback is prepared, and
	 * onConfigurationChanged resizes it.
	 */
	@ViewInject(R.id.fl_ondemand_course_aty) FrameLayout flOndemandCourseAty;
	@ViewInject(R.id.tv_ondemand_course_tutor_name) TextView tvOndemandCourseTutorName;
	@ViewInject(R.id.tv_ondemand_course_tutor_detail) TextView tvOndemandCourseTutorDetail;
	@ViewInject(R.id.iv_ondemand_course_tutor) ImageView ivOndemandCourseTutor;
	@ViewInject(R.id.tv_ondemand_course_tutor) TextView tvOndeamdnCourseTutor;
	@ViewInject(R.id.rl_tutor) RelativeLayout rlTutor;
    @ViewInject(R.id.tv_ondemand_course_aty_indi_above) TextView tvOndemandCourseAtyIndiAbove;
    @ViewInject(R.id.tv_ondemand_course_aty_indi_below) TextView tvOndemandCourseAtyIndiBelow;
    /**
     * The gesture feedback box: an icon plus text for seek time, volume or brightness. Each
     * gesture step shows it, and ACTION_UP hides it.
     */
    @ViewInject(R.id.ll_media_player_indicator) LinearLayout llIndicator;
    @ViewInject(R.id.tv_media_player_indicator) TextView tvIndicator;
    @ViewInject(R.id.iv_media_player_indicator) ImageView ivIndicator;
	@ViewInject(R.id.tv_download) TextView tv_download;
    // 数据Bean
	private OndemandCourseItemInfo mInfo = new OndemandCourseItemInfo();
	// 之前保存的url请求
	private String apiurl;
	//播放时的下面numItem
	private ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	// 适配器
	private OndemandCourseItemAtyAdapter mAdapter = null;
	// 媒体播放器
	private MediaPlayer mPlayer = null;
	//AudioManager
	private AudioManager mAudioManager = null;
	//获取Uesr模型
	private UserModle usermodle =null;
	// 屏幕的信息
	private int width = 0, height = 0;
	/**
	 * The minimum per-move travel in pixels on an axis for a swipe to count: 18 dp rounded, e.g.
	 * density 2.0 gives 36 px.
	 */
	private int threshold = 0;
	/**
	 * The position of the last handled move. It is updated only after a move passes the threshold,
	 * so deltas are incremental and small moves accumulate until they cross it.
	 */
	private float mLastMotionX, mLastMotionY;
	/**
	 * The touch-down point. ACTION_UP compares against it to tell a tap from a drag.
	 */
	private int startX, startY;
	// SurfaceHodler
	private SurfaceHolder mVideoHolder = null;
	// 播放MediaController
	private VideoControllerView mController = null;
	// 当前视频的url
	private String videoUrl = null;
	private String videoTitle = null;
	private String videoId = null;
    /**
     * The index of the playing lesson in getCourseItem(), or -1 for a trial clip. onCompletion
     * uses it to advance to the next lesson.
     */
    private int videoPos = -1;
    // 每个打点区间的时长
	private int slipTime = 1;
	/**
	 * True from when a lesson is set up in prepareForVideo until its record is written at the end
	 * of the course. Callers check it before stamping exit data and saving.
	 */
	private boolean isDirty=false;
	
    /**
     * The watch record for one lesson. tEnter and tExit are Unix seconds as strings. duration
     * counts timer ticks (about seconds while playing), and exitpos is the playback second plus
     * one.
     */
    private class WatchInfo{
    	int uid;
    	String videoid;
    	String vgroupid;
    	String tEnter;
    	String tExit;
    	int duration = 0;
    	int exitpos = 0;
    	/**
    	 * One flag per hundredth of the video, set to 1 when the timer sees playback in that
    	 * slice. Index 99 is the start and index 0 the end.
    	 */
    	byte winfo[] = new byte[100];
    }
    /**
     * Stays null until the first prepareForVideo. Readers are guarded by isDirty or run only after
     * a lesson was prepared.
     */
    private WatchInfo winfo;
    
    /**
     * Lets the timer count. It is cleared on pause, buffering, stop and Wi-Fi loss, and set again
     * on start, buffering end and resume.
     */
    private boolean canCountDuration = false;
	/**
	 * Appends the current record as one line of text. Records with under 2 counted seconds or an
	 * exit position under 2 are dropped.
	 */
	private void saveWatchLog(){
		//不保存超短播放
		if(winfo.duration < 2 || winfo.exitpos < 2) return ;
		
    	TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneId = tm.getDeviceId();
        // The model name loses commas and pipes because those characters separate the fields of
        // the record.
        String phoneType = Build.MODEL.replace(",", "");
        phoneType = phoneType.replace("|", "");
        // The log directory under the external storage root is created on first use, and records
        // go to the "watchlog" file in it.
        String slog = Environment.getExternalStorageDirectory().toString() + "/branovia/tmp";
    	File flog = new File(slog);
    	if(!flog.exists()) flog.mkdirs();
		slog = slog + "/watchlog";
		File mFile = new File(slog);
		
    	StringBuilder sb = new StringBuilder();
    	// Packs the 100 flags into 25 hex digits, four flags per digit with the first as the 8s
    	// bit. For example, flags 1,0,1,1 give 8+2+1=11, written "b".
    	for(int i=0; i<100; i+=4){
    		Integer tmp = winfo.winfo[i]*8 + winfo.winfo[i+1]*4 + winfo.winfo[i+2]*2 + winfo.winfo[i+3]*1;
        	sb.append(Integer.toHexString(tmp.intValue()));
    	}
        
        try {
            // The writer opens in append mode. Each record ends with ";" and no newline, so
            // records sit back to back. On IOException the stack trace is printed and the record
            // is not written.
            FileWriter writer = new FileWriter(slog, true);
        	String str = phoneId + "|" + winfo.uid + "," + winfo.videoid + "," + winfo.vgroupid + "," + winfo.tEnter + "," + winfo.tExit + "," + winfo.duration + "," + winfo.exitpos + "," + sb.toString() + "," + phoneType + ";";
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onStart() {
		// Resumes the player paused in onStop and re-enables counting.
		mPlayer.start();
		canCountDuration = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Pauses playback and counting, and hides the controller, while the activity is not
		// visible.
		mPlayer.pause();
		canCountDuration = false;
		mController.hide();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the player is released. The receiver is unregistered only
		// when firstTimeReceiver is false, meaning prepareForVideo registered it.
		if(timer != null) timer.cancel();
		mPlayer.release();
		mPlayer = null;
		if (connReceiver != null && !firstTimeReceiver)
			unregisterReceiver(connReceiver);
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		usermodle = UserModle.getInstance(OndemandCourseItemAty.this);
		// 与TouchEvent阈值
		threshold = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);

		// keep screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The title feature must be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ondemand_course_item_aty);
		// Binds the @ViewInject fields and @OnClick methods, so it has to follow setContentView.
		ViewUtils.inject(this);

		// 获取屏幕信息
		width = this.getResources().getDisplayMetrics().widthPixels;
		height = this.getResources().getDisplayMetrics().heightPixels;

		// 计算与TouchEvent阈值
		threshold = (int) (18 * this.getResources().getDisplayMetrics().density + 0.5f);
		
		// 获取接收的url
		apiurl = getIntent().getStringExtra(URLADDR);
		// 判断uri url
		Uri uri = getIntent().getData();
		if (uri != null) {
			if ("courseDetail".equals(uri.getHost()))
				apiurl = uri.getQueryParameter("url");
		}
		// 显示加载图片
		ivOndemandCourseItemAty.setImageResource(R.drawable.broadcast_loding_imag);

		
		// Only hasCache and getResult do work here. getResult parses the response into mInfo,
		// refreshes the views, attaches the download click, and then acts on WILL_PLAY.
		new CachedGetRequest(GxApplication.cache, this)
		.send(apiurl, new CachedGetRequest.CallBack() {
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
				isCachedBase =true;
			}
			@Override
			public void getResult(String result) {
				// 解析
				OndemandCourseItemAnalysis.doParse(result, mInfo);
				// An empty add-favourite URL means the course is already a favourite, so the
				// pressed icon is shown. setFav uses the same rule.
				if ("".equals(mInfo.getAddfav())) {
					ivOndemandCourseItemFav.setImageResource(R.drawable.collect_btn_press);
				}

				// 更新显示
				updateViews();
				tv_download.setOnClickListener(new downloadOnclick());
				int play = getIntent().getIntExtra(WILL_PLAY, -1);
				switch (play) {
				case SHOULD_PLAY:
					// A linear search for the first lesson whose vid matches PLAY_ID. It plays
					// without the Wi-Fi test, and nothing plays when no vid matches.
					for (int i = 0; i < mInfo.getCourseItem().size(); i++) {
						if (mInfo.getCourseItem().get(i).getVid().equals(getIntent().getStringExtra(PLAY_ID))) {
							videoPos = i;
							videoUrl = mInfo.getCourseItem().get(i).getUrl();
							videoTitle = mInfo.getCourseItem().get(i).getTitle();
							videoId = mInfo.getCourseItem().get(i).getVid();
							prepareForVideo(videoUrl, videoTitle, videoPos, false);
							break;
						}
					}
					break;
				case 2:
					// A popup that is already showing is left alone. Otherwise a new one is shown
					// 400 ms later.
					if((window != null) && window.isShowing())
						break;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							window = new CursorDLPopupWindow(
									OndemandCourseItemAty.this, mInfo,apiurl);
							window.setBackgroundDrawable(new BitmapDrawable());
							window.showAtLocation(rl_main, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);	
						}
					}, 400);
					break;

				default:
					break;
				}
			}
		});

				// 准备播放
				mPlayer = new MediaPlayer();
				mController = new VideoControllerView(this);
				mVideoHolder = svOndemandCourseAty.getHolder();
				mVideoHolder.addCallback(this);
			
	}
	
	@SuppressWarnings("deprecation")
	private void updateViews() {

		
		/**
		 * 显示大图
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.broadcast_loding_imag)
				.build();
		ImageLoader.getInstance().displayImage(mInfo.getImage(), ivOndemandCourseItemAty, options);
		
		
		tvOndemandCourseAtyTitle.setText(mInfo.getTitle());
		tvOndemandCourseAtySummary.setText(mInfo.getSummary());
		tvOndemandCourseItemBtn.setText(mInfo.getBtn_text());
		// 添加课程信息列表
		dataList.clear();
		for (int i = 0; i < mInfo.getCourseItem().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mInfo.getCourseItem().get(i).getTitle());
			map.put("duration", mInfo.getCourseItem().get(i).getDuration());
			dataList.add(map);
		}
		mAdapter = new OndemandCourseItemAtyAdapter(this, dataList);
		lvOndemandCourseAty.setAdapter(mAdapter);
		// 根据子项设置listview高度
		ViewHeightBasedOnChildren.setListView(lvOndemandCourseAty);
		// 设置列表点击事件
		lvOndemandCourseAty.setOnItemClickListener(lvOnItemClicklistener);

		// 辅导老师详情
		tvOndemandCourseTutorName.setText(mInfo.getTutorName());
		tvOndemandCourseTutorDetail.setText(mInfo.getTutorDescription());
		CutForCircleImage.showImage(this, ivOndemandCourseTutor, mInfo.getTutorImage(), 200);
		rlTutor.setOnClickListener(tutorDetailListener);
		tvOndeamdnCourseTutor.setOnClickListener(tutorDetailListener);
	}

	/**
	 * Opens the tutor detail screen, passing mInfo.getUrl() as that screen's URL extra.
	 */
	private View.OnClickListener tutorDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 转到辅导老师详情界面
			Intent i = new Intent(OndemandCourseItemAty.this, OndemandTutorDetailAty.class);
			i.putExtra("com.branovia.m.OndemandTutorDetailAty.URL", mInfo.getUrl());
			startActivity(i);
		}
	};

	/**
	 * A signed-in user's tap depends on getBtn(). "learn" plays the tapped lesson, "buy" always
	 * plays the first trial clip with videoPos -1, and "receive" shows a toast and stops. Any
	 * other value changes only the title and replays the previous URL.
	 */
	private AdapterView.OnItemClickListener lvOnItemClicklistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(usermodle.isLogin()){
				videoTitle = mInfo.getCourseItem().get(position).getTitle();
				if ("learn".equals(mInfo.getBtn())){
					videoUrl = mInfo.getCourseItem().get(position).getUrl();
					videoId = mInfo.getCourseItem().get(position).getVid();
					 videoPos = position;
				}
				else if ("buy".equals(mInfo.getBtn())) {
					videoUrl = mInfo.getTryCourses().get(0).getUrl();
					videoId = mInfo.getTryCourses().get(0).getVid();
					videoPos = -1;
					Toast.makeText(OndemandCourseItemAty.this, "正在播放试看", Toast.LENGTH_SHORT).show();
				}
				else if ("receive".equals(mInfo.getBtn())) {
					Toast.makeText(OndemandCourseItemAty.this, "请先领取或购买课程", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			else{
				Intent intent = new Intent(OndemandCourseItemAty.this, LoginAty.class);
				startActivity(intent);
				return;
			}
			//如果播放过，则保存
			if(isDirty){
				Long tsLong = System.currentTimeMillis()/1000;
			    winfo.tExit = tsLong.toString();
				winfo.exitpos = mPlayer.getCurrentPosition()/1000 + 1;
			}
			prepareForVideo(videoUrl, videoTitle, videoPos, true);
		}
	};

	/**
	 * The surface holder from surfaceCreated. onPrepared re-applies it because every lesson gets a
	 * new player.
	 */
	private SurfaceHolder holder = null;
	
	@SuppressLint("UseValueOf")
	private void prepareForVideo(String url, String title, int pos, boolean testWifi) {
		if ((url != null) && !"".equals(url) && ((wifiDialog == null) || !wifiDialog.isShowing())) {
			if(isDirty) saveWatchLog(); //直接开始播放下一节前 要将上一节播放 记录。
			rlOndemandCourseAtyIndi.setVisibility(View.GONE);
			ivOndemandCourseItemAty.setVisibility(View.GONE);
			svOndemandCourseAty.setVisibility(View.VISIBLE);
			pbOndemandCourseAty.setVisibility(View.VISIBLE);

			//初始 打点
			isDirty = true;
			canCountDuration = true; //可以打点了
			// A new record for this lesson: user id, current videoId, the first lesson's album id
			// as group, entry time, zero duration and cleared flags.
			winfo = new WatchInfo();
			winfo.uid = UserModle.getInstance(this).getUserid();
			winfo.videoid = videoId;
			winfo.vgroupid = mInfo.getCourseItem().get(0).getAlbumid();
			Long tsLong = System.currentTimeMillis()/1000;
		    winfo.tEnter = tsLong.toString();
		    winfo.duration = 0;
		    for(int i=0; i<100;++i) winfo.winfo[i] = 0;
			
			
			// Highlights the row at pos. Invalidating the data set makes the list redraw with that
			// selection.
			mAdapter.setSelectItem(pos);
			mAdapter.notifyDataSetInvalidated();

			// The old timer and player are discarded and a new player gets all four listeners. It
			// has no display until onPrepared sets the holder.
			if(timer != null) timer.cancel();
			mPlayer.release();
			mPlayer = null;
			mPlayer = new MediaPlayer();
			mPlayer.setOnInfoListener(this);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnErrorListener(this);
			
			
			mController.setAnchorView(flOndemandCourseAty);
			mController.setMediaPlayer(this);
			
			//先判断是否是在下载的视频
			DbUtils db = DownloadManager.getInstance().getDb();
			TaskInfo ti = null;
			try {
				ti = db.findFirst(Selector.from(TaskInfo.class).where("uid","=",UserModle.getInstance(this).getUserid()+"").and("dUrl","=" ,url));
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			if((ti != null ) && (ti.getState() == 2)){
				url = ti.getFilePath();
				
				//判断广播是否被注册
				if(connReceiver!=null && !firstTimeReceiver)
				{
					firstTimeReceiver = false;
					unregisterReceiver(connReceiver);
				}
				connReceiver = null;
			}   //否则就判断是否在wifi下：
			else{  
				// Without Wi-Fi the prompt is shown and the method returns before setting a data
				// source. The new record and player already exist, and the prompt's continue
				// button calls back with testWifi=false.
				if (testWifi && !isWifiConn()) {
					showConnDialog(1);
					return;
				} else {
					// A fresh receiver replaces any earlier one. When Wi-Fi disconnects while
					// playing, it pauses, stops counting and shows the resume prompt.
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
					// 先注销之前注册的广播
					if (connReceiver != null && !firstTimeReceiver)
						unregisterReceiver(connReceiver);
					connReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
									Context.CONNECTIVITY_SERVICE);
							NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
							if (!wifiNetInfo.isConnected()) {
								if (mPlayer.isPlaying()) {
									canCountDuration = false;
									mPlayer.pause();
									showConnDialog(0);
								}
							}
						}
					};
					registerReceiver(connReceiver, intentFilter);
					firstTimeReceiver = false;
				}	
			}
			// prepareAsync returns at once, and onPrepared starts playback. Any exception is only
			// printed, leaving the player unprepared.
			try {
				mPlayer.setDataSource(url);
				mPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				System.out.println("MyMediaPlayer: IllegalArgumentException");
				e.printStackTrace();
			} catch (SecurityException e) {
				System.out.println("MyMediaPlayer: SecurityException");
				e.printStackTrace();
			} catch (IllegalStateException e) {
				System.out.println("MyMediaPlayer: IllegalStateException");
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("MyMediaPlayer: IOException");
				e.printStackTrace();
			}
			
			//同步视频播放的过程
			if(timer != null) timer.cancel(); //结束原来的计时器
			timer = new Timer(); 
	        timer.schedule(new TimerTask() {
	           	@Override
	           	public void run() {
		   			MediaPlayer p = mPlayer;
		   			try {
		   				if(canCountDuration && p != null && p.isPlaying()){
		   					winfo.duration ++;
		   					if(slipTime > 0)
		   						winfo.winfo[Math.max(0, Math.min(99, 99 - p.getCurrentPosition()/slipTime))] = 1;
		   				}
		   			} catch (IllegalStateException e) {
		   			}
	          	}
	        }, 0, 1000);	
		}
	}
	
	/**
	 * Opens the order screen with the buy URL. Request code 0 makes onActivityResult reload the
	 * course.
	 */
	@OnClick(R.id.rl_ondemand_course_aty)
	public void rlOndemandCourseAtyOnclick(View v) {
		Intent intent = new Intent(this, OrderAty.class);
		intent.putExtra("buyurl", mInfo.getBuy());
		startActivityForResult(intent, 0);
	}

	/**
	 * Works like a list tap on lesson 0 but needs at least one lesson. It shows the login screen
	 * when the user is signed out.
	 */
	@OnClick(R.id.iv_ondemand_course_aty)
	public void ivOndemandCourseAtyOnClick(View v) {
		if(mInfo.getCourseItem().size()>0){
			if(usermodle.isLogin()){
				videoTitle = mInfo.getCourseItem().get(0).getTitle();
				if ("learn".equals(mInfo.getBtn())){
					videoUrl = mInfo.getCourseItem().get(0).getUrl();
					videoId = mInfo.getCourseItem().get(0).getVid();
					videoPos = 0;
				}
				else if ("buy".equals(mInfo.getBtn())) {
					videoUrl = mInfo.getTryCourses().get(0).getUrl();
					videoId = mInfo.getTryCourses().get(0).getVid();
					videoPos = -1;
					Toast.makeText(OndemandCourseItemAty.this, "正在播放试看", Toast.LENGTH_SHORT).show();
				}
				else if ("receive".equals(mInfo.getBtn())) {
					Toast.makeText(OndemandCourseItemAty.this, "请先领取或购买课程", Toast.LENGTH_SHORT).show();
					return;
				}
				prepareForVideo(videoUrl, videoTitle,videoPos,true);
			}
			else{
				Intent intent = new Intent(OndemandCourseItemAty.this, LoginAty.class);
				startActivity(intent);
			}
		 }
	    }
		
	/**
	 * The main button follows getBtn(): an empty value does nothing, "learn" plays lesson 0, "buy"
	 * opens the order screen and "receive" claims the course. Signed-out users go to login with
	 * request code 0, so returning refreshes the button.
	 */
	@OnClick(R.id.tv_ondemand_course_item_btn)
	public void tvOndemandCourseItemBtnOnclick(View V) {
		if(usermodle.isLogin()){
			String btn = mInfo.getBtn();
			if (btn == null || TextUtils.isEmpty(btn))
				return;
			if(btn.equals("learn")){
				videoTitle = mInfo.getCourseItem().get(0).getTitle();
				videoUrl = mInfo.getCourseItem().get(0).getUrl();
				videoId = mInfo.getCourseItem().get(0).getVid();
				videoPos = 0;
				prepareForVideo(videoUrl, videoTitle,videoPos,true);
			}	
			if(btn.equals("buy")){
				Intent intent = new Intent(this, OrderAty.class);
				intent.putExtra("buyurl", mInfo.getBuy());
				startActivityForResult(intent, 0);
			}
			if(btn.equals("receive")){
				getReceive(mInfo.getReceive());
			}
			
		}
		else{
			startActivityForResult(new Intent(this, LoginAty.class), 0);
		}
	}
	
	/**
	 * Any return for request code 0 re-fetches the course URL with HTTP caching disabled and
	 * re-parses mInfo. Only the button text is updated, and the list is not rebuilt.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			HttpUtils_2 httpUtils = new HttpUtils_2(this);
			httpUtils.configDefaultHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET, apiurl, new RequestCallBack<String>() {
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					OndemandCourseItemAnalysis.doParse(responseInfo.result, mInfo);
					tvOndemandCourseItemBtn.setText(mInfo.getBtn_text());
	
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("OndemandCourseItemAty: 网络请求失败！");
				}
			});
	
		}
	}
	
	/**
	 * Calls the claim URL, shows the response's "m" message, then reloads the course to update the
	 * button. A response that is not JSON is only printed.
	 */
	private void getReceive(String ReceiveUrl) {
		new CachedGetRequest(GxApplication.cache, this)
		.send(ReceiveUrl, new CachedGetRequest.CallBack() {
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
			}
			@Override
			public void getResult(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					Toast.makeText(OndemandCourseItemAty.this, jsonObject.getString("m"), Toast.LENGTH_SHORT).show();
					setBtntext();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Reloads the course through the cache and updates only the button text from the new
	 * getBtn_text().
	 */
	private void setBtntext() {
		new CachedGetRequest(GxApplication.cache, this)
		.send(apiurl, new CachedGetRequest.CallBack() {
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
			}
			@Override
			public void getResult(String result) {
				OndemandCourseItemAnalysis.doParse(result, mInfo);
				tvOndemandCourseItemBtn.setText(mInfo.getBtn_text());
			}
		});
	}
	
	
	/**
	 * An empty add-favourite URL means it is already a favourite, so only a toast shows. Otherwise
	 * the URL is requested with spaces removed and no cache. The "m" reply is toasted; the
	 * login-prompt message opens the login screen and any other reply marks the icon pressed.
	 */
	@OnClick(R.id.iv_ondemand_course_item_fav)
	public void setFav(View v) {
		if ("".equals(mInfo.getAddfav()))
			Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
		else {
			HttpUtils_2 httpUtils = new HttpUtils_2(this);
			httpUtils.configDefaultHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET, mInfo.getAddfav().replace(" ", ""), new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String m = null;
					try {
						m = new JSONObject(responseInfo.result).getString("m");
					} catch (JSONException e) {
						System.out.println("OndemandCourseItemAty Fav: json解析错误!");
						return;
					}
					System.out.println("########:"+m);
					Toast.makeText(OndemandCourseItemAty.this, m, Toast.LENGTH_SHORT).show();
					if ("账号未登录,请登录".equals(m)) {
						Intent intent = new Intent(OndemandCourseItemAty.this, LoginAty.class);
						startActivity(intent);
					}
					else
						ivOndemandCourseItemFav.setImageResource(R.drawable.collect_btn_press);
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("OndemandCourseItemAty: 网络请求失败！");
				}
			});
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Keeps the holder for later players and attaches it to the current one.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Shows the surface, hides the spinner and cover, enables gestures, and starts playback.
	 * slipTime becomes duration/100, e.g. 250000 ms gives 2500 ms per bucket. Under 100 ms gives
	 * 0, and the timer then skips marking.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		svOndemandCourseAty.setVisibility(View.VISIBLE);
		pbOndemandCourseAty.setVisibility(View.GONE);
		ivOndemandCourseItemAty.setVisibility(View.GONE);

		flOndemandCourseAty.setOnTouchListener(mVideoTouchListener);

		mp.start();
		mp.setDisplay(holder);
		slipTime = mp.getDuration() / 100;
	}

	/**
	 * The controller's play and pause also switch the timer's counting on and off.
	 */
	@Override
	public void start() {
		mPlayer.start();
		canCountDuration = true;
	}

	@Override
	public void pause() {
		mPlayer.pause();
		canCountDuration = false;
	}

	@Override
	public int getDuration() {
		return mPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		mPlayer.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// No buffering progress is reported; the controller always receives 0.
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	/**
	 * Full screen means landscape. toggleFullScreen requests the sensor-driven opposite
	 * orientation, and onConfigurationChanged adjusts the layout.
	 */
	@Override
	public boolean isFullScreen() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void toggleFullScreen() {
		if (!isFullScreen())
			OndemandCourseItemAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			OndemandCourseItemAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	/**
	 * When the media server dies, the same lesson is prepared again with the Wi-Fi test. Returning
	 * false lets MediaPlayer also call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			mPlayer.release();
			prepareForVideo(videoUrl, videoTitle,videoPos,true);
		}
		return false;
	}

	/**
	 * During buffering the spinner shows and the timer stops counting. Both revert when buffering
	 * ends.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			canCountDuration = false;
			pbOndemandCourseAty.setVisibility(View.VISIBLE);
		}
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			canCountDuration = true;
			pbOndemandCourseAty.setVisibility(View.GONE);
		}
		return false;
	}
	
	/**
	 * In landscape the window goes full screen, the video frame takes the whole display, the main
	 * button hides and the overlay text moves to 140 dp. In portrait the frame is 202 dp high, the
	 * button returns and the margin is 70 dp. width and height are re-read because the gestures
	 * scale by them.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			width = this.getResources().getDisplayMetrics().widthPixels;
			height = this.getResources().getDisplayMetrics().heightPixels;
			ViewGroup.LayoutParams layoutParams = flOndemandCourseAty.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = width;
			flOndemandCourseAty.setLayoutParams(layoutParams);
			tvOndemandCourseItemBtn.setVisibility(View.GONE);
	        if (rlOndemandCourseAtyIndi.getVisibility() == View.VISIBLE){
	            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvOndemandCourseAtyIndiAbove.getLayoutParams();
	            lp.topMargin = DPU.dp2px(this, 140);
	            tvOndemandCourseAtyIndiAbove.setLayoutParams(lp);
	        }
		}
		else{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			width = this.getResources().getDisplayMetrics().widthPixels;
			height = this.getResources().getDisplayMetrics().heightPixels;
			ViewGroup.LayoutParams layoutParams = flOndemandCourseAty.getLayoutParams();
			layoutParams.height = DPU.dp2px(this, 202f);
			layoutParams.width = width;
			flOndemandCourseAty.setLayoutParams(layoutParams);
			tvOndemandCourseItemBtn.setVisibility(View.VISIBLE);
			if (rlOndemandCourseAtyIndi.getVisibility() == View.VISIBLE){
	            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvOndemandCourseAtyIndiAbove.getLayoutParams();
	            lp.topMargin = DPU.dp2px(this, 70f);
	            tvOndemandCourseAtyIndiAbove.setLayoutParams(lp);
	        }
		}
	}
	
	/**
	 * Classifies each move by its delta against threshold. Both axes over it picks the larger; one
	 * axis over it picks that axis; otherwise the move is ignored. For example, threshold 36 with
	 * dX 50 and dY 10 seeks.
	 */
	private View.OnTouchListener mVideoTouchListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		    float x = event.getX();
		    float y = event.getY();

		    switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN: 
		    	mLastMotionX = x;
		    	mLastMotionY = y;
		    	startX = (int) x;
		    	startY = (int) y;
		    	break;

		    case MotionEvent.ACTION_MOVE: {
		        final float dX = x - mLastMotionX;
		        final float dY = y - mLastMotionY;
		        final float dXabs = Math.abs(dX);
		        final float dYabs = Math.abs(dY);
		        
		        boolean isAdjustAudio = false;
		        if (dXabs > threshold && dYabs > threshold)
		        	isAdjustAudio = dXabs < dYabs;
		        else if (dXabs < threshold && dYabs > threshold)
		        	isAdjustAudio = true;
		        else if (dXabs > threshold && dYabs < threshold)
		        	isAdjustAudio = false;
		        else
		        	break;
		        
		        if (isAdjustAudio) {
		        	// Vertical swipes on the left half change brightness and on the right half
		        	// change volume. Screen y grows downward, so a downward swipe (dY>0) lowers
		        	// the value.
		        	if (x < width / 2) {
		        		if (dY > 0)
		        			lightDown(dYabs);
		        		else if (dY < 0)
		        			lightUp(dYabs);
		        	}
		        	else {
		        		if (dY > 0)
		        			volumeDown(dYabs);
		        		else if (dY < 0)
		        			volumeUp(dYabs);
		        	}
		        }
		        else if (dX > 0)
		        	forward(dXabs);
		        else if (dX < 0)
		        	backward(dXabs);
		        
		        
		        mLastMotionX = x;
		        mLastMotionY = y;
		    }
		    break;

		    // Travel beyond threshold from the down point makes this a drag. Otherwise the tap
		    // toggles the controller, shown with the lesson title. isClick is reset for the next
		    // touch.
		    case MotionEvent.ACTION_UP:
		        if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold)
		            isClick = false;
		        
		        mLastMotionX = 0;
		        mLastMotionY = 0;
		        startX = 0;
		        if (isClick){
		            if (mController.isShowing())
		                mController.hide();
		            else
		                mController.show(videoTitle);
		        }
		        
		        isClick = true;
		        llIndicator.setVisibility(View.GONE);
		        break;

		    default:
		    }
		    // Returns true to consume the touch, so the rest of the gesture keeps arriving here.
		    return true;
		}
	};

	/**
	 * For a non-"learn" course, the end of the clip shows the overlay instead of the video. For
	 * "learn", the exit is stamped, and the last lesson resets the view, clears the selection and
	 * saves. Any other lesson advances to videoPos+1, whose prepareForVideo saves the finished
	 * record. Gestures are detached until the next onPrepared.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if(!"learn".equals(mInfo.getBtn())){
			svOndemandCourseAty.setVisibility(View.GONE);
			ivOndemandCourseItemAty.setVisibility(View.GONE);
			pbOndemandCourseAty.setVisibility(View.GONE);
			
			 rlOndemandCourseAtyIndi.setVisibility(View.VISIBLE);
		     ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) 
		    		 tvOndemandCourseAtyIndiAbove.getLayoutParams();
		     if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		         layoutParams.topMargin = DPU.dp2px(OndemandCourseItemAty.this, 140);
		     }
		     else{
		         layoutParams.topMargin = DPU.dp2px(OndemandCourseItemAty.this, 70);
		     }
		     tvOndemandCourseAtyIndiAbove.setLayoutParams(layoutParams);
		}
		else {
			//停止打点
			//如果播放过，则保存
			if(isDirty){
				Long tsLong = System.currentTimeMillis()/1000;
			    winfo.tExit = tsLong.toString();
			    winfo.exitpos = mPlayer.getCurrentPosition()/1000 + 1;
			}
			
			if(videoPos == mInfo.getCourseItem().size() - 1){
				svOndemandCourseAty.setVisibility(View.GONE);
				pbOndemandCourseAty.setVisibility(View.GONE);
				ivOndemandCourseItemAty.setVisibility(View.VISIBLE);
				rlOndemandCourseAtyIndi.setVisibility(View.GONE);
				mAdapter.setSelectItem(-1);
				mAdapter.notifyDataSetInvalidated();
				
				//播放完了，保存记录
				saveWatchLog();
				isDirty = false;
			}
			else{
				videoTitle = mInfo.getCourseItem().get(videoPos+1).getTitle();
				videoUrl = mInfo.getCourseItem().get(videoPos+1).getUrl();
				videoId = mInfo.getCourseItem().get(videoPos+1).getVid();
				videoPos = videoPos+1;
				prepareForVideo(videoUrl, videoTitle,videoPos,true);
			}
			
		}
		flOndemandCourseAty.setOnTouchListener(null);
	}
	
	/**
	 * In landscape, back only returns to portrait. In portrait it stamps the exit, stops the
	 * timer, saves the record and finishes.
	 */
	@Override
	public void onBackPressed() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			OndemandCourseItemAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else{
			if(isDirty){
				Long tsLong = System.currentTimeMillis()/1000;
			    winfo.tExit = tsLong.toString();
			    winfo.exitpos = mPlayer.getCurrentPosition()/1000 + 1;
			    if(timer != null) timer.cancel();
				saveWatchLog();
			}
			finish();
		}
	}
	
	@Override
	public void MPCBack() {
		onBackPressed();
	}


	@Override
	public void MPCShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(false);
		oks.setTitle(mInfo.getTitle());
		String text = mInfo.getShare_content();
		oks.setText(text);
		int start = text.indexOf("http://");
		if (start < 0) start = text.indexOf("https://");
		String url = start < 0 ? "" : text.substring(start, text.length()-1);
		oks.setUrl(url);
		oks.setTitleUrl(url);
		oks.setImageUrl(mInfo.getImage());
		oks.setSite("贵学");
		oks.setSiteUrl(url);
		oks.show(this);
	}

	/**
	 * The controller forwards its touches here, so gestures keep working while it is shown.
	 */
	@Override
	public void MPCTouchEvent(View v, MotionEvent event) {
		mVideoTouchListener.onTouch(v, event);
	}

	// wifi Dialog
	private AlertDialog wifiDialog = null;
	/**
	 * This initial receiver is never registered, because firstTimeReceiver stays true until
	 * prepareForVideo registers its own replacement.
	 */
	private BroadcastReceiver connReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (!wifiNetInfo.isConnected()&& mPlayer.isPlaying()) {
					canCountDuration = false;
					mPlayer.pause();
					showConnDialog(0);
			}
		}
	};

	/**
	 * Stays true until the first registration. Unregistering is done only when it is false, so the
	 * unregistered initial receiver is never passed to unregisterReceiver.
	 */
	private boolean firstTimeReceiver = true;
	/**
	 * In state 1 the prompt comes before playback; continue dismisses it first, because
	 * prepareForVideo does nothing while it shows, then retries without the Wi-Fi test. In state 0
	 * playback was paused mid-way and continue resumes it. The other button stops and resets the
	 * player and shows the cover.
	 */
	private void showConnDialog(final int state) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你现在没有WiFi，是否使用流量观看？").setTitle("流量提醒").setNegativeButton("继续观看",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (state == 1) {
							wifiDialog.dismiss();
							prepareForVideo(videoUrl, videoTitle,videoPos,false);
						}
						else if(state == 0){
							mPlayer.start();
							canCountDuration = true;
						}
					}
				});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				canCountDuration = false;
				mPlayer.stop();
				mPlayer.reset();
				svOndemandCourseAty.setVisibility(View.GONE);
				pbOndemandCourseAty.setVisibility(View.GONE);
				ivOndemandCourseItemAty.setVisibility(View.VISIBLE);
				rlOndemandCourseAtyIndi.setVisibility(View.GONE);
			}
		});
		wifiDialog = builder.create();
		wifiDialog.show();
	}

	/**
	 * Checks Wi-Fi availability rather than connection, and returns false when the device has no
	 * Wi-Fi info.
	 */
	private boolean isWifiConn() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null)
			return mWiFiNetworkInfo.isAvailable();
		return false;
	}

	private void forward(float x) {
		int current = mPlayer.getCurrentPosition();
		// Seek distance is the swipe's share of the width times the duration, divided by 8. For
		// example, 108 px of 1080 on a 600000 ms video seeks 7500 ms. The result is capped at the
		// duration.
		int forwardTime = (int) (x / width * mPlayer.getDuration()) / 8;
		int currentTime = current + forwardTime;
		if (currentTime > mPlayer.getDuration())
			currentTime = mPlayer.getDuration();
		mPlayer.seekTo(currentTime);
		ivIndicator.setImageResource(R.drawable.vp_fastward);

	    String str = VideoControllerView.stringForTime(mPlayer.getCurrentPosition()) + "/" + 
	                 VideoControllerView.stringForTime(mPlayer.getDuration());
	     int end = str.indexOf("/");
	     SpannableStringBuilder style = new SpannableStringBuilder(str);
	     // The indicator reads "current/total", with the current part coloured by the given ARGB
	     // value.
	     style.setSpan(new ForegroundColorSpan(0xff5bc924), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	     tvIndicator.setText(style);
	     llIndicator.setVisibility(View.VISIBLE);
	}

	private void backward(float x) {
		int current = mPlayer.getCurrentPosition();
		// The same scaling as forward, clamped at 0 so the seek never goes before the start.
		int backwardTime = (int) (x / width * mPlayer.getDuration()) / 8;
		int currentTime = current - backwardTime;
		if (currentTime < 0)
			currentTime = 0;
		mPlayer.seekTo(currentTime);
		ivIndicator.setImageResource(R.drawable.vp_reward);

	    String str = VideoControllerView.stringForTime(mPlayer.getCurrentPosition()) + "/" + 
	                 VideoControllerView.stringForTime(mPlayer.getDuration());
	    int end = str.indexOf("/");
	    SpannableStringBuilder style = new SpannableStringBuilder(str);
	    style.setSpan(new ForegroundColorSpan(0xff5bc924), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    tvIndicator.setText(style);
	    llIndicator.setVisibility(View.VISIBLE);
	}

	private void volumeDown(float delatY) {
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The full screen height spans three times the volume range. One move must cover
		// height/(3*max) px for a step, e.g. 43 px at height 1920 and max 15. The result is
		// clamped at 0.
		int down = (int) (delatY / height * max * 3);
		int volume = Math.max(current - down, 0);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// The indicator shows volume as a percentage of max, e.g. 7 of 15 shows 46%, and 0%
		// switches to the silent icon.
		int transformatVolume = (volume * 100) / max;
	     if (transformatVolume == 0)
	         ivIndicator.setImageResource(R.drawable.vp_sound_silent);
	     else
	         ivIndicator.setImageResource(R.drawable.vp_sound);
	     tvIndicator.setText(transformatVolume + "%");
	     llIndicator.setVisibility(View.VISIBLE);
	}

	private void volumeUp(float delatY) {
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int up = (int) (delatY / height * max * 3);
		// The same scaling as volumeDown, clamped at the stream maximum.
		int volume = Math.min(current + up, max);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		int transformatVolume = (volume * 100) / max;
	     if (transformatVolume == 0)
	         ivIndicator.setImageResource(R.drawable.vp_sound_silent);
	     else
	         ivIndicator.setImageResource(R.drawable.vp_sound);
	     tvIndicator.setText(transformatVolume + "%");
	     llIndicator.setVisibility(View.VISIBLE);
	}

	private void lightDown(float delatY) {
		// Brightness runs from 0 to 255 through LightnessController, and a full-height swipe
		// covers three times that range. Multiplying by 0.3921 gives a percentage, and ceil turns
		// 255 into 100%.
		int down = (int) (delatY / height * 255 * 3);
		int currLight = LightnessController.getLightness(this);
		currLight = (currLight - down) < 0 ? 0 : (currLight - down);
		LightnessController.setLightness(this, currLight);
		ivIndicator.setImageResource(R.drawable.vp_light);
		tvIndicator.setText((int)Math.ceil(currLight * 0.3921) + "%");
	    llIndicator.setVisibility(View.VISIBLE);
	}

	private void lightUp(float delatY) {
		int up = (int) (delatY / height * 255 * 3);
		int currLight = LightnessController.getLightness(this);
		// Adds the swipe amount and clamps at 255.
		currLight = (currLight + up) <= 255 ? (currLight + up) : 255;
		LightnessController.setLightness(this, currLight);
		ivIndicator.setImageResource(R.drawable.vp_light);
		tvIndicator.setText((int)Math.ceil(currLight * 0.3921) + "%");
	    llIndicator.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Cleared when a touch ends beyond threshold from its down point, and reset to true after
	 * every ACTION_UP.
	 */
	private boolean isClick = true;

	/**
	 * Shared by prepareForVideo, onBackPressed and onDestroy. Each cancels it before replacing it
	 * or leaving.
	 */
	private Timer timer = null;
	
	/**
	 * The download popup. The WILL_PLAY value 2 path checks it so a second popup is not stacked.
	 */
	CursorDLPopupWindow window = null;
	
	/**
	 * Attached after the course first loads. "buy" opens the order screen, "receive" asks the user
	 * to claim first, and "learn" opens the download popup. Signed-out users go to login.
	 */
	public class downloadOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(usermodle.isLogin()){
				if (mInfo != null && "buy".equals(mInfo.getBtn().trim())) {
					Toast.makeText(OndemandCourseItemAty.this, "请购买课程", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(OndemandCourseItemAty.this, OrderAty.class);
					intent.putExtra("buyurl", mInfo.getBuy());
					startActivityForResult(intent, 0);
				} 
				else if (mInfo != null && "receive".equals(mInfo.getBtn().trim())) {
					Toast.makeText(OndemandCourseItemAty.this, "请先领取", Toast.LENGTH_SHORT).show();
				} 
				else if (mInfo != null && "learn".equals(mInfo.getBtn().trim())) {
					window = new CursorDLPopupWindow(OndemandCourseItemAty.this, mInfo,apiurl);
					window.setBackgroundDrawable(new BitmapDrawable());
					window.showAtLocation(rl_main, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);	
				}
			}
			else{
				Intent intent = new Intent(OndemandCourseItemAty.this, LoginAty.class);
				startActivity(intent);
			}
		}
	}
	
}
