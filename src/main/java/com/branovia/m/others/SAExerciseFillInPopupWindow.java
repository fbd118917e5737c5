/*
 * Shows the questions of an SATopicInfo as a popup list in which each question has its own sticky
 * header and body text containing tappable blanks. The constructor sets up the window and calls
 * initView, which binds myAdapter to the question list. Tapping a blank finds the fill-in answer
 * with the same id and opens an SAExerciseFillInChoseMenu of its options, centred on
 * sa_topic_main. Picking an option goes through ChoseAnswerListener, which closes that menu and
 * writes the answer back into the same TextView.
 */
package com.branovia.m.others;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.bean.SATopicInfo.QAnswer;
import com.branovia.m.bean.SATopicInfo.QFillInAnswer;
import com.branovia.m.bean.SATopicInfo.QuestionInfo;
import com.branovia.m.utils.SAReplaceUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SAExerciseFillInPopupWindow extends PopupWindow {
	private ArrayList<QuestionInfo> QuestionInfoArray;
	private Context context;
	private LayoutInflater inflater;
	private ExpandableStickyListHeadersListView exerciseFillIn_lv;
	private View mView;
	private String strContext;
	/**
	 * Holds the chooser opened by the latest blank tap; ChoseAnswerListener dismisses whatever
	 * menu is stored here, so this must be the one currently showing.
	 */
	SAExerciseFillInChoseMenu saExerciseFillInChoseMenu;
	String[] strE = { "1", "0", "0", "1", "1", "0", "1" };
	private SATopicInfo mInfo;
	RelativeLayout sa_topic_main;

	public SAExerciseFillInPopupWindow(Context context, SATopicInfo info,
			RelativeLayout main) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		mView = inflater.inflate(R.layout.saexercisefillinpopupwindow, null);
		this.setContentView(mView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可获得焦点
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimFade);
		sa_topic_main = main;
		mInfo = info;
		// Must come after mInfo is assigned, because initView reads the question list from it.
		initView();
		mView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话,touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用,这样点击外部区域无法dismiss
				int height = mView.findViewById(
						R.id.saExerciseFillInPopupWindow_lv).getTop();
				// y is in mView's coordinates and is compared with the list's top, so only a
				// finger lifted in the area above the list closes the popup; with the list top at
				// 300 px, a release at y = 120 dismisses and a release at y = 400 does not.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void initView() {
		exerciseFillIn_lv = (ExpandableStickyListHeadersListView) mView
				.findViewById(R.id.saExerciseFillInPopupWindow_lv);
		View bottomView = inflater.inflate(R.layout.safillinbottomview, null);
		exerciseFillIn_lv.addFooterView(bottomView);

		TextView view = (TextView) bottomView
				.findViewById(R.id.saExerciseFillInPopupWindow_tv_commit);
		QuestionInfoArray = mInfo.getQuestion();
		// With an empty question list no adapter is set, so no question rows are shown.
		if (QuestionInfoArray.size() > 0) {
			exerciseFillIn_lv.setAdapter(new myAdapter());
		}
	}

	/**
	 * getHeaderId returns the position, so no two rows share a header and each question scrolls
	 * under its own sticky title.
	 */
	private class myAdapter extends BaseAdapter implements
			StickyListHeadersAdapter {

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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row brings its ViewHolder in the tag, so the findViewById lookups only
			// run when a row is first inflated.
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.saexercisefillinadapter, null);
				viewHolder.tv_context = (TextView) convertView
						.findViewById(R.id.saExerciseFillInPopupWindow_contextView_tv_context);
				viewHolder.tv_guide = (TextView) convertView
						.findViewById(R.id.saExerciseFillInPopupWindow_contextView_tv_guide);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_guide.setText(QuestionInfoArray.get(position)
					.getGuide());
			// strContext is a shared field that is overwritten for every row bound; it is only
			// read within this call.
			strContext = QuestionInfoArray.get(position).getQuestion();
			final ArrayList<QFillInAnswer> QFillInAnswerArray = QuestionInfoArray
					.get(position).getqFillInAnswer();
			// The span listener closes over this row's final QFillInAnswerArray, so a tap always
			// looks up answers of the question the row showed when it was bound.
			viewHolder.tv_context.setText(SAReplaceUtils.parseFeedByText(
					context, "点击作答", strContext, new OnSpanClickListener() {

						@Override
						public void onSpanClicked(TextView widget,
								String content, String key_name, String id,
								String suf) {
							// Scans all fill-in answers for the tapped span's id; the loop does
							// not stop at a match, so duplicate ids each open a chooser and the
							// field keeps the last one.
							int size = QFillInAnswerArray.size();
							for (int i = 0; i < size; i++) {
								if (id.equals(QFillInAnswerArray.get(i).getId())) {
									ArrayList<QAnswer> array_answer = QFillInAnswerArray
											.get(i).getqFillInAnswer();
									saExerciseFillInChoseMenu = new SAExerciseFillInChoseMenu(
											context,
											array_answer,
											new ChoseAnswerListener(content,
													widget, key_name, id, suf,
													this));
									// PopupWindow on older Android versions only dismisses on
									// outside touches and the back key when it has a background
									// drawable.
									saExerciseFillInChoseMenu
											.setBackgroundDrawable(new BitmapDrawable());
									// 显示窗口
									saExerciseFillInChoseMenu.showAtLocation(
											sa_topic_main, Gravity.CENTER, 0, 0);
								}
							}
						}
					}));
			// A TextView forwards taps to clickable spans in its text only when it has
			// LinkMovementMethod, so without it the blanks would not react.
			viewHolder.tv_context.setMovementMethod(LinkMovementMethod
					.getInstance());
			return convertView;
		}

		class ViewHolder {
			TextView tv_guide;
			TextView tv_context;
		}

		@Override
		public View getHeaderView(final int position, View convertView,
				ViewGroup parent) {
			HeadViewHolder headViewHolder;
			if (convertView == null) {
				headViewHolder = new HeadViewHolder();
				convertView = inflater.inflate(R.layout.saexercisefillinhead,
						null);
				headViewHolder.tv_question = (TextView) convertView
						.findViewById(R.id.saExerciseFillInHead_question);
				headViewHolder.tv_questionNum = (TextView) convertView
						.findViewById(R.id.saExerciseFillInHead_questionNum);
				convertView.setTag(headViewHolder);
			} else {
				headViewHolder = (HeadViewHolder) convertView.getTag();
			}
			// The header pairs the question's own number with a 1-based progress count; position 2
			// in a list of 5 shows "3/5".
			headViewHolder.tv_question.setText(QuestionInfoArray.get(position)
					.getNumber());
			headViewHolder.tv_questionNum.setText((position + 1) + "/"
					+ QuestionInfoArray.size());
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			return position;
		}

		class HeadViewHolder {
			TextView tv_question;
			TextView tv_questionNum;
		}
	}

	/**
	 * 选择答案后填入题目文本
	 * 
	 */
	private class ChoseAnswerListener implements OnItemClickListener {
		/**
		 * These fields keep the arguments of the span tap, so the chosen answer is written back to
		 * the blank that was tapped, and the span listener is handed on unchanged.
		 */
		private String content;
		private TextView textView;
		private String sid;
		private String key_name;
		private String suf;
		private OnSpanClickListener spanClickListener;

		public ChoseAnswerListener(String content, TextView tv_content,
				String key_name, String id, String suf,
				OnSpanClickListener onSpanClickListener) {
			sid = id;
			this.content = content;
			this.key_name = key_name;
			textView = tv_content;
			this.suf = suf;
			spanClickListener = onSpanClickListener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			saExerciseFillInChoseMenu.dismiss();
			Adapter adapter = parent.getAdapter();
			// The cast expects the chooser's adapter to hold QAnswer items; the selected item's
			// answer text is what replaceContentToTextView puts into the blank.
			QAnswer object = (QAnswer) adapter.getItem(position);
			SAReplaceUtils.replaceContentToTextView(context, content, textView,
					key_name, sid, suf, object.getAnswer(), spanClickListener);
		}
	}

}
