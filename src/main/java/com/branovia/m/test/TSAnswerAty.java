/*
 * Shows an answer-review screen for a test. It reads a request URL from the launching intent,
 * fetches the JSON through a cache-aware GET and parses it into a TSAnswerInfo. It then lists the
 * word questions followed by the grammar questions under two sticky headers. updateView joins both
 * lists into questionArrayList. The adapter uses the size of the words list as the boundary for
 * choosing the row layout, the numbering and the header id. Only the result callback acts; the
 * cache-state and failure callbacks leave the screen blank apart from the title.
 */
package com.branovia.m.test;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.analysis.TSAnswerAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TSAnswerInfo;
import com.branovia.m.utils.SAReplaceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TSAnswerAty extends BaseActivity {
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	@ViewInject(R.id.tsAnswer_lv)
	ExpandableStickyListHeadersListView tsAnswer_lv;
	private LayoutInflater inflater;
	private ArrayList<TSAnswerInfo.question> words_question;
	private ArrayList<TSAnswerInfo.question> grammar_question;
	/**
	 * TSAnswerAnalysis.getAnswer fills this object in place before updateView reads its two
	 * question lists.
	 */
	private TSAnswerInfo tsAnswerInfo = new TSAnswerInfo();
	/**
	 * Holds the word questions and then the grammar questions, in that order. Adapter positions
	 * index straight into it.
	 */
	private ArrayList<TSAnswerInfo.question> questionArrayList = new ArrayList<TSAnswerInfo.question>();

	/**
	 * Used as the intent extra key, not as an address. Callers put the answer URL under this key.
	 */
	public static final String URL = "com.branovia.m.activities.TSAnswerAty";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsansweraty);
		ViewUtils.inject(this);
		inflater = LayoutInflater.from(this);
		initView();
	}

	private void initView() {

		tv_title.setText("对答案");
		getData();
	}

	private void getData() {
		// The URL comes from the extra stored under the URL constant. No other source is read.
		String url = getIntent().getStringExtra(TSAnswerAty.URL);
		CachedGetRequest cgr = new CachedGetRequest(GxApplication.cache, this);
		cgr.send(url, new CachedGetRequest.CallBack() {

			@Override
			public void noCache() {
				// 没有缓存

			}

			@Override
			public void hasCache() {
				// 有缓存

			}

			@Override
			public void getResult(String jsonStr) {
				// jsonStr即返回结果
				TSAnswerAnalysis.getAnswer(jsonStr, tsAnswerInfo);

				// Runs only after parsing, so the question lists read by updateView are already
				// filled.
				updateView();
			}

			@Override
			public void requestFailed() {
				// 请求失败

			}

			@Override
			public void noCacheAndRequestFailed() {
				// 没有缓存而且请求失败

			}
		});
	}

	private void updateView() {
		words_question = tsAnswerInfo.getWords_questionArray();
		grammar_question = tsAnswerInfo.getGrammar_questionArray();
		// Word questions are added first, so with n word questions positions 0 to n-1 are words
		// and the rest are grammar. The adapter's branch test and getHeaderId rely on this order.
		questionArrayList.addAll(words_question);
		questionArrayList.addAll(grammar_question);
		tsAnswer_lv.setAdapter(new MHeaderListViewAdapter());

	}

	/**
	 * Builds every row from a fresh inflate and ignores convertView, so a row never carries views
	 * over from another question.
	 */
	private class MHeaderListViewAdapter extends BaseAdapter implements
			StickyListHeadersAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv_question;
			TextView tv_questionNum;
			TextView tv_rightAnswer;
			TextView tv_wrongAnswer;
			TextView tv_A;
			TextView tv_B;
			LinearLayout ll_view;
			// Splits on the words count. For example, with 10 word and 5 grammar questions,
			// positions 0–9 use the words layout and positions 10–14 use the grammar layout.
			if (position < words_question.size()) {
				convertView = inflater.inflate(R.layout.tsanswer_wordsview,
						null);
				tv_questionNum = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_words_questionNum);
				tv_question = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_words_question);
				tv_rightAnswer = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_words_rightAnswer);
				tv_wrongAnswer = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_words_wrongAnswer);
				ll_view = (LinearLayout) convertView
						.findViewById(R.id.tsAnswer_words_ll);
				tv_question.setText(questionArrayList.get(position)
						.getContent());// 题目内容
				tv_questionNum.setText(position + 1 + " .");// 题号
				ArrayList<TSAnswerInfo.answer> answerArrayList = questionArrayList.get(
						position).getAnswerArrayList();// 判断对错
				int len1 = answerArrayList.size();
				// Any status other than "wrong" sets the green "correct" message. The option loop
				// below then overwrites both the text and the colour with the red "your answer"
				// label whenever an option is "wrong". The result is red with the chosen letter if
				// a wrong option exists, otherwise green.
				for (int i = 0; i < len1; i++) {
					if (!"wrong".equals(answerArrayList.get(i).getStatus())) {
						tv_wrongAnswer.setText("你答对了！");// 正确与否
						tv_wrongAnswer.setTextColor(Color.parseColor("#00b838"));
					}
				}
				if (answerArrayList.size() > 0) {
					int len = answerArrayList.size();
					// Clears the option container before adding one child view per answer option.
					ll_view.removeAllViews();
					for (int i = 0; i < len; i++) {
						View view = null;
						String string = answerArrayList.get(i).getStatus();
						// A "right" option gets the right-answer layout and also sets the
						// correct-answer label. Letters A–D map from indexes 0–3; an option at
						// index 4 or above gets no letter.
						if ("right".equals(string)) {
							view = inflater.inflate(R.layout.tsanswer_rightview,
									null);
							tv_A = (TextView) view
									.findViewById(R.id.tsAnswer_num);
							tv_B = (TextView) view
									.findViewById(R.id.tsAnswer_answer);
							if (i == 0) {
								tv_A.setText("A.");
								tv_rightAnswer.setText("正确答案：A");
							} else if (i == 1) {
								tv_A.setText("B.");
								tv_rightAnswer.setText("正确答案：B");
							} else if (i == 2) {
								tv_A.setText("C.");
								tv_rightAnswer.setText("正确答案：C");
							} else if (i == 3) {
								tv_A.setText("D.");
								tv_rightAnswer.setText("正确答案：D");
							}
							tv_B.setText(answerArrayList.get(i).getAnswer());
						} else if ("wrong".equals(string)) {

							// A "wrong" status marks the option the user picked. It uses the plain
							// option layout, with its wrong marker left visible.
							view = inflater.inflate(R.layout.tsanser_answerview,
									null);
							tv_A = (TextView) view
									.findViewById(R.id.tsAnswer_num);
							tv_B = (TextView) view
									.findViewById(R.id.tsAnswer_answer);
							tv_wrongAnswer.setTextColor(Color.parseColor("#ff3a2d"));
							if (i == 0) {
								tv_A.setText("A.");
								tv_wrongAnswer.setText("你的答案：A");

							} else if (i == 1) {
								tv_A.setText("B.");
								tv_wrongAnswer.setText("你的答案：B");
							} else if (i == 2) {
								tv_A.setText("C.");
								tv_wrongAnswer.setText("你的答案：C");
							} else if (i == 3) {
								tv_A.setText("D.");
								tv_wrongAnswer.setText("你的答案：D");
							}
							tv_B.setText(answerArrayList.get(i).getAnswer());
						} else if ("".equals(string)) {
							view = inflater.inflate(R.layout.tsanser_answerview,
									null);
							tv_A = (TextView) view
									.findViewById(R.id.tsAnswer_num);
							tv_B = (TextView) view
									.findViewById(R.id.tsAnswer_answer);
							ImageView v = (ImageView) view
									.findViewById(R.id.tsAnswer_wrong);
							v.setVisibility(View.GONE);
							if (i == 0) {

								tv_A.setText("A.");
							} else if (i == 1) {

								tv_A.setText("B.");
							} else if (i == 2) {

								tv_A.setText("C.");
							} else if (i == 3) {

								tv_A.setText("D.");
							}
							tv_B.setText(answerArrayList.get(i).getAnswer());
						}
						ll_view.addView(view);
					}
				}
			} else if (position >= words_question.size()) {
				convertView = inflater.inflate(R.layout.tsanswer_grammarview,
						null);
				tv_questionNum = (TextView) convertView
						.findViewById(R.id.tsAnswer_grammar_questionNum);
				tv_rightAnswer = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_grammar_rightAnswer);
				tv_wrongAnswer = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_grammar_wrongAnswer);
				tv_question = (TextView) convertView
						.findViewById(R.id.tsAnswer_tv_grammar_question);
				ll_view = (LinearLayout) convertView
						.findViewById(R.id.tsAnswer_grammar_ll);
				// Unlike word questions, grammar content is passed through
				// SAReplaceUtils.replaceFeedByText before it is shown.
				tv_question.setText(SAReplaceUtils.replaceFeedByText(
						questionArrayList.get(position).getContent(), null));// 题目内容
				// Grammar numbering restarts at 1. With 10 word questions, position 12 shows "3
				// .".
				tv_questionNum.setText(position - words_question.size() + 1 + " .");// 题号
				ArrayList<TSAnswerInfo.answer> answerArrayList = questionArrayList.get(
						position).getAnswerArrayList();// 判断对错
				int len1 = answerArrayList.size();
				for (int i = 0; i < len1; i++) {
					if (!"wrong".equals(answerArrayList.get(i).getStatus())) {
						tv_wrongAnswer.setText("你答对了！");// 正确与否
						tv_wrongAnswer.setTextColor(Color.parseColor("#00b838"));
					}
				}
				if (answerArrayList.size() > 0) {
					int len = answerArrayList.size();
					ll_view.removeAllViews();
					for (int i = 0; i < len; i++) {
						View view = null;
						String string = answerArrayList.get(i).getStatus();
						if ("right".equals(string)) {
							view = inflater.inflate(R.layout.tsanswer_rightview,
									null);
							tv_A = (TextView) view
									.findViewById(R.id.tsAnswer_num);
							tv_B = (TextView) view
									.findViewById(R.id.tsAnswer_answer);
							if (i == 0) {
								tv_A.setText("A.");
								tv_rightAnswer.setText("正确答案：A");
							} else if (i == 1) {
								tv_A.setText("B.");
								tv_rightAnswer.setText("正确答案：B");
							} else if (i == 2) {
								tv_A.setText("C.");
								tv_rightAnswer.setText("正确答案：C");
							} else if (i == 3) {
								tv_A.setText("D.");
								tv_rightAnswer.setText("正确答案：D");
							}
							tv_B.setText(answerArrayList.get(i).getAnswer());
						} else if ("wrong".equals(string)) {

							view = inflater.inflate(R.layout.tsanser_answerview,
									null);
							tv_A = (TextView) view
									.findViewById(R.id.tsAnswer_num);
							tv_B = (TextView) view
									.findViewById(R.id.tsAnswer_answer);
							tv_wrongAnswer.setTextColor(Color.parseColor("#ff3a2d"));
							if (i == 0) {
								tv_A.setText("A.");
								tv_wrongAnswer.setText("你的答案：A");

							} else if (i == 1) {
								tv_A.setText("B.");
								tv_wrongAnswer.setText("你的答案：B");
							} else if (i == 2) {
								tv_A.setText("C.");
								tv_wrongAnswer.setText("你的答案：C");
							} else if (i == 3) {
								tv_A.setText("D.");
								tv_wrongAnswer.setText("你的答案：D");
							}
							tv_B.setText(answerArrayList.get(i).getAnswer());
						} else if ("".equals(string)) {
							view = inflater.inflate(R.layout.tsanser_answerview,
									null);
							tv_A = (TextView) view
									.findViewById(R.id.tsAnswer_num);
							tv_B = (TextView) view
									.findViewById(R.id.tsAnswer_answer);
							ImageView v = (ImageView) view
									.findViewById(R.id.tsAnswer_wrong);
							v.setVisibility(View.GONE);
							if (i == 0) {

								tv_A.setText("A.");
							} else if (i == 1) {

								tv_A.setText("B.");
							} else if (i == 2) {

								tv_A.setText("C.");
							} else if (i == 3) {

								tv_A.setText("D.");
							}
							tv_B.setText(answerArrayList.get(i).getAnswer());
						}
						ll_view.addView(view);
					}
				}
			}

			return convertView;
		}

		@Override
		public int getCount() {

			return questionArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows read questionArrayList directly, so no item object is needed here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			// Inflates a new header on every call and titles it from getHeaderId: 0 gives the
			// word-points title and 1 gives the grammar title.
			View view = inflater.inflate(R.layout.tsanswer_headview, null);
			TextView tv_head = (TextView) view
					.findViewById(R.id.tsAnswer_tv_headTitle);
			if (getHeaderId(position) == 0) {
				tv_head.setText("雅思考点词");
			} else if (getHeaderId(position) == 1) {
				tv_head.setText("雅思语法");
			}
			return view;
		}

		@Override
		public long getHeaderId(int position) {
			long headerID;
			if (position >= words_question.size()) {
				headerID = 1;
			} else {
				headerID = 0;
			}
			return headerID;
		}

	}
}
