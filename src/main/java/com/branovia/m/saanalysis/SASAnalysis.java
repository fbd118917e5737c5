/*
 * Shows a worked-answer screen for a set of questions fetched from a URL stored in preferences,
 * with one sticky-headed list row per question. getInfoData loads the topic, stores it in mInfo
 * and calls initView, which fills the list header from the topic and attaches
 * MHeaderListViewAdapter. For each question, that adapter shows either a choice layout (options
 * from MyQuestionLvAdapter plus one analysis block) or a fill-in layout (passage text with
 * clickable blanks and one analysis card per blank). EyeOnclick toggles a fill-in passage between
 * bare blanks and blanks filled with the correct answers. Tapping a blank opens an
 * SAAnalysisItemPW popup centred on sa_topic_main.
 */
package com.branovia.m.saanalysis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.SABigImage;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.others.OnSpanClickListener;
import com.branovia.m.others.SAAnalysisItemPW;
import com.branovia.m.utils.SAReplaceUtils;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 完形填空
 */
public class SASAnalysis extends BaseActivity {
	
	/**
	 * Option letters by list position: position 0 shows A and position 2 shows C. Only the first
	 * seven positions have a letter.
	 */
	private char[] charTable = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G' };

	private LayoutInflater inflater;

	/**
	 * Preferences file "sa_urlConfig"; getInfoData reads the topic URL from its "sa_url" key.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Writer for sa_preferences; the list adapter stores the position it last rendered under
	 * "position".
	 */
	private SharedPreferences.Editor sa_editor;

	private SharedPreferences sa_preferences;
	
	private ExpandableStickyListHeadersListView analysis_lv;

	/**
	 * Shared loader for option images in MyQuestionLvAdapter; initView creates its own local
	 * loader for the header image.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Set in initView from mInfo; MHeaderListViewAdapter reads it for its count, rows and headers.
	 */
	private ArrayList<SATopicInfo.QuestionInfo> questionInfoArrayList;
	
	/**
	 * Anchor view for every analysis popup opened from a tapped blank.
	 */
	private RelativeLayout sa_topic_main;

	/**
	 * Guard so that initView builds the list only once per data load. Without it, each call would
	 * add another header and footer view.
	 */
	private int initViewCount = 0;//标识initView执行的次数 （刷新数据时候标识为0）
	/**
	 * Topic from the latest fetch. initView reads it only after the fetch callback has set it.
	 */
	private SATopicInfo mInfo;
	
	
	/**
	 * The window feature is requested before setContentView, as Android requires. The inflater,
	 * preferences and editor are set up before getInfoData because its callback leads to initView
	 * and the adapters, which use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.saanalysisfillinpopupwindow);
		
		inflater = LayoutInflater.from(this);
		
		preferences = getSharedPreferences("sa_urlConfig", Context.MODE_PRIVATE);
		sa_preferences = getSharedPreferences("sa_positionConfig", Context.MODE_PRIVATE);
		sa_editor = sa_preferences.edit();
		
		bitmapUtils = new BitmapUtils(this);

		getInfoData();

	}

	/**
	 * An empty default URL is still passed to SAGetInfo. Resetting initViewCount here lets the
	 * next callback rebuild the list.
	 */
	private void getInfoData() {
		String sa_url = preferences.getString("sa_url", "");
		initViewCount = 0;
		new SAGetInfo(this).get(sa_url, new SAGetInfo.CallBack() {

			@Override
			public void GetInfo(SATopicInfo saTopicInfo) {
				mInfo = saTopicInfo;
				initView();
			}
		});
	}

	/**
	 * The first call after a reset finds the views, adds one footer and one header, and fills the
	 * header from mInfo. Later calls do nothing until getInfoData resets the counter.
	 */
	private void initView() {
		if (initViewCount <= 0) {
			initViewCount++;
			analysis_lv = (ExpandableStickyListHeadersListView) findViewById(R.id.saAnalysisFillInPopupWindow_lv);
			sa_topic_main = (RelativeLayout) findViewById(R.id.sa_topic_main);
			
			View view = inflater.inflate(R.layout.saanalysisfillinpopuwindow_blankview,null);
			analysis_lv.addFooterView(view);
			
			View HeaderView = inflater.inflate(R.layout.saanalysisgenealpopupwindow_topview,null);
			analysis_lv.addHeaderView(HeaderView);
			
			TextView tv_guide = (TextView) HeaderView.findViewById(R.id.tv_guide);
			ImageView iv = (ImageView) HeaderView.findViewById(R.id.iv);
			TextView tv_analysis = (TextView) HeaderView.findViewById(R.id.tv_analysis);
			
			// Each header field is shown only when it is neither null nor empty; otherwise its
			// view is hidden.
			if (!"".equals(mInfo.getAnalysis()) && mInfo.getAnalysis()!=null ) {
				tv_analysis.setText(mInfo.getAnalysis());
			}else{
				tv_analysis.setVisibility(View.GONE);
			}
			
			if (!"".equals(mInfo.getQuestionintro()) && mInfo.getQuestionintro()!=null) {
				tv_guide.setText(mInfo.getQuestionintro());
			}else{
				tv_guide.setVisibility(View.GONE);
			}
			
			if (!"".equals(mInfo.getQuestionimage()) && mInfo.getQuestionimage()!=null) {
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				bitmapUtils.display(iv,mInfo.getQuestionimage());
			}else{
				iv.setVisibility(View.GONE);
			}
			// The click listener is attached even when the image view was hidden; it passes
			// whatever image value the topic holds.
			iv.setOnClickListener(new BigIvClick(mInfo.getQuestionimage()));
			
			questionInfoArrayList = mInfo.getQuestion();

			// With an empty question list, no adapter is set, and the list shows only its header
			// and footer.
			if (questionInfoArrayList.size() > 0) {
				analysis_lv.setAdapter(new MHeaderListViewAdapter());
				// The "currentP" extra picks the starting row. A missing extra reads as -1, which
				// selects row 0, so a caller passing 4 opens on the fifth question.
				if (-1 == getIntent().getIntExtra("currentP", -1)) {
					analysis_lv.setSelection(0);
				} else {
					analysis_lv.setSelection(getIntent().getIntExtra("currentP",0));
				}
			}
		}
	}
	
	/**
	 * Opens SABigImage with the image URL under the extra key
	 * "com.branovia.m.activities.SABigImage".
	 */
	private class BigIvClick implements OnClickListener {
		String imageUrl;
		
		public BigIvClick(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SASAnalysis.this, SABigImage.class);
			intent.putExtra("com.branovia.m.activities.SABigImage", imageUrl);
			startActivity(intent);
		}

	}

	/**
	 * Lists one question's answer options, each lettered from charTable, with the correct option
	 * marked.
	 */
	private class MyQuestionLvAdapter extends BaseAdapter {

		ArrayList<SATopicInfo.QAnswer> answerArrayList;

		public MyQuestionLvAdapter(
				ArrayList<SATopicInfo.QAnswer> answerArrayList) {
			this.answerArrayList = answerArrayList;
		}
		@Override
		public int getCount() {
			return answerArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return answerArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 优化ListView
			answerViewHolder answerViewHolder;
			// A new row gets an empty holder tagged on its view. The lookups below run on every
			// call and refill that holder, whether the view is new or recycled.
			if (convertView == null) {
				answerViewHolder = new answerViewHolder();
				convertView = inflater.inflate(R.layout.saanalysis_questionadapterview,null);
				convertView.setTag(answerViewHolder);
			} else {
				answerViewHolder = (answerViewHolder) convertView.getTag();
			}
			answerViewHolder.tv_num = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_num);
			answerViewHolder.tv_question = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_question);
			answerViewHolder.iv = (ImageView) convertView.findViewById(R.id.saAnalysis_question_iv);

			answerViewHolder.tv_num.setText(charTable[position] + "");

			// Only an exactly empty image string hides the image. Any other value makes it visible
			// again, since a recycled row may have hidden it before.
			if ("".equals(answerArrayList.get(position).getImg())) {
				answerViewHolder.iv.setVisibility(View.GONE);
			} else {
				answerViewHolder.iv.setVisibility(View.VISIBLE);
				bitmapUtils.display(answerViewHolder.iv, answerArrayList.get(position).getImg());
			}

			answerViewHolder.tv_question.setText(answerArrayList.get(position).getAnswer());

			// The plain style is set first so a recycled row that showed a correct option does not
			// keep that style. An option whose correct flag is "1" then gets the marked background
			// and white text.
			answerViewHolder.tv_num.setBackgroundResource(R.drawable.answercard02);
			answerViewHolder.tv_num.setTextColor(Color.parseColor("#000000"));

			if ("1".equals(answerArrayList.get(position).getCorrect())) {
				answerViewHolder.tv_num.setBackgroundResource(R.drawable.sa_analysis_right);
				answerViewHolder.tv_num.setTextColor(Color.parseColor("#ffffff"));
			}

			return convertView;
		}

		class answerViewHolder {
			TextView tv_num;
			TextView tv_question;
			ImageView iv;
		}

	}
	
	/**
	 * Click handler for one fill-in row's show/hide control. Built once per getView call, it holds
	 * that row's passage view, its control views, the raw passage text, and the correct answers
	 * collected up front.
	 */
	private class EyeOnclick implements OnClickListener{
		
		TextView tv_eye;
		ImageView iv_eye;
		TextView textView;
		String strContext;
		private ArrayList<SATopicInfo.QFillInAnswer> qFillInAnswers;
		private ArrayList<SATopicInfo.QAnalysis> qAnalysis;
		
		/**
		 * Correct answer texts in blank order, built in the constructor and passed to the replace
		 * utility when answers are shown.
		 */
		private ArrayList<String> answer_array = new ArrayList<String>();
		
		private boolean isShow;
		
		public EyeOnclick(TextView textView,TextView tv_eye, ImageView iv_eye , String strContext , ArrayList<SATopicInfo.QFillInAnswer> qFillInAnswers,ArrayList<SATopicInfo.QAnalysis> qAnalysis) {
			this.iv_eye = iv_eye;
			this.tv_eye = tv_eye;
			this.textView = textView;
			this.strContext = strContext;
			this.qFillInAnswers = qFillInAnswers;
			this.qAnalysis = qAnalysis;

			int size = qFillInAnswers.size();
			// Each blank contributes the first option whose correct flag is "1", and the inner
			// loop stops there. A blank with no such option adds nothing, so this list can hold
			// fewer entries than there are blanks.
			for(int i=0;i<size;i++){
				ArrayList<SATopicInfo.QAnswer> qAnswers_array = qFillInAnswers.get(i).getqFillInAnswer();
				int len = qAnswers_array.size();
				for(int j=0;j<len;j++){
					//遍历字段正确的作为答案
					String correct = qAnswers_array.get(j).getCorrect();
					if("1".equals(correct)){
						String answer = qAnswers_array.get(j).getAnswer();
						answer_array.add(answer);
						break;
					}
				}
			}
		}
		 
		@Override
		public void onClick(View v) {
			// The hiding branch passes null as the answer list and the showing branch passes
			// answer_array. Both branches attach the same blank-tap handler, so taps keep opening
			// analysis popups in either state.
			if(isShow){
				tv_eye.setText("显示答案");
				iv_eye.setImageResource(R.drawable.eye_icon);
				textView.setText(SAReplaceUtils.replaceFeedByText("_______",strContext,null,new OnSpanClickListener() {
					@Override
					public void onSpanClicked(TextView widget, String content,String key_name, String id, String suf) {
						// Each tapped span's id is compared with each analysis entry's sid. Every
						// match opens a popup and passes the 1-based index of the matching entry.
						int size = qAnalysis.size();
						for (int i = 0; i < size; i++) {
							if (id.equals(qAnalysis.get(i).getSid())) {
								SATopicInfo.QAnalysis qA = qAnalysis.get(i);
								SAAnalysisItemPW saAnalysisItemPW = new SAAnalysisItemPW(SASAnalysis.this, qA,i + 1);
								saAnalysisItemPW.setBackgroundDrawable(new BitmapDrawable());
								saAnalysisItemPW.showAtLocation(sa_topic_main, Gravity.CENTER, 0, 0);
							}
						}
					}
				}));
			}else{
				// Showing answers swaps the label and icon to their hide state before the passage
				// is rebuilt with the correct answers.
				tv_eye.setText("隐藏答案");
				iv_eye.setImageResource(R.drawable.close_eye_icon);
				
				textView.setText(com.branovia.m.utils.SAReplaceUtils.replaceFeedByText("_______",strContext,answer_array,new OnSpanClickListener() {
					@Override
					public void onSpanClicked(TextView widget, String content,
							String key_name, String id, String suf) {
						int size = qAnalysis.size();
						for (int i = 0; i < size; i++) {
								if (id.equals(qAnalysis.get(i).getSid())) {
								SATopicInfo.QAnalysis qA = qAnalysis.get(i);
								SAAnalysisItemPW saAnalysisItemPW = new SAAnalysisItemPW(SASAnalysis.this, qA,i + 1);
								saAnalysisItemPW.setBackgroundDrawable(new BitmapDrawable());
								saAnalysisItemPW.showAtLocation(sa_topic_main, Gravity.CENTER, 0, 0);
							}
						}
					}
				}));
			}
			// isShow belongs to this listener, so each fill-in row keeps its own show/hide state.
			// It starts false, which makes the first tap reveal the answers.
			isShow = !isShow;
		}	
	}
	
	/**
	 * Main list adapter: one row and one sticky header per question, both keyed by list position.
	 */
	private class MHeaderListViewAdapter extends BaseAdapter implements StickyListHeadersAdapter{

		@Override
		public int getCount() {
			return questionInfoArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return questionInfoArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;

			// Row views are reused as they are; every view reached below is set again on each
			// call, so nothing from the previous question stays visible.
			if (convertView == null) {
				view = inflater.inflate(R.layout.sasanalysiscell, null);
			} else {
				view = convertView;
			}

			LinearLayout ll_chose = (LinearLayout) view.findViewById(R.id.analysis_chose_ll);
			LinearLayout ll_fill = (LinearLayout) view.findViewById(R.id.analysis_fill_ll);
			
			// Commits the position being rendered on each getView, so the stored value is the last
			// row the list drew, not necessarily the one on screen.
			sa_editor.putInt("position", position);
			sa_editor.commit();

			// Questions in the multiple-choice category show the option layout; any other
			// category, null included, falls through to the fill-in layout.
			if ("选择题".equals(questionInfoArrayList.get(position).getCategory())) {
				ll_chose.setVisibility(View.VISIBLE);
				ll_fill.setVisibility(View.GONE);

				TextView tv_guide = (TextView) view.findViewById(R.id.saAnalysis_tv_guide);
				TextView tv_questionTitle = (TextView) view.findViewById(R.id.saAnalysis_tv_questionTitle);
				ListView lv_question = (ListView) view.findViewById(R.id.saAnalysis_question_lv);
				
				TextView tv_en = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_en);
				TextView tv_guides = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_guide);
				TextView tv_related = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_related);
				TextView tv_stem = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_stem);
				TextView tv_zh = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_zh);
				
				LinearLayout ll01 = (LinearLayout) view.findViewById(R.id.ll01);
				LinearLayout ll02 = (LinearLayout) view.findViewById(R.id.ll02);
				LinearLayout ll03 = (LinearLayout) view.findViewById(R.id.ll03);
				LinearLayout ll04 = (LinearLayout) view.findViewById(R.id.ll04);
				LinearLayout ll05 = (LinearLayout) view.findViewById(R.id.ll05);
					
				//指导				
				tv_guide.setText(questionInfoArrayList.get(position).getGuide());
				tv_questionTitle.setText(questionInfoArrayList.get(position).getQuestion());
				
				//给ListView设置Adapter
				lv_question.setAdapter(new MyQuestionLvAdapter(questionInfoArrayList.get(position).getqAnswer()));
				//重新设置ListView的高度
				ViewHeightBasedOnChildren.setListView(lv_question);
				
				// Only the first analysis entry is shown for a choice question. Each of its five
				// fields hides its row when empty.
				LinearLayout ll_gone = (LinearLayout) view.findViewById(R.id.ll_gone);
				
				if(questionInfoArrayList.get(position).getqAnalysis().size() > 0){
					ll_gone.setVisibility(View.VISIBLE);
					// An empty field hides its whole row. A filled field shows its row again.
					if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getEn())) {
						ll02.setVisibility(View.GONE);
					}else{
						ll02.setVisibility(View.VISIBLE);
						tv_en.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getEn());
					}
					
					if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getGuide())) {
						ll01.setVisibility(View.GONE);
					}else{
						ll01.setVisibility(View.VISIBLE);
						tv_guides.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getGuide());
					}
					
					if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getRelated())) {
						ll05.setVisibility(View.GONE);
					}else{
						ll05.setVisibility(View.VISIBLE);
						tv_related.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getRelated());
					}
					
					if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getStem())) {
						ll04.setVisibility(View.GONE);
					}else{
						ll04.setVisibility(View.VISIBLE);
						tv_stem.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getStem());
					}
					
					if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getZh())) {
						ll03.setVisibility(View.GONE);
					}else{
						ll03.setVisibility(View.VISIBLE);
						tv_zh.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getZh());
					}
				}else{
					ll_gone.setVisibility(View.GONE);
				}
					
			} else {
				// Fill-in questions show their passage with tappable blanks, a show/hide answer
				// control, and one analysis card per analysis entry.
				ll_fill.setVisibility(View.VISIBLE);
				ll_chose.setVisibility(View.GONE);

				TextView tv_context = (TextView) view.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_context);
				TextView tv_guide = (TextView) view.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_guide);
				TextView tv_eye = (TextView) view.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_eye);
				ImageView iv_eye = (ImageView) view.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_iv_eye);
				LinearLayout ll_eye = (LinearLayout) view.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_iv_showAnswer);
				final LinearLayout ll_views = (LinearLayout) view.findViewById(R.id.ll_view);
				
				final ArrayList<SATopicInfo.QAnalysis> qAnalysis = questionInfoArrayList.get(position).getqAnalysis();

				tv_guide.setText(questionInfoArrayList.get(position).getGuide());

				// The card container is cleared first because a recycled row would otherwise keep
				// the previous question's cards and add new ones after them.
				ll_views.removeAllViews();
				if (qAnalysis.size() > 0) {
					for (int i = 0; i < qAnalysis.size(); i++) {
						// Each card is freshly inflated, so hiding only the empty fields is
						// enough; no row needs to be made visible again.
						View cellView = inflater.inflate(R.layout.saanalysispopupwindowadapter, null);
						
						TextView tv_num = (TextView) cellView.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_num);
						
						TextView tv_en = (TextView) cellView.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_en);
						TextView tv_cellGuide = (TextView) cellView.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_guide);
						TextView tv_related = (TextView) cellView.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_related);
						TextView tv_stem = (TextView) cellView.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_stem);
						TextView tv_zh = (TextView) cellView.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_zh);
						
						LinearLayout ll01 = (LinearLayout) cellView.findViewById(R.id.ll01);
						LinearLayout ll02 = (LinearLayout) cellView.findViewById(R.id.ll02);
						LinearLayout ll03 = (LinearLayout) cellView.findViewById(R.id.ll03);
						LinearLayout ll04 = (LinearLayout) cellView.findViewById(R.id.ll04);
						LinearLayout ll05 = (LinearLayout) cellView.findViewById(R.id.ll05);

						if ("".equals(qAnalysis.get(i).getGuide())) {
							ll01.setVisibility(View.GONE);
						}else{
							tv_cellGuide.setText(qAnalysis.get(i).getGuide());
						}
						
						if ("".equals(qAnalysis.get(i).getZh())) {
							ll03.setVisibility(View.GONE);
						}else{
							tv_zh.setText(qAnalysis.get(i).getZh());
						}
						
						if ("".equals(qAnalysis.get(i).getStem())) {
							ll04.setVisibility(View.GONE);
						}else{
							tv_stem.setText(qAnalysis.get(i).getStem());
						}
						
						
						if ("".equals(qAnalysis.get(i).getEn())) {
							ll02.setVisibility(View.GONE);
						}else{
							tv_en.setText(qAnalysis.get(i).getEn());
						}
						
						if ("".equals(qAnalysis.get(i).getRelated())) {
							ll05.setVisibility(View.GONE);
						}else{
							tv_related.setText(qAnalysis.get(i).getRelated());
						}

						// The card title puts the entry's number between "Q" and the analysis
						// label. For number 3, it reads "Q3" followed by that label.
						tv_num.setText("Q" + qAnalysis.get(i).getNumber() + "解析");
						ll_views.addView(cellView);
					}
				}
				
				final ArrayList<SATopicInfo.QFillInAnswer> qFillInAnswers = questionInfoArrayList.get(position).getqFillInAnswer();
				
				// A new EyeOnclick is made on every getView, so a recycled row starts again in the
				// hidden-answer state. This matches the freshly parsed passage set just below.
				ll_eye.setOnClickListener(new EyeOnclick(tv_context,tv_eye,iv_eye,
						questionInfoArrayList.get(position).getQuestion(),
						qFillInAnswers,qAnalysis));
				
				// The passage is first drawn with parseFeedByText and no answers. EyeOnclick later
				// replaces it with the replaceFeedByText versions.
				tv_context.setText(SAReplaceUtils.parseFeedByText(SASAnalysis.this,"_______",questionInfoArrayList.get(position).getQuestion(),
						new OnSpanClickListener() {
					@Override
					public void onSpanClicked(TextView widget, String content,String key_name, String id, String suf) {
						int size = qAnalysis.size();
						for (int i = 0; i < size; i++) {
							// Logs each tapped id next to each candidate sid while searching for
							// the matching analysis entry.
							LogUtils.d(id + ">>>>>>>>>" + qAnalysis.get(i).getSid());
							if (id.equals(qAnalysis.get(i).getSid())) {
								SATopicInfo.QAnalysis qA = qAnalysis.get(i);
								SAAnalysisItemPW saAnalysisItemPW = new SAAnalysisItemPW(SASAnalysis.this, qA,i + 1);
								saAnalysisItemPW.setBackgroundDrawable(new BitmapDrawable());
								saAnalysisItemPW.showAtLocation(sa_topic_main, Gravity.CENTER, 0, 0);
							}
						}
					}
				}));
				// A LinkMovementMethod is required for the clickable spans in the passage to
				// receive taps. Without it, the blanks show but do nothing when tapped.
				tv_context.setMovementMethod(LinkMovementMethod.getInstance());
			}
			return view;
		}

		/**
		 * Reuses the header view and its tagged holder when given one. The counter shows position
		 * + 1 over the total, so position 2 of 10 reads "3/10", and the title shows that
		 * question's number.
		 */
		@Override
		public View getHeaderView(int position, View convertView,ViewGroup parent) {

			ViewHeaderHolder viewHeaderHolder;
			if (convertView == null) {
				viewHeaderHolder = new ViewHeaderHolder();
				convertView = inflater.inflate(R.layout.saanalysispopupwindowadapter_header, null);
				convertView.setTag(viewHeaderHolder);
			} else {
				viewHeaderHolder = (ViewHeaderHolder) convertView.getTag();
			}

			viewHeaderHolder.tv_header = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_qNum);
			viewHeaderHolder.tv_num = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_num);

			viewHeaderHolder.tv_num.setText((position + 1) + "/" + questionInfoArrayList.size());
			viewHeaderHolder.tv_header.setText(questionInfoArrayList.get(position).getNumber());

			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			return position;
		}

		class ViewHeaderHolder {
			TextView tv_header;
			TextView tv_num;
		}


	}
}
