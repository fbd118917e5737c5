/*
 * Runs a live-class screen: it joins a room through RtComp and RtSimpleImpl, shows the room's
 * document and video views, and handles public chat, hand-raising, votes, paid tips (打赏) and a
 * check-in screenshot share. onCreate injects views, registers the connectivity receiver and
 * starts the tip-list request. The first onStart reads the intent extras, builds the chat adapter
 * and the RtSimpleImpl, and calls initView, whose RtComp init answers through onInited, which
 * joins the room. SDK callbacks reach the UI through handler, mHandler or runOnUiThread. Static
 * view fields let the static showShang update this screen, and leaveCast is called on double back,
 * on the Wi-Fi dialog's cancel and in onDestroy.
 */
package com.branovia.m.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.room.RtSdk;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.ChatResource;
import com.gensee.rtrdemo.adapter.GridViewAvatarAdapter;
import com.gensee.rtrdemo.chat.PublicChatManager;
import com.gensee.rtrdemo.chat.PublicChatMessage;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.RTLog;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.gensee.vote.VoteAnswer;
import com.gensee.vote.VoteGroup;
import com.gensee.vote.VoteQuestion;
import com.branovia.m.R;
import com.branovia.m.adapter.Directseeding_chatAdapter;
import com.branovia.m.analysis.ShangAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.DirectseedingVoteInfo;
import com.branovia.m.bean.ShangInfo;
import com.branovia.m.others.ShangPopupWindow;
import com.branovia.m.utils.DirectSeedingTimePresenter;
import com.branovia.m.utils.ToastU;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RtComp.Callback supplies onInited and onErr, IChatCallBack and IDocCallBack receive room chat
 * and document events, and the OnTaskRet methods serve as the completion callback passed to
 * chatWithPublic.
 */
public class DirectseedingAty extends BaseActivity implements RtComp.Callback,
		IChatCallBack, OnTaskRet, GridViewAvatarAdapter.SelectAvatarInterface, IDocCallBack,
		OnekeyPunch.GBCallback {

	/**
	 * Handed to simpleImpl in initView; its visibility is flipped by switchVideoViews, and the
	 * handler reads that visibility to decide whether to switch back to the document.
	 */
	@ViewInject(R.id.simple_videoview)
	GSVideoView videoView;
	@ViewInject(R.id.simple_docview)
	GSDocView docView;
	/**
	 * getChatText is checked for emptiness before sending, and getRichText is sent along as the
	 * rich form of the same message.
	 */
	@ViewInject(R.id.chat_edittext)
	ChatEditText mChatEditText; // 聊天输入框
	@ViewInject(R.id.directseeding_lv_chat)
	ListView mContextListView; // 聊天内容列表
	@ViewInject(R.id.main)
	RelativeLayout mMainView; // 主视图
	@ViewInject(R.id.directseeding_text_title)
	TextView tv_title;
	@ViewInject(R.id.handUp)
	TextView tvHandUp;
	@ViewInject(R.id.directseedingaty_loading)
	LinearLayout directseeding_loading;
	@ViewInject(R.id.dierct_doc_ll)
	LinearLayout directDocLL;
	// 载入界面
	@ViewInject(R.id.directseeding_loadview_title)
	TextView tv_loadview_title;
	@ViewInject(R.id.directseeding_loadview_tutor)
	TextView tv_loadview_tutor;
	@ViewInject(R.id.directseedingaty_ll)
	RelativeLayout loadview_layout;
	// 摘要
	@ViewInject(R.id.directseeding_excessive_title)
	TextView word_tv_title;
	@ViewInject(R.id.directseeding_excessive_zh)
	TextView word_tv_zh;
	@ViewInject(R.id.directseeding_excessive_en)
	TextView word_tv_en;

	@ViewInject(R.id.hint_rl)
	RelativeLayout rl_hint; // 横屏时隐藏
	@ViewInject(R.id.frame_videos)
	FrameLayout frameVideos;// 视频
	@ViewInject(R.id.directseeding_chat_remind)
	TextView tv_remind;// 聊天提醒
	private boolean remindFlag = false; // 聊天提醒标志
	/**
	 * Guards against duplicate tip requests: GridViewitemclick clears it before sending, and it is
	 * set true again only when a request fails or the tip popup is opened again.
	 */
	private boolean canShang = true;
	@ViewInject(R.id.directseeding_chat_loadview)
	TextView tv_chat_loadview; // 聊天区域文本
	@ViewInject(R.id.directSeedingTvLiveNum)
	TextView tv_liveNum;// 直播间人数
	/**
	 * Message codes for handler; MESSAGE_SET_HAND_STATE carries the new hand state in arg1.
	 */
	private static final int MESSAGE_TOAST = 0;
	private static final int MESSAGE_SET_HAND_STATE = 1;
	private static final int MESSAGE_ON_VIDEO_ACTIVED = 2;
	private static final int MESSAGE_ON_VIDEO_LEAVED = 3;

	/**
	 * Used as the intent extra key whose value is the URL that getShangdate requests.
	 */
	public static final String SHANGURL = "com.branovia.m.activities.DirectseedingAty";

	/**
	 * Filled asynchronously by getShangdate and refetched after each successful tip; the grid
	 * position from the popup indexes its list.
	 */
	public ShangInfo shanginfo; // 打赏信息类
	@ViewInject(R.id.directseeding_dashang_img)
	ImageView iv_dashang;

	/**
	 * Values of handState; handUpClickListener picks the SDK call from the current value.
	 */
	private static final int HAND_STATE_DOWN = 0;// 举手状态
	private static final int HAND_STATE_UP = 1;
	private static final int HAND_STATE_SPEAKING = 2;

	private static final String TAG = "DirectseedingAty";

	private RtSdk mRtSdk;
	private Intent intent;
	private GenseeConfig genseeConfig;
	private RtSimpleImpl simpleImpl;
	private String domain, username, roomnumber, share_content, title,
			weixincheckin_content, image, wordtitle, zh, en, student_token,
			tutorname, beginend_time;
	/**
	 * Parsed from the "uid" extra and passed both to the chat adapter and to InitParam.setUserId.
	 */
	private long mUserID;
	@ViewInject(R.id.btn_switch_views)
	Button switchVideoViews; // 直播间view切换按钮

	/**
	 * Static so the static showShang can reach them; onCreate assigns them, so they point at the
	 * views of the most recently created instance.
	 */
	public static LinearLayout ll_daka; // 打卡图片
	public static TextView tv_shang = null; // 打赏
	public static TextView tv_sign_icon; // 打卡图标
	public static TextView tv_daka_day; // 打卡天数
	public static String msgmsg; // 消息
	public static String daysmsg; // 天数
	public static String toastmsg; // Toast提示
	public static Context context; // 上下文
	@ViewInject(R.id.chat_shang)
	TextView chat_shang;
	/**
	 * Kept so shangOnclick can tell whether a tip popup is already showing, and so shang can
	 * dismiss it when the server answers.
	 */
	private ShangPopupWindow window; // 打赏弹窗
	private Directseeding_chatAdapter chatadapter; // 聊天适配器
	/**
	 * Id of the sender of the latest public chat message, passed to chatadapter.init on each
	 * refresh.
	 */
	private long userid;

	private DirectSeedingTimePresenter presenter;
	/**
	 * Written by the check-in capture task and read by doShareAction as the image to share.
	 */
	private String mPath;
	public static boolean isPunched = false;

	/**
	 * Changed only through setHandState, which runs from handler messages, so the icon and the
	 * field stay in step.
	 */
	private int handState = HAND_STATE_DOWN;
	/**
	 * Steps DOWN to UP with roomHandup and UP to DOWN with roomHanddown. The new state is applied
	 * only when the SDK reports success, and it goes through handler so the view change runs on
	 * the main thread. In SPEAKING the listener only shows a toast.
	 */
	private View.OnClickListener handUpClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			LogUtils.d("handUpClickListener: handState:" + handState);

			switch (handState) {
			case HAND_STATE_DOWN:
				mRtSdk.roomHandup("", new OnTaskRet() {

					@Override
					public void onTaskRet(boolean isOk, int actionType, String msg) {
						if (isOk) {
							handler.obtainMessage(MESSAGE_TOAST, "举手成功").sendToTarget();
							// handState stays DOWN until handler processes this message, so a
							// second tap before then sends roomHandup again.
							handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_UP, 0).sendToTarget();
						} else {
							handler.obtainMessage(MESSAGE_TOAST, "举手失败").sendToTarget();
						}
					}

				});
				break;
			case HAND_STATE_UP:
				mRtSdk.roomHanddown(false, new OnTaskRet() {

					@Override
					public void onTaskRet(boolean isOk, int actionType, String msg) {
						if (isOk) {
							handler.obtainMessage(MESSAGE_TOAST, "取消举手成功").sendToTarget();
							handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_DOWN, 0).sendToTarget();
						} else {
							handler.obtainMessage(MESSAGE_TOAST, "取消举手失败").sendToTarget();
						}
					}
				});
				break;
			case HAND_STATE_SPEAKING:
				handler.obtainMessage(MESSAGE_TOAST, "你的话筒已打开,正在向大家讲话").sendToTarget();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Stores the state and swaps tvHandUp's background. The speaking case casts the background to
	 * AnimationDrawable, so that resource has to be an animation list.
	 */
	private void setHandState(int state) {
		switch (state) {
		case HAND_STATE_DOWN:
			handState = HAND_STATE_DOWN;
			tvHandUp.setBackgroundResource(R.drawable.raise_hand);
			break;
		case HAND_STATE_UP:
			handState = HAND_STATE_UP;
			tvHandUp.setBackgroundResource(R.drawable.raise_hand2);
			break;
		case HAND_STATE_SPEAKING:
			handState = HAND_STATE_SPEAKING;
			tvHandUp.setBackgroundResource(R.drawable.raise_hand_speak_animation);
			AnimationDrawable drawable = (AnimationDrawable) tvHandUp.getBackground();
			drawable.start();

		}
	}

	/**
	 * Set first thing in onDestroy; handler and onVotePublish check it so late SDK callbacks do
	 * not touch a finished screen.
	 */
	private boolean activityIsDestroyed = false; // 防止给销毁的DirectseedingAty发消息时报错

	/**
	 * Created as a field, so it is bound to the main thread's looper; every message is ignored
	 * once activityIsDestroyed is true.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!activityIsDestroyed) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_TOAST:
					ToastU.showToastShort(DirectseedingAty.this, (String) msg.obj);
					break;
				case MESSAGE_SET_HAND_STATE:
					setHandState(msg.arg1);
					break;
				case MESSAGE_ON_VIDEO_ACTIVED:
					switchVideoViews.setVisibility(View.VISIBLE);
					break;
				case MESSAGE_ON_VIDEO_LEAVED:
					// 视频离开时，若正在显示视频则先切回文档
					if (videoView.getVisibility() == View.VISIBLE) {
						// performClick runs the switch listener, which hides videoView and sets
						// the label, before the button itself is hidden.
						switchVideoViews.performClick();
					}
					switchVideoViews.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		};
	};

	/**
	 * Only view and receiver setup happens here; the room session is built on the first onStart.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, and ViewUtils.inject has to come
		// after it so the @ViewInject fields find their views.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.directseedingaty_layout);
		ViewUtils.inject(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(connReceiver, intentFilter);

		GenseeConfig.isUIDVerification = false;

		// intent must be set before getShangdate, which reads the tip URL from it.
		intent = getIntent();
		ChatResource.initChatResource(this);

		tv_shang = (TextView) findViewById(R.id.directseeding_tv_guibi);
		ll_daka = (LinearLayout) findViewById(R.id.directseedingaty_ll_daka);
		tv_sign_icon = (TextView) findViewById(R.id.directseeding_layout_sign_icon);
		tv_daka_day = (TextView) findViewById(R.id.directseedingaty_bt_clock);
		context = DirectseedingAty.this;
		// 获取打赏信息
		getShangdate();
	}

	/**
	 * The button has two roles: with text in the box it sends a public chat message, and with an
	 * empty box it opens the tip popup. Either way the soft keyboard is hidden afterwards.
	 */
	@OnClick(R.id.chat_shang)
	public void shangOnclick(View v) {
		if (!TextUtils.isEmpty(mChatEditText.getChatText())) {// 如果聊天编辑框有文字
			String mStringText = mChatEditText.getChatText();
			tv_chat_loadview.setVisibility(View.GONE);
			if (mContextListView.getVisibility() == View.GONE) {
				mContextListView.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(mStringText)) {
				// The activity itself is the OnTaskRet, and its onTaskRet does nothing, so a send
				// result is not reported to the user.
				mRtSdk.chatWithPublic(mStringText, mChatEditText.getRichText(), this);
				mChatEditText.setText("");
				scrollToLastMsg();
			}
		} else {// 没有文字则显示打赏框
			// Reopening the popup re-enables tipping even when the last tip succeeded, because
			// shang leaves canShang false on success.
			canShang = true;
			if (window != null && window.isShowing()) { // 防止被打开两个PopupWindow
				return;
			}
			window = new ShangPopupWindow(this, shanginfo, new GridViewitemclick());
			window.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		// 收起软键盘
		hidesoftinput();
	}

	@Override
	public void selectAvatar(String url, Drawable drawable) {

	}

	/**
	 * Puts the list on its last message, hands the three strings to the static showShang, and
	 * scrolls again.
	 */
	public void onSuccess(String msg, String dakatext, String toastmsg) {

		if (PublicChatManager.getIns().getMsgList().size() > 0) {
			mContextListView.setSelection(PublicChatManager.getIns().getMsgList().size() - 1);
		}
		showShang(msg, dakatext, toastmsg);
		scrollToLastMsg();
	}

	@OnClick(R.id.hint_rl)
	public void hint_rlOnclick(View v) {
		hidesoftinput();
	}

	// 获取Intent传来的数据
	private void getintentInfo() {
		domain = "live.example";
		share_content = intent.getStringExtra("share_content");
		weixincheckin_content = intent.getStringExtra("weixincheckin_content");
		title = intent.getStringExtra("title");
		image = intent.getStringExtra("image");
		wordtitle = intent.getStringExtra("word_title");
		zh = intent.getStringExtra("zh");
		en = intent.getStringExtra("en");
		// Integer.parseInt throws NumberFormatException when the "uid" extra is missing or not an
		// integer; the int is widened to long for mUserID.
		mUserID = Integer.parseInt(intent.getStringExtra("uid"));
		roomnumber = intent.getStringExtra("roomnumber");
		username = intent.getStringExtra("username");
		student_token = intent.getStringExtra("student_token");
		tutorname = intent.getStringExtra("tutor_name");
		beginend_time = intent.getStringExtra("startend_tiem");
	}

	/**
	 * The Wi-Fi check runs on every start, while the room setup below runs only once.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 当非wifi连接时
		if (!isWifiConn()) {
			showConnDialog();
		}
		// The session is set up once, on the first onStart.
		if (simpleImpl != null) {
			return;
		}
		// Loaded on the first onStart. mUserID must be set before the adapter and initView use it.
		getintentInfo();
		tv_title.setText(title);
		tv_loadview_title.setText(title);
		tv_loadview_tutor.setText("讲师:" + tutorname + " " + beginend_time);
		word_tv_en.setText(en);
		word_tv_title.setText(wordtitle);
		word_tv_zh.setText(zh);
		// The adapter gets mUserID before any message arrives.
		chatadapter = new Directseeding_chatAdapter(this);
		chatadapter.getmUserid(mUserID);
		mContextListView.setAdapter(chatadapter);
		// Overrides map room events to UI updates. Hand and video events only post handler
		// messages, because they can arrive off the main thread.
		simpleImpl = new RtSimpleImpl() {
			@Override
			public Context onGetContext() {
				return getBaseContext();
			}

			@Override
			protected void onVideoStart() {
			}

			@Override
			protected void onVideoEnd() {
			}

			@Override
			protected void onRelease(int reason) {
				super.onRelease(reason);
				// Reasons 1 to 3 each get a toast; any other reason is silent.
				switch (reason) {
				case 1:
					toast("被踢出该直播间");
					break;
				case 2:
					toast("时间");
					break;
				case 3:
					toast("直播课已结束");
					break;
				default:
					break;
				}
			}

			@Override
			public void onRoomJoin(int joinResult, UserInfo self) {
				super.onRoomJoin(joinResult, self);
				System.out.println("onRoomJoin");
				// Only the listed join results get a toast; code 1 and unknown codes are silent.
				switch (joinResult) {
				case 0:
					toast("加入直播间成功");
					break;
				case 2:
					toast("直播间(课堂)被锁定");
					break;
				case 3:
					toast("老师已加入");
					break;
				case 4:
					toast("当前课堂人数已满，无法加入");
					break;
				case 5:
					toast("音频编码不匹配");
					break;
				case 6:
					toast("超时");
					break;
				}
			}

			@Override
			public void onRoomPublish(State state) {
				super.onRoomPublish(state);

				state.getValue();
			}

			@Override
			public void onJoin(boolean success) {
			}

			// Shows the speaking animation; it runs after setHandState completes, so the cast
			// background is already the animation drawable.
			@Override
			public void onAudioMicOpened() {
				super.onAudioMicOpened();

				LogUtils.d("onAudioMicOpened");
				handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_SPEAKING, 0).sendToTarget();
				handler.obtainMessage(MESSAGE_TOAST, "你的话筒已打开,正在向大家讲话").sendToTarget();
			}

			@Override
			public void onAudioMicClosed() {
				super.onAudioMicClosed();

				LogUtils.d("onAudioMicOpened");

				// After the mic closes, the SDK's own hand-up flag decides whether the icon
				// returns to UP or DOWN.
				if (mRtSdk.getSelfUserInfo().IsHandup()) {
					handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_UP, 0).sendToTarget();
				} else {
					handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_DOWN, 0).sendToTarget();
				}

				handler.obtainMessage(MESSAGE_TOAST, "话筒关闭").sendToTarget();
			}

			@Override
			public void onRoomHanddown(long id) {
				super.onRoomHanddown(id);

				// Hand-down events for other users are ignored.
				if (mRtSdk.getSelfUserInfo().getId() == id) {
					handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_DOWN, 0).sendToTarget();
					handler.obtainMessage(MESSAGE_TOAST, "举手取消").sendToTarget();
				}
			}

			@Override
			public void onVideoActived(UserInfo user, boolean active) {
				super.onVideoActived(user, active);

				// Only activation shows the switch button; the hiding is done by onVideoLeave.
				if (active) {
					handler.obtainMessage(MESSAGE_ON_VIDEO_ACTIVED).sendToTarget();
				}
			}

			@Override
			public void onVideoLeave(long id) {
				super.onVideoLeave(id);

				handler.obtainMessage(MESSAGE_ON_VIDEO_LEAVED).sendToTarget();
			}
		};

		// initView comes after simpleImpl exists, because it hands the views to simpleImpl and
		// takes mRtSdk from it.
		initView();
		mChatEditText.setOnKeyListener(new mChatEditText_send());
		mChatEditText.addTextChangedListener(new mChatEditText_input());
	}

	/**
	 * Builds the join parameters, starts RtComp init (its result comes back through onInited or
	 * onErr), attaches docView and videoView, and wires the chat, document and vote callbacks.
	 */
	private void initView() {
		InitParam p = new InitParam();
		p.setDomain(domain);
		p.setNumber(roomnumber);
		p.setLoginAccount("");
		p.setLoginPwd("");
		p.setNickName(username);
		p.setJoinPwd(student_token);
		p.setUserId(mUserID); // 当前用户id
		p.setServiceType(ServiceType.ST_TRAINING);

		// With this as the callback, a successful init calls onInited, which calls joinWithParam.
		RtComp comp = new RtComp(getApplicationContext(), this);
		comp.initWithGensee(p);

		docView.showFillView();
		simpleImpl.setDocView(docView);
		simpleImpl.setVideoView(videoView);

		directDocLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidesoftinput();
			}
		});

		// mRtSdk is null until the first onStart reaches here, and chat sending, hand-raising and
		// vote submit all use it.
		mRtSdk = simpleImpl.getRtSdk();
		mRtSdk.setChatCallback(this);
		mRtSdk.setDocCallback(this);
		mRtSdk.setVoteCallback(voteCallBack);

		// 4秒后隐藏加载界面
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(4000);
					mHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		findViewById(R.id.flHandUpBackground).setOnClickListener(handUpClickListener);

		// The label names the view the next tap will show: when the video is shown the button
		// reads "文档", when it is hidden it reads "视频".
		switchVideoViews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoView.getVisibility() == View.GONE) {
					videoView.setVisibility(View.VISIBLE);
					switchVideoViews.setText("文档");
				} else {
					videoView.setVisibility(View.GONE);
					switchVideoViews.setText("视频");
				}
			}

		});
	}

	/**
	 * The grid position indexes shanginfo's list for both the tip URL and the chat message.
	 * canShang lets only the first tap through until a failure or a new popup re-enables it.
	 */
	private class GridViewitemclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int select_avatar_idex, long arg3) {
			if (canShang) {
				canShang = false;
				shang(shanginfo.getShangdataarraylist().get(select_avatar_idex).getShang(), // 打赏URL
						shanginfo.getShangdataarraylist().get(select_avatar_idex).getMessage(), // 打赏发送的消息
						select_avatar_idex); // 打赏Item的下标
			}
		}

	}

	/**
	 * resultCode is taken as a 1-based answer number for the first question only; for example,
	 * resultCode 2 marks answers.get(1) as chosen before the group is submitted.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		LogUtils.d("resultCode: " + resultCode);

		if (requestCode == REQUEST_VOTE && resultCode != RESULT_CANCELED) {
			voteGroup.getM_questions().get(0).getM_answers().get(resultCode - 1).setM_bChoose(true);

			mRtSdk.voteSubmit(voteGroup, new OnTaskRet() {

				@Override
				public void onTaskRet(boolean isOk, int arg1, String arg2) {
					LogUtils.d("Submit Vote Result: " + isOk);
				}
			});
		}
	}

	// 获取打赏信息
	private void getShangdate() {
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, intent.getStringExtra(SHANGURL),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						shanginfo = ShangAnalysis.getShanginfo(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {}
				});
	}

	/**
	 * 打赏
	 * 
	 * @param url
	 * @param text
	 * @param position
	 */
	private void shang(String url, final String text, final int position) {
		// Sends the chosen tip URL as a GET and reads "e" and "m" from the JSON reply. When e is
		// "9999", the popup closes, the tip image plays, text goes to public chat and the tip list
		// is refetched. For any other e, the popup closes and m is shown. canShang is reset only
		// in onFailure.
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 执行打赏
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String e = jsonObject.getString("e");
					String m = jsonObject.getString("m");
					if (!"9999".equals(e)) {
						window.dismiss();
						toast(m);
					} else {
						hidesoftinput();
						if (window != null && window.isShowing()) {
							window.dismiss();
						}
						showDashangImg(position);
						mRtSdk.chatWithPublic(text, "", DirectseedingAty.this);
						// Refetches so shanginfo reflects the server's state after the tip.
						getShangdate();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				canShang = true;
			}
		});
	}

	/**
	 * onPreExecute grabs the main view's drawing cache on the UI thread. doInBackground writes it
	 * as a quality-90 JPEG to one fixed file in the cache directory, replacing the previous
	 * capture, and onPostExecute opens the share popup.
	 */
	@OnClick(R.id.directseedingaty_bt_clock)
	public void clockOnclick(View v) {
		isPunched = true;
		new AsyncTask<Void, Void, String>() {

			private Bitmap bitmap;

			@Override
			protected void onPreExecute() {
				mMainView.setDrawingCacheEnabled(true);
				// The bitmap is taken before the drawing cache is switched off again.
				bitmap = Bitmap.createBitmap(mMainView.getDrawingCache());
				mMainView.setDrawingCacheEnabled(false);
			}

			@Override
			protected String doInBackground(Void... arg0) {
				mPath = getCacheDir().getAbsolutePath() + "/punchcapturetmp.jpg";
				File imageFile = new File(mPath);
				FileOutputStream fout;
				try {
					fout = new FileOutputStream(imageFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
					fout.flush();
					fout.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return mPath;
			}

			@Override
			protected void onPostExecute(String result) {
				initPunchPopWindow();
			}
		}.execute();
	}

	/**
	 * A full-screen focusable popup with two share targets; cancel and the area outside the panel
	 * both dismiss it.
	 */
	private void initPunchPopWindow() {
		final PopupWindow window = new PopupWindow(this);
		View windowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_of_punch, null);

		windowView.findViewById(R.id.punch_wechat_moment).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("WechatMoments", weixincheckin_content);
				window.dismiss();
			}
		});

		windowView.findViewById(R.id.punch_sina_weibo).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("SinaWeibo", share_content);
				window.dismiss();
			}
		});

		windowView.findViewById(R.id.punch_cancel).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
			}
		});

		windowView.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		window.setContentView(windowView);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimFade);

		window.setBackgroundDrawable(new ColorDrawable());
		window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Sets up a one-platform share using the check-in screenshot at mPath and the link found in
	 * shareText, and registers this activity as the share callback before showing the share UI.
	 */
	private void doShareAction(String platformNmae, String shareText) {
		ShareSDK.initSDK(this);
		OnekeyPunch oks = new OnekeyPunch(0);
		// 传入ShareSDK动作回调
		OnekeyPunch.setGbCallback(this);
		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();
		// false表示使用默认对话框分享
		oks.setSilent(false);
		// 分享标题
		oks.setTitle(title);
		// 分享文本
		oks.setText(shareText);
		// 截取分享文本中的链接
		int start = shareText.indexOf("http://");
		String url = start >= 0 ? shareText.substring(start, shareText.length() - 1) : null;
		oks.setUrl(url);
		oks.setTitleUrl(url);
		// 分享图片路径
		oks.setImagePath(mPath);
		// 分享此内容的网站名称
		oks.setSite("示例站点");
		// 分享此内容的网站地址
		oks.setSiteUrl(url);
		oks.setPlatform(platformNmae);
		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onTaskRet(boolean arg0, int arg1, String arg2) {

	}

	/**
	 * Posts to the UI thread, so SDK callbacks on other threads can call it.
	 */
	private void toast(String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onDocClosed(int arg0) {
	}

	@Override
	public void onDocGotoAnimation(int arg0, int arg1) {
	}

	/**
	 * The first page change reveals the video frame and the chat list and hides the loading
	 * layout. Once frameVideos is visible, later page changes do nothing.
	 */
	@Override
	public void onDocGotoPage(int arg0, int arg1) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (frameVideos.getVisibility() == View.GONE) {
					loadview_layout.setVisibility(View.GONE);
					frameVideos.setVisibility(View.VISIBLE);
					tv_chat_loadview.setVisibility(View.GONE);
					if (mContextListView.getVisibility() == View.GONE) {
						mContextListView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public void onDocJoinConfirm(boolean arg0) {
	}

	@Override
	public void onDocOpened(PduDoc arg0) {
	}

	@Override
	public void onDocPageReady(int arg0, PduPage arg1, byte[] arg2) {
	}

	@Override
	public void onDocPageSize(int arg0, int arg1) {
	}

	@Override
	public void onDocReceiveAnno(int arg0, int arg1, AbsAnno arg2) {

	}

	@Override
	public void onDocRemoveAnno(int arg0, int arg1, long arg2) {

	}

	@Override
	public void onDocSavedOnServer(int arg0, boolean arg1, boolean arg2) {
	}

	@Override
	public void onChatEnable(boolean arg0) {
	}

	@Override
	public void onChatJoinConfirm(boolean arg0) {
	}

	@Override
	public void onChatToPersion(long arg0, String arg1, String arg2) {

	}

	@Override
	public void onChatWithPersion(UserInfo arg0, String arg1, String arg2) {

	}

	/**
	 * The UI runnable only adjusts visibility and selection. The message is stored in the shared
	 * PublicChatManager list on the calling thread, and mHandler what=0 then refreshes the adapter
	 * with the sender's id.
	 */
	@Override
	public void onChatWithPublic(final UserInfo user, final String msg, final String rich) {
		LogUtils.d("消息来了。。。。。");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PublicChatManager.getIns().getMsgList().size() > 0) {
					chatadapter.init(userid);
					mContextListView.setSelection(PublicChatManager.getIns()
							.getMsgList().size() - 1);
				}
				tv_chat_loadview.setVisibility(View.GONE);
				if (mContextListView.getVisibility() == View.GONE) {
					mContextListView.setVisibility(View.VISIBLE);
				}
			}
		});
		PublicChatMessage mPublicChatMessage = new PublicChatMessage();
		mPublicChatMessage.setMsg(msg);
		mPublicChatMessage.setRich(rich);
		mPublicChatMessage.setmSendName(user.getName());
		userid = user.getId();
		// The cast keeps only the low 32 bits of the user id.
		mPublicChatMessage.setUserid((int) user.getId());
		mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		PublicChatManager.getIns().addMsg(mPublicChatMessage);
		mHandler.sendEmptyMessage(0);
	}

	// 屏幕切换
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = new DisplayMetrics();
		DirectseedingAty.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenHeigh = dm.heightPixels;
		// Checks the orientation of the screen
		// 全屏
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			hidesoftinput();
			rl_hint.setVisibility(View.GONE);
			// 设置载入界面大小
			if (frameVideos.getVisibility() == View.GONE) {
				ViewGroup.LayoutParams layoutParams = loadview_layout.getLayoutParams();
				layoutParams.height = screenHeigh;
				loadview_layout.setLayoutParams(layoutParams);
			} else {
				// 设置视频大小
				ViewGroup.LayoutParams layoutParams = frameVideos.getLayoutParams();
				layoutParams.height = screenHeigh;
				frameVideos.setLayoutParams(layoutParams);
			}

		}
		// 竖屏
		else {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			rl_hint.setVisibility(View.VISIBLE);

			// 设置载入界面大小
			if (frameVideos.getVisibility() == View.GONE) {
				ViewGroup.LayoutParams layoutParams = loadview_layout.getLayoutParams();
				layoutParams.height = dip2px(DirectseedingAty.this, 200);
				loadview_layout.setLayoutParams(layoutParams);
			} else {
				// 设置视频大小
				ViewGroup.LayoutParams layoutParams = frameVideos.getLayoutParams();
				layoutParams.height = dip2px(DirectseedingAty.this, 200);
				frameVideos.setLayoutParams(layoutParams);
			}
		}

	}

	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel; for example, at density 1.5, 25 dp
	 * gives 37.5 + 0.5 = 38.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Two back presses within 2000 ms exit the room. firstTime starts at 0, so the first press
	 * always gives the hint. A press 1500 ms later clears the adapter, leaves and finishes, while
	 * one 2500 ms later only starts a new window.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听回退键，并弹出Toast,点击两次后退出直播
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
				Toast.makeText(DirectseedingAty.this, "再按一次退出直播", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;// 更新firstTime
				return true;
			} else {// 两次按键小于2秒时，退出直播
				Toast.makeText(DirectseedingAty.this, "退出直播", Toast.LENGTH_SHORT).show();
				chatadapter.cleardata();
				leaveCast();
				finish();
			}
		}
		return false;
	}

	private long firstTime = 0;

	/**
	 * The code from RtComp init is passed to joinWithParam; the room-join result then comes
	 * through onRoomJoin.
	 */
	@Override
	public void onInited(String code) {
		RTLog.d(TAG, "onLangchCode = " + code);
		simpleImpl.joinWithParam("", code);
	}

	/**
	 * Each listed code shows a toast; unlisted codes are only logged.
	 */
	@Override
	public void onErr(int nErr) {
		RTLog.d(TAG, "onErr = " + nErr);
		switch (nErr) {
		case 1:
			toast("成功");
			break;
		case -107:
			toast("参数不正确");
			break;
		case -106:
			toast("服务不正常");
			break;
		case -105:
			toast("数据过期");
			break;
		case -103:
			toast("站点不可用");
			break;
		case -101:
			toast("超时");
			break;
		case -102:
			toast("未知错误");
			break;
		case -100:
			toast("ip(domain)不正确");
			break;
		case 4:
			toast("口令错误");
			break;
		case 5:
			toast("用户名或密码错误");
			break;
		case 0:
			toast("直播间不存在");
			break;
		case -104:
			toast("无网络");
			break;
		}
	}

	private void leaveCast() {
		simpleImpl.leave(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before leaving, so messages from callbacks fired while leaving are
		// dropped.
		activityIsDestroyed = true;// 首先让handler不再处理消息
		leaveCast();
		LogUtils.d("onDestroy");
		if (connReceiver != null) {
			unregisterReceiver(connReceiver);
		}
		if (presenter != null) {
			presenter = null;
		}
	}

	/**
	 * A touch-down that no child view consumed hides the keyboard of the focused view.
	 */
	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	public void hidesoftinput() {
		// 收起软键盘
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null
				&& this.getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Enter sends the non-empty text as public chat, clears the box and hides the keyboard; it
	 * consumes Enter even when the text is empty.
	 */
	private class mChatEditText_send implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (getWindow().getAttributes().softInputMode == 0) {
				chat_shang.setBackgroundResource(R.drawable.dashang_text_send);
			}
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				String mStringText = mChatEditText.getChatText();
				tv_chat_loadview.setVisibility(View.GONE);
				if (mContextListView.getVisibility() == View.GONE) {
					mContextListView.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(mStringText)) {
					mRtSdk.chatWithPublic(mStringText, mChatEditText.getRichText(), DirectseedingAty.this);
					mChatEditText.setText("");
					scrollToLastMsg();
				}
				hidesoftinput();
				return true;
			}

			return false;
		}
	}

	/**
	 * Switches chat_shang's icon between send and tip, matching the branch shangOnclick will take
	 * for the current text.
	 */
	private class mChatEditText_input implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s)) {
				chat_shang.setBackgroundResource(R.drawable.dashang_text_send);
			} else {
				chat_shang.setBackgroundResource(R.drawable.directseeding_shang_style);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollToLastMsg();
	}

	/**
	 * 将 mContextListView 滑到最后一条
	 */
	private void scrollToLastMsg() {
		int chatSize = PublicChatManager.getIns().getMsgList().size();
		if (chatSize > 0) {
			mContextListView.setSelection(chatSize - 1);
		}
	}

	/**
	 * 聊天数据的监听
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				chatadapter.init(userid);
				int chatSize = PublicChatManager.getIns().getMsgList().size();
				mContextListView.setSelection(chatSize - 1);
			}

			if (msg.what == 1) {
				directseeding_loading.setVisibility(View.GONE);
			}
		};
	};

	/**
	 * Holds the latest published vote so onActivityResult can mark an answer on it and submit it.
	 */
	private VoteGroup voteGroup = null;
	private static final int REQUEST_VOTE = 22;
	private IVoteCallBack voteCallBack = new IVoteCallBack() {

		@Override
		public void onVoteSubmit(VoteGroup arg0) {
			LogUtils.d("####: onVoteSubmit");
		}

		@Override
		public void onVoteJoinConfirm(boolean arg0) {
			LogUtils.d("####: onVoteJoinConfirm");
		}

		@Override
		public void onVotePublishResult(VoteGroup arg0) {
			LogUtils.d("####: onVotePublishResult");
		}

		// Keeps the group, copies the first question's text and answer texts into a
		// DirectseedingVoteInfo, and opens DirectseedingVoteAty for a result under REQUEST_VOTE.
		@Override
		public void onVotePublish(VoteGroup voteGroup) {
			LogUtils.d("onVotePublish: new vote arrived");

			if (activityIsDestroyed) {
				return;
			}

			// store it locally
			DirectseedingAty.this.voteGroup = voteGroup;

			VoteQuestion voteQuestion = voteGroup.getM_questions().get(0);

			List<String> answersInfoList;
			DirectseedingVoteInfo info = new DirectseedingVoteInfo();

			info.setQuestion(voteQuestion.getM_strText());

			answersInfoList = new ArrayList<String>();
			List<VoteAnswer> answers = voteQuestion.getM_answers();
			int answersLength = answers.size();
			for (int i = 0; i < answersLength; i++) {
				answersInfoList.add(answers.get(i).getM_strText());
			}
			info.setAnswer(answersInfoList);

			Intent intent = new Intent(DirectseedingAty.this, DirectseedingVoteAty.class);

			intent.putExtra("com.branovia.m.DirectseedingVoteAty.VOTE_DATA", info);

			startActivityForResult(intent, REQUEST_VOTE);
		}

		@Override
		public void onVotePostUrl(String arg0, long arg1) {
			LogUtils.d("####: onVotePostUrl");
		}

		@Override
		public void onVoteDel(VoteGroup arg0) {
			LogUtils.d("####: onVoteDel");
		}

		@Override
		public void onVoteAdd(VoteGroup arg0) {
			LogUtils.d("####: onVoteAdd");
		}

		@Override
		public void onVoteDeadline(VoteGroup arg0) {
			LogUtils.d("####: onVoteDeadline");
		}
	};

	/**
	 * Runs on each connectivity broadcast and shows the data-use dialog whenever Wi-Fi is missing
	 * or not connected.
	 */
	private BroadcastReceiver connReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetInfo == null || !wifiNetInfo.isConnected())
				showConnDialog();
		}

	};

	private AlertDialog wifiDialog = null;

	/**
	 * Returns false when the device reports no Wi-Fi network info at all.
	 */
	private boolean isWifiConn() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}

	/**
	 * Only one dialog is shown at a time. "继续观看" just closes it, and "取消" leaves the room and
	 * finishes.
	 */
	private void showConnDialog() {
		if (wifiDialog != null && wifiDialog.isShowing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你现在没有WiFi，是否使用流量观看？").setTitle("流量提醒").setPositiveButton("继续观看",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				wifiDialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(DirectseedingAty.this, "退出直播", Toast.LENGTH_SHORT).show();
				leaveCast();
				finish();
			}
		});
		wifiDialog = builder.create();
		wifiDialog.show();
	}

	/**
	 * Uses the static context and views set in onCreate. It marks the check-in area as done by
	 * shrinking it to 90 by 25 dp and showing dakatext, then plays tv_shang's animation: a 1000 ms
	 * scale from 0.1 to 1 and an 800 ms fade starting at 1000 ms, about 1800 ms in total.
	 */
	public static void showShang(String msg,String dakatext,String toastmsg){
		if(toastmsg != null){
			Toast.makeText(context, toastmsg, Toast.LENGTH_SHORT).show();
		}
		ll_daka.setOnClickListener(null);
		ll_daka.setBackgroundColor(0);
		// The cast requires ll_daka's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_daka.getLayoutParams();
		params.width = dip2px(context, 90);
		params.height = dip2px(context, 25);
		ll_daka.setLayoutParams(params);
		tv_sign_icon.setBackgroundResource(R.drawable.sign_icon_press);
		LogUtils.d(dakatext+">>>>>>>>>>>>>>>>>");
		tv_daka_day.setText(dakatext);
		tv_daka_day.setTextColor(Color.parseColor("#ff4200"));
		tv_daka_day.setTextSize(10);
		if (tv_shang != null) {
			if (tv_shang.getVisibility() == View.GONE) {
				tv_shang.setVisibility(View.VISIBLE);
			}
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(800);
			aa.setStartOffset(1000);
			ScaleAnimation sa = new ScaleAnimation(0.1f, 1f, 0.1f, 1f);
			sa.setDuration(1000);
			AnimationSet as = new AnimationSet(false);
			as.addAnimation(sa);
			as.addAnimation(aa);
			tv_shang.setText(msg);
			tv_shang.startAnimation(as);
			// ll_daka cannot be clicked while the animation runs, and it becomes clickable again
			// when tv_shang hides.
			as.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					ll_daka.setClickable(false);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					ll_daka.setClickable(false);
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					tv_shang.setVisibility(View.GONE);
					ll_daka.setClickable(true);
				}
			});
		}
	}

	/**
	 * 显示打赏的图片
	 */
	public void showDashangImg(int select_avatar_idex) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageOnLoading(R.drawable.broadcast_loding_imag).build();
		ImageLoader.getInstance().displayImage(
				shanginfo.getShangdataarraylist().get(select_avatar_idex).getLimage(), iv_dashang, options);
		if(iv_dashang.getVisibility() == View.GONE){
			iv_dashang.setVisibility(View.VISIBLE);
		}
		AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.dashang_img);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				ll_daka.setClickable(false);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				ll_daka.setClickable(false);
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				iv_dashang.clearAnimation();
				iv_dashang.setVisibility(View.GONE);
				ll_daka.setClickable(true);
			}
		});
		iv_dashang.startAnimation(animation);
	}
	
}
