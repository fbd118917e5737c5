/*
 * Shows a question set's fill-in-the-blank analysis in a full-width popup: a top view with the
 * intro text and image, then a sticky-header list with one row per question. Each row lists that
 * question's analyses, renders the question text with clickable blanks, and has an eye toggle that
 * redraws the text with or without the correct answers. Tapping a blank opens an SAAnalysisItemPW
 * centred over sa_topic_main for the analysis whose sid matches the span id. Tapping the top image
 * opens SABigImage.
 */
package com.branovia.m.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.SABigImage;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.utils.SAReplaceUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SAAnalysisFillInPopupWindow extends PopupWindow{
	private View mAnalysisFillInView;
	private ArrayList<SATopicInfo.QuestionInfo> QuestionInfoArray;
	private ExpandableStickyListHeadersListView analysisFillIn_lv;
	private LayoutInflater inflater;
	private Context context;
	private SATopicInfo mInfo;
	private RelativeLayout sa_topic_main;
	int pre_QuestionSize = 0;
	/**
	 * Width fills the parent and height wraps the content. Focusable lets the popup take touch and
	 * key input while open. mInfo is stored before initView because initView reads its intro,
	 * image and question list.
	 */
	public SAAnalysisFillInPopupWindow(Context context,SATopicInfo mInfo,RelativeLayout sa_topic_main){
		this.inflater = LayoutInflater.from(context);
		this.sa_topic_main = sa_topic_main;
		this.context = context;
		mAnalysisFillInView = inflater.inflate(R.layout.saanalysisfillinpopupwindow, null);
		setContentView(mAnalysisFillInView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimLeft);
		this.mInfo = mInfo;
		initView();
	}

	private void initView(){
		analysisFillIn_lv = (ExpandableStickyListHeadersListView) mAnalysisFillInView.findViewById(R.id.saAnalysisFillInPopupWindow_lv);
		View view = inflater.inflate(R.layout.saanalysisfillinpopuwindow_blankview, null);
		// The blank view becomes a footer below the last row. The top view holds the guide text
		// and the image and scrolls with the list.
		analysisFillIn_lv.addFooterView(view);
		View HeaderView = inflater.inflate(R.layout.saanalysisgenealpopupwindow_topview, null);
		analysisFillIn_lv.addHeaderView(HeaderView);
		TextView tv_guide = (TextView) HeaderView.findViewById(R.id.tv_guide);
		ImageView iv = (ImageView) HeaderView.findViewById(R.id.iv);
		TextView tv_analysis = (TextView) HeaderView.findViewById(R.id.tv_analysis);
		tv_analysis.setVisibility(View.GONE);
		// The guide is shown only when the intro is non-null and non-empty. A null intro passes
		// the equals test but fails the null test, so it lands in the else branch and the view is
		// hidden.
		if(!"".equals(mInfo.getQuestionintro()) && mInfo.getQuestionintro()!=null){
			tv_guide.setText(mInfo.getQuestionintro());	
		}else{
			tv_guide.setVisibility(View.GONE);
		}
		
		// Same rule as the guide: BitmapUtils loads the image from the given address into iv, and
		// a null or empty address hides iv.
		if(!"".equals(mInfo.getQuestionimage()) && mInfo.getQuestionimage()!=null){
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(iv, mInfo.getQuestionimage());
		}else{
			iv.setVisibility(View.GONE);
		}
		
		// The listener is attached even when iv is hidden. A GONE view gets no taps, so the
		// big-image screen opens only when an image was set.
		iv.setOnClickListener(new BigIvClick(mInfo.getQuestionimage()));
		
		QuestionInfoArray = mInfo.getQuestion();
		// With an empty question list no adapter is set, so the list has no question rows.
		if(QuestionInfoArray.size()> 0){
			analysisFillIn_lv.setAdapter(new MHeaderListViewAdapter());
		}
	}

	/**
	 * Adapter over QuestionInfoArray. Each position is both a row and its own sticky header,
	 * because getHeaderId returns the position.
	 */
	private class MHeaderListViewAdapter extends BaseAdapter implements StickyListHeadersAdapter{
		@Override
		public int getCount() {
			return QuestionInfoArray.size();
		}

		@Override
		public Object getItem(int position) {
			return QuestionInfoArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder is stored as the tag on first inflation and read back when a row view is
			// recycled. Its fields are looked up again on every call.
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.saanalysisfillinpopupwindow_contxtview, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.tv_context = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_context);
			viewHolder.tv_guide = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_guide);
			viewHolder.tv_eye = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_eye);
			viewHolder.iv_eye = (ImageView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_iv_eye);
			viewHolder.ll_eye = (LinearLayout) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_iv_showAnswer);
			viewHolder.ll_views = (LinearLayout) convertView.findViewById(R.id.ll_view);
			
			final ArrayList<SATopicInfo.QAnalysis> qAnalysis = QuestionInfoArray.get(position).getqAnalysis();
			viewHolder.tv_guide.setText(QuestionInfoArray.get(position).getGuide());
				// A recycled row still holds the analysis views of the question it showed before,
				// so they are cleared here. Without this, each rebind would append another copy.
				viewHolder.ll_views.removeAllViews();
				if(qAnalysis.size() > 0){
					for (int i = 0; i < qAnalysis.size(); i++) {
						
						View view = inflater.inflate(R.layout.saanalysispopupwindowadapter, null);
						TextView tv_num = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_num);
						TextView tv_en = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_en);
						TextView tv_guide = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_guide);
						TextView tv_related = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_related);
						TextView tv_stem = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_stem);
						TextView tv_zh = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_zh);
						LinearLayout ll01 = (LinearLayout) view.findViewById(R.id.ll01);
						LinearLayout ll02 = (LinearLayout) view.findViewById(R.id.ll02);
						LinearLayout ll03 = (LinearLayout) view.findViewById(R.id.ll03);
						LinearLayout ll04 = (LinearLayout) view.findViewById(R.id.ll04);
						LinearLayout ll05 = (LinearLayout) view.findViewById(R.id.ll05);
						
						// Each of the five sections is hidden when its field is exactly the empty
						// string; otherwise its text is filled in. Every analysis view is freshly
						// inflated, so a section hidden for one analysis never stays hidden for
						// another.
						if("".equals(qAnalysis.get(i).getGuide())){
							ll01.setVisibility(View.GONE);
						}else{
							tv_guide.setText(qAnalysis.get(i).getGuide());
						}
						if("".equals(qAnalysis.get(i).getZh())){
							ll03.setVisibility(View.GONE);
						}else{
							tv_zh.setText(qAnalysis.get(i).getZh());
						}
						if("".equals(qAnalysis.get(i).getStem())){
							ll04.setVisibility(View.GONE);
						}else{
							tv_stem.setText(qAnalysis.get(i).getStem());
						}
						if("".equals(qAnalysis.get(i).getEn())){
							ll02.setVisibility(View.GONE);	
						}else{
							tv_en.setText(qAnalysis.get(i).getEn());
						}
						if("".equals(qAnalysis.get(i).getRelated())){
							ll05.setVisibility(View.GONE);
						}else{
							tv_related.setText(qAnalysis.get(i).getRelated());
						}
						
						// The title puts the analysis number into a fixed label; number 3 gives
						// "Q3解析".
						tv_num.setText("Q"+qAnalysis.get(i).getNumber()+"解析");
						pre_QuestionSize++;
						
						viewHolder.ll_views.addView(view);
					}
					
				}
				
			
			final ArrayList<SATopicInfo.QFillInAnswer> qFillInAnswers = QuestionInfoArray.get(position).getqFillInAnswer();
			// A new EyeOnclick is made on every bind, so its isShow starts false and matches the
			// answer-free text set just below. A recycled row therefore always comes back with
			// answers hidden.
			viewHolder.ll_eye.setOnClickListener(new EyeOnclick(viewHolder.tv_context,viewHolder.tv_eye,viewHolder.iv_eye,QuestionInfoArray.get(position).getQuestion(),qFillInAnswers,qAnalysis));
			
			// The question text and the seven-underscore blank marker go to SAReplaceUtils with a
			// span listener. On a click the listener scans this question's analyses and, for each
			// one whose sid equals the span id, opens an SAAnalysisItemPW with its 1-based index;
			// a match at index 0 passes 1. There is no break, so several analyses sharing a sid
			// each open a popup.
			viewHolder.tv_context.setText(SAReplaceUtils.parseFeedByText(context, "_______", QuestionInfoArray.get(position).getQuestion(), new OnSpanClickListener() {
				
				@Override
				public void onSpanClicked(TextView widget, String content, String key_name, String id, String suf) {
					int size = qAnalysis.size();
					for (int i = 0; i < size; i++) {
						if(id.equals(qAnalysis.get(i).getSid())){
							SATopicInfo.QAnalysis qA = qAnalysis.get(i);
							SAAnalysisItemPW saAnalysisItemPW = new SAAnalysisItemPW(context,qA,i+1);
							saAnalysisItemPW.setBackgroundDrawable(new BitmapDrawable());
							saAnalysisItemPW.showAtLocation(sa_topic_main, Gravity.CENTER, 0, 0);
						}
					}
					
				}
			}));

			
			// Clickable spans only receive taps when the TextView has a LinkMovementMethod.
			// Without this line the blanks would not respond.
			viewHolder.tv_context.setMovementMethod(LinkMovementMethod.getInstance());

			return convertView;
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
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
			// A 1-based counter over the total: position 0 of five questions shows "1/5".
			viewHeaderHolder.tv_num.setText((position+1)+"/"+QuestionInfoArray.size());
			viewHeaderHolder.tv_header.setText(QuestionInfoArray.get(position).getNumber());
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			// Using the position as header id gives every question its own header, so each row
			// sticks under its own number.
			return position;
		}
		class ViewHeaderHolder {
			TextView tv_header;
			TextView tv_num;
		}

		class ViewHolder {
			TextView tv_context;
			TextView tv_guide;
			TextView tv_eye;
			ImageView iv_eye;
			LinearLayout ll_eye;
			LinearLayout ll_views;
		}
	}
	
	/**
	 * Opens SABigImage for one image address, captured when the top view is built.
	 */
	private class BigIvClick implements View.OnClickListener{
		String imageUrl;
		public BigIvClick(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SABigImage.class);
			// The extra key is the target activity's full class name, so the code that reads the
			// address must use this same string.
			intent.putExtra("com.branovia.m.activities.SABigImage", imageUrl);
			context.startActivity(intent);
		}
		
	}
	
	/**
	 * Per-row toggle that swaps the question text between bare blanks and blanks with the correct
	 * answers, and updates the eye label and icon to match.
	 */
	private class EyeOnclick implements View.OnClickListener{
		private ImageView iv_eye;
		private TextView tv_eye;
		private TextView textView;
		private String strContext;
		private boolean isShow;
		private ArrayList<String> answer_array = new ArrayList<String>();
		private ArrayList<SATopicInfo.QFillInAnswer> qFillInAnswers;
		private ArrayList<SATopicInfo.QAnalysis> qAnalysis;
		public EyeOnclick(TextView textView,TextView tv_eye,ImageView iv_eye,String strContext,ArrayList<SATopicInfo.QFillInAnswer> qFillInAnswers,ArrayList<SATopicInfo.QAnalysis> qAnalysis) {
			this.iv_eye = iv_eye;
			this.tv_eye = tv_eye;
			this.textView = textView;
			this.strContext = strContext;
			this.qFillInAnswers = qFillInAnswers;
			this.qAnalysis = qAnalysis;
			
			// Answers are gathered once here rather than on each click, so later changes to
			// qFillInAnswers do not reach this row's toggle.
			int size = qFillInAnswers.size();
			
			// Collect the first correct answer of each blank
			for (int i = 0; i < size; i++) {
				ArrayList<SATopicInfo.QAnswer> qAnswers_array = qFillInAnswers.get(i).getqFillInAnswer();
				int len = qAnswers_array.size();
				for (int j = 0; j < len; j++) {
					// An answer counts as correct only when its flag is the string "1", and the
					// break keeps only the first such answer per blank. For a blank whose answers
					// are flagged "0", "1", "1", only the second is added. A blank with none
					// flagged adds nothing, which leaves the list shorter than the blank count.
					if("1".equals(qAnswers_array.get(j).getCorrect())){
						answer_array.add(qAnswers_array.get(j).getAnswer());
						break;
					}
				}
			}
		}
		@Override
		public void onClick(View v) {
			// isShow belongs to this row's listener, so each row's toggle keeps its own
			// state. When it is true the answers are showing, and this branch
			// redraws the blanks with no answers.
			if(isShow){
				tv_eye.setText("显示答案");
				iv_eye.setImageResource(R.drawable.eye_icon);
				// null is passed where the other branch passes answer_array. The span listener
				// does the same sid lookup as the one in getView.
				textView.setText(SAReplaceUtils.replaceFeedByText("_______", strContext, null,new OnSpanClickListener() {
					
					@Override
					public void onSpanClicked(TextView widget, String content, String key_name, String id, String suf) {
						int size = qAnalysis.size();
						for (int i = 0; i < size; i++) {
							if(id.equals(qAnalysis.get(i).getSid())){
								SATopicInfo.QAnalysis qA = qAnalysis.get(i);
								SAAnalysisItemPW saAnalysisItemPW = new SAAnalysisItemPW(context,qA,i+1);
								saAnalysisItemPW.setBackgroundDrawable(new BitmapDrawable());
								saAnalysisItemPW.showAtLocation(sa_topic_main, Gravity.CENTER, 0, 0);
							}
						}
						
					}
				}));
			}else{
				// Answers are about to be shown, so the label switches to the hide-answers text
				// and the icon to the closed eye before the text is rebuilt with answer_array.
				tv_eye.setText("隐藏答案");
				iv_eye.setImageResource(R.drawable.close_eye_icon);
				textView.setText(SAReplaceUtils.replaceFeedByText("_______", strContext, answer_array,new OnSpanClickListener() {
					
					@Override
					public void onSpanClicked(TextView widget, String content, String key_name, String id, String suf) {
						int size = qAnalysis.size();
						for (int i = 0; i < size; i++) {
							if(id.equals(qAnalysis.get(i).getSid())){
								SATopicInfo.QAnalysis qA = qAnalysis.get(i);
								SAAnalysisItemPW saAnalysisItemPW = new SAAnalysisItemPW(context,qA,i+1);
								saAnalysisItemPW.setBackgroundDrawable(new BitmapDrawable());
								saAnalysisItemPW.showAtLocation(sa_topic_main, Gravity.CENTER, 0, 0);
							}
						}
					}
				}));
			}
			// The flag flips only after the redraw, so the next tap takes the other branch.
			isShow = !isShow;
		}
	}
}
