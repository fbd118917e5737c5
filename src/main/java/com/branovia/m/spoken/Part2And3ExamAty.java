/*
 * Runs a paged speaking-practice screen. Page 0 shows the task instructions, page 1 the main Part
 * 2 question, and pages 2 onward show each follow-up question in the item's qa list. A presenter
 * supplies the item data, records and uploads answers, and plays audio. In comment mode it also
 * fetches other users' recordings, which are drawn as a list below the question. currState drives
 * the whole screen: setup() rebuilds the widgets for the current page, the prev and next handlers
 * move it, and the recording, playback and answer-toggle handlers use it to pick the page's slot
 * in recordInfo and answerAuthorIsNull.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.DPU;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class Part2And3ExamAty extends BaseActivity implements Part2And3Presenter.CallbackView,Part2And3Presenter.CommentViewCallback{
	@ViewInject(R.id.fl_spoken_part2_and3_exam_header_count_ind)
	private FrameLayout                               fl_spoken_part2_and3_exam_header_count_ind;
	@ViewInject(R.id.iv_spoken_part1_exec_header_eye)
	private ImageView                                 iv_spoken_part1_exec_header_eye;
	@ViewInject(R.id.iv_spoken_part2_and3_exam_commander_next)
	private ImageView                                 iv_spoken_part2_and3_exam_commander_next;
	@ViewInject(R.id.iv_spoken_part2_and3_exam_commander_prev)
	private ImageView                                 iv_spoken_part2_and3_exam_commander_prev;
	@ViewInject(R.id.iv_spoken_part2_and3_exam_recorder)
	private ImageView iv_spoken_part2_and3_exam_recorder;
	@ViewInject(R.id.ll_spoken_part2_and3_exec)
	private LinearLayout                              ll_spoken_part2_and3_exec;
	@ViewInject(R.id.rl_spoken_part2_and3_exam_header_record_result)
	private RelativeLayout                            rl_spoken_part2_and3_exam_header_record_result;
	@ViewInject(R.id.rl_spoken_part2_and3_exam_main)
	private LinearLayout rl_spoken_part2_and3_exam_main;

	@ViewInject(R.id.sl_spoken_part2_and3_main)
	private ScrollView sl_spoken_part2_and3_main;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_answer)
	private TextView tv_spoken_part2_and3_exam_answer;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_commander_add_fav)
	private ImageView tv_spoken_part2_and3_exam_commander_add_fav;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_commander_add_share)
	private ImageView tv_spoken_part2_and3_exam_commander_add_share;


	@ViewInject(R.id.tv_spoken_part2_and3_exam_describe)
	private TextView tv_spoken_part2_and3_exam_describe;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_describe_question)
	private TextView tv_spoken_part2_and3_exam_describe_question;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_header_answer_source)
	private TextView tv_spoken_part2_and3_exam_header_answer_source;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_header_recorded_time)
	private TextView tv_spoken_part2_and3_exam_header_recorded_time;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_header_recorded_timing_count)
	private TextView tv_spoken_part2_and3_exam_header_recorded_timing_count;


	@ViewInject(R.id.tv_spoken_part2_and3_exam_indicator)
	private TextView tv_spoken_part2_and3_exam_indicator;



	@ViewInject(R.id.tv_spoken_part2_and3_exam_limit)
	private TextView tv_spoken_part2_and3_exam_limit;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_recorder_tip)
	private TextView tv_spoken_part2_and3_exam_recorder_tip;
	@ViewInject(R.id.tv_spoken_part2_and3_exam_start_exam)
	private TextView tv_spoken_part2_and3_exam_start_exam;
	/**
	 * Page index: 0 for instructions, 1 for the Part 2 question, and 2 to totalPages - 1 for the
	 * follow-up questions.
	 */
	private int                                       currState      = 0;
	/**
	 * Number of follow-up questions plus two, for the instructions page and the Part 2 page; set
	 * in onNetworkFinished.
	 */
	private int                                       totalPages     = 0;
	private int                                       totalQa        = 0;
	/**
	 * One more than the time limit shown on the current page, so onRecordingPerSecond stops at
	 * that count; for a 45-second limit it holds 46.
	 */
	private int                                       recordLimit    = 0;
	/**
	 * True whenever the launching intent carries the willShowComment extra, whatever its value; it
	 * turns on the comment list, share and favourite buttons and the last-page toast.
	 */
	private boolean                                   willShowComment =false;
	private boolean                                   showAnswer     = false;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	private LayoutInflater                            inflater;
	private Part2And3Info                             mInfo;
	/**
	 * Last second count reported by the presenter, stored as the slot's duration when recording
	 * stops.
	 */
	private int                                       recordCounting;
	/**
	 * Bubble widths in pixels, a third and a seventh of the screen width, set in onCreate; on a
	 * 1080-pixel-wide screen they are 360 and 154.
	 */
	private int                                       mMaxWidth;
	private int mMinWidth;
	private Part2And3Presenter                        presenter;

	/**
	 * One slot per recordable page: index 0 for the Part 2 page and index currState - 1 for each
	 * follow-up page, so the length is totalQa + 1.
	 */
	private RecordInfo[] recordInfo;
	/**
	 * Views of each comment row built in onCommentDataFetched, indexed like the comment data; the
	 * row listeners reach them through a captured index.
	 */
	private ViewHolder[]                              holders;
	/**
	 * Indexed like recordInfo; an entry becomes true when that page's answer author is empty, so
	 * eye() keeps the source label hidden.
	 */
	private boolean[]                                 answerAuthorIsNull;
	private Resources                                 resources;
	private ImageLoader                               imageLoader    = ImageLoader.getInstance();
	/**
	 * Rebuilds the comment list from scratch: the header layout first, a placeholder when there
	 * are no comments, then one row per comment with a divider between rows but not after the
	 * last. Each row shows avatar, name, duration, time, star count and recommendation image.
	 * Tapping the avatar or name opens the profile, the star area likes once, and the bubble plays
	 * the recording.
	 */
	@Override
	public void onCommentDataFetched(final Part2And3CommentInfo info) {
		ll_spoken_part2_and3_exec.setVisibility(View.VISIBLE);
		ll_spoken_part2_and3_exec.removeAllViews();
		inflater.inflate(R.layout.item_spoken_part1_exec_header, ll_spoken_part2_and3_exec,true);
		final int dataLength = info.getData().size();
		int lastDataLength = dataLength - 1;
		holders = new ViewHolder[dataLength];
		if(dataLength == 0){
			inflater.inflate(R.layout.item_spoken_part1_no_commet, ll_spoken_part2_and3_exec,true);
		}
		for (int i = 0; i < dataLength; i++) {
			final int index = i;
			holders[i] = new ViewHolder();
			inflater.inflate(R.layout.item_spoken_part1_exec, ll_spoken_part2_and3_exec,true);
			// With attachToRoot true, inflate returns the parent, so the newly added row is taken
			// as the parent's last child.
			View itemView = ll_spoken_part2_and3_exec.getChildAt(ll_spoken_part2_and3_exec.getChildCount()-1);
			holders[i].ivAvatar =(ImageView)itemView.findViewById(R.id.iv_spoken_part1_exec_avatar);
			holders[i].tvUsername =(TextView)itemView.findViewById(R.id.tv_spoken_part1_exec_username);
			holders[i].bubbleView =itemView.findViewById(R.id.include_spoken_part1_bubble);
			holders[i].tvDuration =(TextView)itemView.findViewById(R.id.tv_spoken_bubble_duration);
			holders[i].tvTime =(TextView)itemView.findViewById(R.id.tv_spoken_part1_exec_time);
			holders[i].ivLike =(ImageView)itemView.findViewById(R.id.iv_spoken_part1_exec_like);
			holders[i].anim =itemView.findViewById(R.id.v_spoken_bubble_anim);
			holders[i].tvStarCount =(TextView)itemView.findViewById(R.id.tv_spoken_part1_exec_star_count);
			holders[i].ivRecommend =(ImageView)itemView.findViewById(R.id.iv_spoken_part1_exec_recommend);
			holders[i].flStar =(LinearLayout) itemView.findViewById(R.id.fl_spoken_part1_exec_header_star);
			final Part2And3CommentInfo.DataEntity dataEntity = info.getData().get(i);
			CutForCircleImage.showImage(this,holders[i].ivAvatar,dataEntity.getAvatar(),R.drawable.avart_load_photo,200);
			holders[i].tvUsername.setText(dataEntity.getUsername());
			holders[i].tvDuration.setText(dataEntity.getDuration()+"''");
			holders[i].tvTime.setText(dataEntity.getCtime());
			holders[i].tvStarCount.setText(""+dataEntity.getStartnum());
			imageLoader.displayImage(dataEntity.getRecommend(),holders[i].ivRecommend,displayOptions);

			// The profile URL is kept in the view tag, where onClickListenerToTopListDetail reads
			// it back.
			holders[i].ivAvatar.setTag(dataEntity.getProfile());
			holders[i].ivAvatar.setOnClickListener(onClickListenerToTopListDetail);
			holders[i].tvUsername.setTag(dataEntity.getProfile());
			holders[i].tvUsername.setOnClickListener(onClickListenerToTopListDetail);
			final int duration = Integer.parseInt(dataEntity.getDuration());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holders[i].bubbleView.getLayoutParams();
			// Bubble width grows linearly up to ten seconds and is capped beyond; with widths 360
			// and 154, a 5-second comment gets 154 + 206 * 5 / 10 = 257 pixels.
			if(duration > 10){
				params.width = mMaxWidth;
			}else {
				params.width = mMinWidth + (mMaxWidth - mMinWidth)*duration/10;
			}
			holders[i].bubbleView.setLayoutParams(params);
			holders[i].flStar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					holders[index].ivLike.setImageResource(R.drawable.test_heart_press_btn);
					// The shown count is raised before the request is sent and both callbacks are
					// empty, so the view keeps the increment whatever the server answers.
					holders[index].tvStarCount.setText(""+(Integer.parseInt(holders[index].tvStarCount.getText().toString())+1));
					new HttpUtils_2(Part2And3ExamAty.this).send(HttpRequest.HttpMethod.GET, dataEntity.getStar(), new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

						}

						@Override
						public void onFailure(HttpException error, String msg) {

						}
					});
					// After the first like, the listener is replaced so further taps on this row's
					// star area only show a toast; the like request goes out once per rendering of
					// the row.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Toast.makeText(Part2And3ExamAty.this,"您已赞过",Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			holders[i].bubbleView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// A running recording is stopped and saved first, so its length is stored
					// before playback begins.
					if(presenter.isRecording()){
						stopRecordingNormal(true);
					}
					// Tapping the bubble whose URL is already playing only stops it; any other
					// bubble stops the current playback and starts its own, animating that row's
					// anim view.
					String url = dataEntity.getUrl();
					if(presenter.isPlaying()){
						//正在播放某段录音
						if(presenter.getPlayingUrl().equals(url)){
							presenter.stopPlaying();
						}else {
							presenter.stopPlaying();
							presenter.startPlaying(url,holders[index].anim);
						}
					}else {
						//首次播放
						presenter.startPlaying(url,holders[index].anim);
					}
				}
			});
			// lastDataLength is -1 when the list is empty, so no divider is added then.
			if(i < lastDataLength){
				inflater.inflate(R.layout.divider_spoken_part1_exec, ll_spoken_part2_and3_exec,true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spoken_part2_and3_exam);
		ViewUtils.inject(this);
		inflater =LayoutInflater.from(this);
		Intent intent = getIntent();
		((TextView) (findViewById(R.id.generalaty_middle))).setText("Part 2 & 3");
		// Only the presence of the extra is checked, not its value.
		willShowComment = intent.hasExtra("willShowComment");
		// With a URL extra, a new presenter is built with its own recorder, uploader and timer and
		// given the URL. Otherwise the presenter from getPresenter() is reused and its data is
		// shown at once through onNetworkFinished.
		if (intent.hasExtra("URL")) {
			presenter = new Part2And3Presenter(this, new AudioCaptureAndPlayBack(), new RecordTransfer(new HttpUtils_2(this)),
                        new Timing());
			presenter.setUrl(intent.getStringExtra("URL"));
		} else {
			presenter = Part2And3Presenter.getPresenter();
			// This runs before resources and the bubble widths are assigned below; the page-0
			// branch of setup reads neither, so the first page can be built here.
			onNetworkFinished();
		}

		presenter.setView(this);
		// Comment mode frames the main view as a rounded card, shows the favourite and
		// recorded-time views, and registers this activity for comment data. Without it, the main
		// areas get minimum heights of 425 dp and 200 dp instead.
		if (willShowComment) {//显示评论
			rl_spoken_part2_and3_exam_main.setBackgroundResource(R.drawable.spoken_rounded_tangle);
			int padding = (int) getResources().getDimension(R.dimen.mainViewToWindow);
			sl_spoken_part2_and3_main.setPadding(padding,0,padding,0);
			tv_spoken_part2_and3_exam_commander_add_fav.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_header_recorded_time.setVisibility(View.VISIBLE);
			presenter.setCommentViewCallback(this);
		} else{
			findViewById(R.id.rl_spoken_part2_and3_exam_main).setMinimumHeight(DPU.dp2px(this,425));
			findViewById(R.id.ll_spoken_part2_and3_exam_main_in).setMinimumHeight(DPU.dp2px(this,200));
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mMaxWidth         = dm.widthPixels/3;
		mMinWidth = dm.widthPixels/7;
		resources = getResources();
	}

	/**
	 * Called once the item data is available. It reads the first item, sizes the page count and
	 * the per-page arrays from the follow-up question count, and gives each recordable page its
	 * own local file before drawing the current page. Three follow-up questions give 5 pages and 4
	 * slots.
	 */
	@Override
	public void onNetworkFinished() {
		mInfo       = presenter.getData(0);
		totalQa     = mInfo.getData().getQa().size();
		totalPages  = totalQa + 2;
		recordInfo  = new RecordInfo[totalQa + 1];
		answerAuthorIsNull = new boolean[totalQa + 1];
		String baseRecordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/branovia/record/part2group";
		new File(baseRecordFilePath).mkdirs();
		for(int i = 0; i < recordInfo.length; i++){
			recordInfo[i] = new RecordInfo();
			// Slot i records to the base path with i and .amr appended, so slot 2 becomes
			// .../branovia/record/part2group2.amr.
			recordInfo[i].filePath = baseRecordFilePath + i + ".amr";
			recordInfo[i].duration = 0;
			// local false lets setup fill the slot from the server's saved audio until a recording
			// is made here.
			recordInfo[i].local    = false;
			answerAuthorIsNull[i] = false;
		}

		setup();
	}

	/**
	 * Called each second while recording. Because recordLimit is one above the shown limit, the
	 * stop happens once the count passes the limit, and the decrement stores the shown limit
	 * itself; with a 45-second limit, count 46 stores 45.
	 */
	@Override
	public void onRecordingPerSecond(int count) {
		recordCounting = count;
		tv_spoken_part2_and3_exam_header_recorded_timing_count.setText((count)+"''");
		if(count == recordLimit){
			recordCounting--;
			stopRecordingNormal(true);
		}
	}

	/**
	 * Rebuilds every widget for currState. Each branch sets the visibility of the navigation,
	 * answer, recorder and result views itself, so a page does not inherit another page's layout.
	 * On every recordable page the answer starts hidden and the eye icon is reset.
	 */
	private void setup() {
		if (currState == 0) {//题目描述
			tv_spoken_part2_and3_exam_start_exam.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_start_exam.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					indicatorNext(null);
				}
			});
			iv_spoken_part2_and3_exam_commander_prev.setVisibility(View.INVISIBLE);
			iv_spoken_part2_and3_exam_commander_next.setVisibility(View.INVISIBLE);
			tv_spoken_part2_and3_exam_describe.setVisibility(View.VISIBLE);
			iv_spoken_part1_exec_header_eye.setVisibility(View.INVISIBLE);
			tv_spoken_part2_and3_exam_answer.setVisibility(View.GONE);
			tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.GONE);
			ll_spoken_part2_and3_exec.setVisibility(View.INVISIBLE);
			// Keeps only the first child, the header, and drops comment rows left from an earlier
			// page.
			if (ll_spoken_part2_and3_exec.getChildCount() > 1) {
				ll_spoken_part2_and3_exec.removeViews(1, ll_spoken_part2_and3_exec.getChildCount() - 1);
			}
			rl_spoken_part2_and3_exam_header_record_result.setVisibility(View.GONE);
			iv_spoken_part2_and3_exam_recorder.setVisibility(View.GONE);
			tv_spoken_part2_and3_exam_recorder_tip.setVisibility(View.GONE);
			tv_spoken_part2_and3_exam_indicator.setText("答题说明");
			tv_spoken_part2_and3_exam_describe.setText(mInfo.getData().getQuestion());
			tv_spoken_part2_and3_exam_describe_question.setText(mInfo.getData().getDescription());
			tv_spoken_part2_and3_exam_commander_add_share.setVisibility(View.GONE);
		} else if(currState == 1){
			tv_spoken_part2_and3_exam_start_exam.setVisibility(View.GONE);
			iv_spoken_part2_and3_exam_commander_prev.setVisibility(View.VISIBLE);
			iv_spoken_part2_and3_exam_commander_next.setVisibility(View.VISIBLE);
			iv_spoken_part1_exec_header_eye.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_describe.setVisibility(View.GONE);
			iv_spoken_part1_exec_header_eye.setImageResource(R.drawable.test_eye_close_icon);
			showAnswer = false;
			tv_spoken_part2_and3_exam_answer.setVisibility(View.GONE);
			tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.GONE);
			if(willShowComment){
				tv_spoken_part2_and3_exam_commander_add_share.setVisibility(View.VISIBLE);
			}else {
				tv_spoken_part2_and3_exam_commander_add_share.setVisibility(View.GONE);
			}
			ll_spoken_part2_and3_exec.setVisibility(View.INVISIBLE);
			rl_spoken_part2_and3_exam_header_record_result.setVisibility(View.INVISIBLE);
			iv_spoken_part2_and3_exam_recorder.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_recorder_tip.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_indicator.setText("Part 2");

			// The displayed limit is the server value; recordLimit is then raised by one for
			// onRecordingPerSecond.
			recordLimit = mInfo.getData().getRecord_duration();
			tv_spoken_part2_and3_exam_recorder_tip.setText("限时" + recordLimit + "''");
			recordLimit++;

			tv_spoken_part2_and3_exam_describe_question.setText(mInfo.getData().getReq());
			// An empty answer is replaced in the data itself by the no-answer string, so later
			// reads of that answer see the placeholder.
			if("".equals(mInfo.getData().getAnswer())){
				mInfo.getData().setAnswer(resources.getString(R.string.spoken_no_answer));
			}
			// The placeholder is drawn smaller and lighter (13 sp, 60 percent black) than a real
			// answer (16 sp, 80 percent black).
			if(resources.getString(R.string.spoken_no_answer).equals(mInfo.getData().getAnswer())){
				tv_spoken_part2_and3_exam_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				tv_spoken_part2_and3_exam_answer.setTextColor(resources.getColor(R.color.percent60OfBlack));
			}else {
				tv_spoken_part2_and3_exam_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				tv_spoken_part2_and3_exam_answer.setTextColor(resources.getColor(R.color.percent80OfBlack));
			}
			tv_spoken_part2_and3_exam_answer.setText(mInfo.getData().getAnswer());
			// An empty author marks the slot so eye() will not show the source label; the label
			// text is still set below.
			if("".equals(mInfo.getData().getAnswer_author())){
				tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.GONE);
				answerAuthorIsNull[0] = true;
			}
			tv_spoken_part2_and3_exam_header_answer_source.setText("答案来源: "+mInfo.getData().getAnswer_author());

			// Server audio fills the slot only while nothing has been recorded on this page, so a
			// local recording is not replaced by server audio when the page is revisited.
			if(!recordInfo[0].local) {
				if(!"".equals(mInfo.getData().getMyaudio().getUrl())){
					recordInfo[0].playPath = mInfo.getData().getMyaudio().getUrl();
					recordInfo[0].duration = Integer.parseInt(mInfo.getData().getMyaudio().getDuration());
				}
			}
			// A duration of 0 hides the result bubble, so a page without any audio shows none.
			showAudioIndicator(recordInfo[0].duration, mInfo.getData().getMyaudio().getCtime());
			if(willShowComment) {
				// Only comment mode loads other users' recordings; onCommentDataFetched then fills
				// the list.
				presenter.fetchCommentData(mInfo.getData().getAudios_url());
			}
		}else {
			tv_spoken_part2_and3_exam_start_exam.setVisibility(View.GONE);
			// In comment mode the next arrow is hidden on the last page. Otherwise it stays, so
			// the next tap there opens the result screen.
			if(willShowComment) {
				if (currState == totalPages - 1) {
					iv_spoken_part2_and3_exam_commander_next.setVisibility(View.INVISIBLE);
				} else {
					iv_spoken_part2_and3_exam_commander_next.setVisibility(View.VISIBLE);
				}
			}
			iv_spoken_part2_and3_exam_commander_prev.setVisibility(View.VISIBLE);
			iv_spoken_part1_exec_header_eye.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_describe.setVisibility(View.VISIBLE);
			iv_spoken_part1_exec_header_eye.setImageResource(R.drawable.test_eye_close_icon);
			showAnswer = false;
			tv_spoken_part2_and3_exam_answer.setVisibility(View.GONE);
			tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.GONE);
			if(willShowComment){
				tv_spoken_part2_and3_exam_commander_add_share.setVisibility(View.VISIBLE);
			}else {
				tv_spoken_part2_and3_exam_commander_add_share.setVisibility(View.GONE);
			}
			ll_spoken_part2_and3_exec.setVisibility(View.INVISIBLE);
			rl_spoken_part2_and3_exam_header_record_result.setVisibility(View.INVISIBLE);
			iv_spoken_part2_and3_exam_recorder.setVisibility(View.VISIBLE);
			tv_spoken_part2_and3_exam_recorder_tip.setVisibility(View.VISIBLE);
			// Follow-up pages map to qa index currState - 2 and slot currState - 1; for currState
			// 3 with four questions, the indicator reads 2/4 and slot 2 is used.
			int currQa = currState - 2;
			Part2And3Info.DataEntity.QaEntity qaEntity = mInfo.getData().getQa().get(currQa);
			tv_spoken_part2_and3_exam_indicator.setText((currQa + 1)+"/"+totalQa);

			recordLimit = qaEntity.getRecord_duration();
			tv_spoken_part2_and3_exam_recorder_tip.setText("限时" + recordLimit + "''");
			recordLimit++;

			tv_spoken_part2_and3_exam_describe.setText(qaEntity.getReq());
			tv_spoken_part2_and3_exam_describe_question.setText(qaEntity.getQuestion());
			if("".equals(qaEntity.getAnswer())){
				qaEntity.setAnswer(resources.getString(R.string.spoken_no_answer));
			}
			if(resources.getString(R.string.spoken_no_answer).equals(qaEntity.getAnswer())){
				tv_spoken_part2_and3_exam_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				tv_spoken_part2_and3_exam_answer.setTextColor(getResources().getColor(R.color.percent60OfBlack));
			}else {
				tv_spoken_part2_and3_exam_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				tv_spoken_part2_and3_exam_answer.setTextColor(getResources().getColor(R.color.percent80OfBlack));
			}
			tv_spoken_part2_and3_exam_answer.setText(qaEntity.getAnswer());
			if("".equals(qaEntity.getAuthor()) ){
				tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.GONE);
				answerAuthorIsNull[currState-1] = true;
			}
			tv_spoken_part2_and3_exam_header_answer_source.setText("答案来源: "+qaEntity.getAuthor());
			if(!recordInfo[currState - 1].local) {
				if(!"".equals(qaEntity.getAudio_url())) {
					recordInfo[currState - 1].playPath = qaEntity.getAudio_url();
					recordInfo[currState - 1].duration = Integer.parseInt(qaEntity.getAudio_duration());
				}
			}
			showAudioIndicator(recordInfo[currState - 1].duration, qaEntity.getAudio_ctime());
			if(willShowComment) {
				presenter.fetchCommentData(qaEntity.getAudios_url());
			}
		}
		// Each page starts scrolled to the top.
		sl_spoken_part2_and3_main.scrollTo(0, 0);
	}


	/**
	 * Moves to the next page after stopping audio. Stepping past the last page restores currState:
	 * comment mode then only shows a last-page toast, while otherwise the result layout is swapped
	 * in with buttons to practise again or view all answers. In every other case the new page is
	 * built and slides in.
	 */
	@OnClick(R.id.iv_spoken_part2_and3_exam_commander_next)
	private void indicatorNext(View v) {
		ll_spoken_part2_and3_exec.setVisibility(View.GONE);
		stopPlayingAndRecoding();
		currState++;
		if (currState == totalPages) {
			currState--;
			if(willShowComment) {
				Toast.makeText(this, "最后一页", Toast.LENGTH_SHORT).show();
			}else {
				setContentView(R.layout.activity_spoken_part2_and3_exam_final_answer);
				((TextView)(findViewById(R.id.generalaty_middle))).setText("Part 2 & 3 练习结果");
				findViewById(R.id.tv_spoken_tip_re_exec).setOnClickListener(finalAnswerSheetListener);
				findViewById(R.id.tv_spoken_tip_see_check).setOnClickListener(finalAnswerSheetListener);
			}
		} else {
			stopPlayingAndRecoding();
			setup();
			sl_spoken_part2_and3_main.clearAnimation();
			sl_spoken_part2_and3_main.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_exit_right_in));
		}
	}

	/**
	 * Practise again restarts this activity with a fresh practice URL. View answers opens
	 * ShowAnswersAty with parallel lists of questions and answers: the Part 2 pair first, then
	 * each follow-up pair in qa order.
	 */
	private OnClickListener finalAnswerSheetListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()){
				case R.id.tv_spoken_tip_re_exec:
					intent.setClass(Part2And3ExamAty.this, Part2And3ExamAty.class);
					intent.putExtra("URL", "http://v.app.example/apiforecast/practice?type=2&random=0");
					break;
				case R.id.tv_spoken_tip_see_check:
					intent.setClass(Part2And3ExamAty.this, ShowAnswersAty.class);
					ArrayList<String> questions = new ArrayList<String>();
					ArrayList<String> answers   = new ArrayList<String>();
					for(int i = 0; i < mInfo.getData().getQa().size() + 1; i++){
						if(i == 0){
							questions.add(mInfo.getData().getQuestion());
							answers.add(mInfo.getData().getAnswer());
						} else {
							Part2And3Info.DataEntity.QaEntity qaEntity = mInfo.getData().getQa().get(i-1);
							questions.add(qaEntity.getQuestion());
							// A follow-up answer that setup has not visited can still be empty, so
							// the placeholder is substituted here as well.
							if("".equals(qaEntity.getAnswer())){
								answers.add(resources.getString(R.string.spoken_no_answer));
							}else {
								answers.add(qaEntity.getAnswer());
							}
						}
					}
					intent.putStringArrayListExtra("questions", questions);
					intent.putStringArrayListExtra("answers", answers);
					break;
			}
			startActivity(intent);
		}
	};
	/**
	 * 设置点击头像以及用户名的点击事件
	 */
	private View.OnClickListener onClickListenerToTopListDetail =  new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The target URL comes from the view tag set in onCommentDataFetched.
			Intent intent = new Intent(Part2And3ExamAty.this,TopListDetail.class);
			intent.putExtra("URL",(String) view.getTag());
			startActivity(intent);
		}
	};

	/**
	 * Per-page recording state. filePath is the local file a new recording is written to, and
	 * playPath is what playback uses (the server URL or, once recorded, filePath). duration is the
	 * seconds shown in the result bubble, and local tells whether this page was recorded here.
	 */
	class RecordInfo{
		public String  filePath;
		public String	playPath;
		public int     duration;
		public boolean local;
	}
	private void doShareAction(String platform,String content) {
		ShareSDK.initSDK(this);
		OnekeyPunch oks = new OnekeyPunch(0);
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		// 截屏
		oks.setViewToShare(findViewById(R.id.rl_spoken_part2_and3_exam_main));
		oks.setText(content);
		int start = content.indexOf("http://");
		if (start < 0) {
			start = content.indexOf("https://");
		}
		String url = start < 0 ? null : content.substring(start,content.length()-1);
		oks.setUrl(url);
		oks.setTitleUrl(url);
		// 分享此内容的网站名称
		oks.setSite("贵学");
		// 分享此内容的网站地址
		oks.setSiteUrl(url);
		// 设置分享平台
		oks.setPlatform(platform);
		// 设置主题
		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		// 启动分享
		oks.show(this);
	}
	/**
	 * Shows a full-screen transparent popup with three share targets and two ways to dismiss it.
	 * WeChat friends get the WeChat text, while Moments and Weibo get the general text, and each
	 * choice closes the popup.
	 */
	private void initPunchPopWindow(final String share_content,final String share_weixin) {
		final PopupWindow  window= new PopupWindow(this);
		View parent = LayoutInflater.from(this).inflate(R.layout.popupwindow_of_review,null);
		((TextView)parent.findViewById(R.id.punchTvTitle)).setText("求点评");
		// 微信朋友圈和微博
		parent.findViewById(R.id.punch_wechat_moment).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("WechatMoments", share_content);
				window.dismiss();
			}
		});
		parent.findViewById(R.id.punch_sina_weibo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("SinaWeibo",share_content);
				window.dismiss();
			}
		});

		parent.findViewById(R.id.punch_wechat).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("Wechat", share_weixin);
				window.dismiss();
			}
		});

		// 取消
		parent.findViewById(R.id.punch_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
			}
		});
		// 点击其他区域关闭
		parent.findViewById(R.id.punch_other_area).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
			}
		});
		window.setContentView(parent);
		// 弹出窗体铺满屏幕
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		// 弹出窗体动画效果
		window.setAnimationStyle(R.style.AnimFade);
		// 透明背景
		ColorDrawable dw = new ColorDrawable();
		window.setBackgroundDrawable(dw);
		window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Moves to the previous page after stopping audio. On page 0 it stays and shows a first-page
	 * toast; otherwise it rebuilds the page and slides it in from the other side.
	 */
	@OnClick(R.id.iv_spoken_part2_and3_exam_commander_prev)
	private void indicatorPrev(View v) {
		ll_spoken_part2_and3_exec.setVisibility(View.GONE);
		stopPlayingAndRecoding();
		currState--;
		if (currState < 0) {
			currState = 0;
			Toast.makeText(this, "第一页", Toast.LENGTH_SHORT).show();
		} else {
			stopPlayingAndRecoding();
			setup();
			sl_spoken_part2_and3_main.clearAnimation();
			sl_spoken_part2_and3_main.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_exit_left_in));
		}
	}
	/**
	 * Share text comes from the item itself on pages 0 and 1, and from the matching follow-up
	 * question, at qa index currState - 2, on later pages.
	 */
	@OnClick(R.id.tv_spoken_part2_and3_exam_commander_add_share)
	private void markAsShare(View v) {
		String content;
		String content_weixin;
		if (currState == 0) {
			content = mInfo.getData().getShare_content();
			content_weixin = mInfo.getData().getShare_weixin();
		} else if (currState == 1){
			content = mInfo.getData().getShare_content();
			content_weixin = mInfo.getData().getShare_weixin();
		}else {
			content = mInfo.getData().getQa().get(currState - 2).getShare_content();
			content_weixin =mInfo.getData().getQa().get(currState - 2).getShare_weixin();

		}
		initPunchPopWindow(content,content_weixin);
	}
	@OnClick(R.id.tv_spoken_part2_and3_exam_commander_add_fav)
	private void markAsKeyNote(View v) {
		tv_spoken_part2_and3_exam_commander_add_fav.setImageResource(R.drawable.btn_spoken_mark_as_key_note_pressed);
		// The listener is replaced with a no-op, so the favourite request is sent at most once per
		// screen. On failure the icon and listener are restored.
		tv_spoken_part2_and3_exam_commander_add_fav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// The favourite URL belongs to the whole item, so every page favourites the same item.
		new HttpUtils_2(this).send(HttpRequest.HttpMethod.GET, mInfo.getData().getFav(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Toast.makeText(Part2And3ExamAty.this, "操作成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(Part2And3ExamAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				tv_spoken_part2_and3_exam_commander_add_fav.setImageResource(R.drawable.btn_spoken_mark_as_key_note);
				tv_spoken_part2_and3_exam_commander_add_fav.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						markAsKeyNote(view);
					}
				});
			}
		});
	}

	/**
	 * Toggles the reference answer. The source label is shown only when the page's slot has a
	 * non-empty author; slot currState - 1 is valid here because the eye is hidden on page 0.
	 */
	@OnClick(R.id.iv_spoken_part1_exec_header_eye)
	private void eye(View v) {
		showAnswer = !showAnswer;
		if (showAnswer) {
			iv_spoken_part1_exec_header_eye.setImageResource(R.drawable.test_eye_icon);
			tv_spoken_part2_and3_exam_answer.setVisibility(View.VISIBLE);
			if(!answerAuthorIsNull[currState-1]) {
				tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.VISIBLE);
			}
		} else {
			iv_spoken_part1_exec_header_eye.setImageResource(R.drawable.test_eye_close_icon);
			tv_spoken_part2_and3_exam_answer.setVisibility(View.GONE);
			tv_spoken_part2_and3_exam_header_answer_source.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts or stops a recording on the current page. Starting stops playback and points the
	 * slot's playPath at its local file, so the result bubble plays the new take. It then hands
	 * the presenter the file, the upload URL and the question and answer ids, and shows the
	 * counter and the recording animation.
	 */
	@OnClick(R.id.iv_spoken_part2_and3_exam_recorder)
	private void doRecording(View v) {
		if (presenter.isRecording()) {
			stopRecordingNormal(true);
		} else {
			if (presenter.isPlaying()) {
				presenter.stopPlaying();
			}
			if(currState == 1){
				recordInfo[0].playPath = recordInfo[0].filePath;
				presenter.startRecording(recordInfo[0].filePath, "http://v.app.example/Apiforecast/uploadaudio", mInfo.getData().getQuestionid(), mInfo.getData().getAnswerid());
			}else {
				// Slot currState - 1 pairs with qa index currState - 2.
				int currQaPos = currState - 1;
				Part2And3Info.DataEntity.QaEntity qaEntity = mInfo.getData().getQa().get(currQaPos-1);
				presenter.startRecording(recordInfo[currQaPos].filePath, "http://v.app.example/Apiforecast/uploadaudio", qaEntity.getQuestionid(), qaEntity.getAnswerid());
				recordInfo[currQaPos].playPath = recordInfo[currQaPos].filePath;
			}
			fl_spoken_part2_and3_exam_header_count_ind.setVisibility(View.VISIBLE);
			iv_spoken_part2_and3_exam_recorder.setBackgroundResource(R.drawable.recording_animation);
			((AnimationDrawable)iv_spoken_part2_and3_exam_recorder.getBackground()).start();
		}
	}

	/**
	 * Ends the current recording, stores its length in the page's slot and marks the slot local so
	 * setup keeps it. A zero count becomes 1, so the result bubble, which is hidden at 0, still
	 * appears; on page 1 both branches pick slot 0. Passing false, as on page changes and pause,
	 * skips redrawing the bubble.
	 */
	private void stopRecordingNormal(boolean showResult) {
			if(recordCounting == 0){
				recordCounting = 1;
			}
			if(currState == 1) {
				recordInfo[0].duration = recordCounting;
				recordInfo[0].local = true;
			}else {
				recordInfo[currState - 1].duration = recordCounting;
				recordInfo[currState - 1].local = true;
			}
			((AnimationDrawable)iv_spoken_part2_and3_exam_recorder.getBackground()).stop();
			iv_spoken_part2_and3_exam_recorder.setBackgroundResource(R.drawable.teacher_audio);
			presenter.stopRecoding();
			fl_spoken_part2_and3_exam_header_count_ind.setVisibility(View.INVISIBLE);
			if(showResult){
				showAudioIndicator(recordCounting,"刚刚");
			}
	}

	/**
	 * Shows or hides the result bubble for a duration. Its width is scaled against the page's
	 * server limit and capped above it; with widths 360 and 154 and a 60-second limit, 30 seconds
	 * gives 154 + 206 * 30 / 60 = 257 pixels.
	 */
	private void showAudioIndicator(int recordCounting, String time) {
		if (recordCounting == 0) {
			rl_spoken_part2_and3_exam_header_record_result.setVisibility(View.INVISIBLE);
		} else {
			rl_spoken_part2_and3_exam_header_record_result.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_spoken_bubble_duration)).setText(recordCounting+"''");
			((TextView)findViewById(R.id.tv_spoken_part2_and3_exam_header_recorded_time)).setText(time);
			View rlBubble = findViewById(R.id.include_spoken_part2_and3_exam_header_bubble);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBubble.getLayoutParams();
			int limit;
			if(currState == 1){
				limit = mInfo.getData().getRecord_duration();
			}else {
				limit = mInfo.getData().getQa().get(currState-2).getRecord_duration();
			}
			if(recordCounting > limit){
				params.width = mMaxWidth;
			}else {
				params.width = mMinWidth + (mMaxWidth - mMinWidth)*recordCounting/limit;
			}
			rlBubble.setLayoutParams(params);
		}
	}

	@OnClick(R.id.rl_spoken_part2_and3_exam_header_record_result)
	private void playingAudio(View view) {
		// Any running recording is saved first, then a tap toggles playback of the slot's playPath.
		if(presenter.isRecording()){
			stopRecordingNormal(true);
		}
		if(presenter.isPlaying()){
			presenter.stopPlaying();
		}else{
			// Page 1 plays slot 0; later pages play slot currState - 1.
			if(currState == 1){
				presenter.startPlaying(recordInfo[0].playPath, findViewById(R.id.v_spoken_bubble_anim));
			}else{
				presenter.startPlaying(recordInfo[currState-1].playPath, findViewById(R.id.v_spoken_bubble_anim));
			}
		}

	}


	/**
	 * Leaving the screen stops any recording, keeping its length, and any playback.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopPlayingAndRecoding();
	}

	/**
	 * A running recording is stopped without redrawing the result bubble, then any playback is
	 * stopped.
	 */
	private void stopPlayingAndRecoding() {
		if(presenter.isRecording()){
			stopRecordingNormal(false);
		}
		if(presenter.isPlaying()){
			presenter.stopPlaying();
		}
	}

	/**
	 * Views of one comment row, filled once per row in onCommentDataFetched.
	 */
	class ViewHolder{
		public ImageView ivAvatar;
		public TextView  tvUsername;
		public View      bubbleView;
		public TextView  tvDuration;
		public TextView  tvTime;
		public ImageView ivLike;
		public View  anim;
		public LinearLayout flStar;
		public TextView tvStarCount;
		public ImageView ivRecommend;
	}


}
