/*
 * Shows a grid "answer card" for the question entries passed in through the launching intent. Each
 * entry is a string whose part after "|" is "0" when the question is unanswered. Tapping a cell
 * hands that entry back to the caller with result 1. Committing joins all entries with "&" and
 * POSTs them to the intent's "commitUrl", asking for confirmation first if any entry contains
 * "|0". A success reply opens SAReportCard; the back button, a rightward fling or result 123 from
 * the report close this screen with result 123.
 */
package com.branovia.m.saanalysis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题卡
 *
 */
public class SAAnswerCard extends BaseActivity implements
		GestureDetector.OnGestureListener {
    
	
	// Views
	@ViewInject(R.id.answerCard_gv)
	MGridView gv;
	@ViewInject(R.id.answerCard_commit)
	TextView tv_commit;
	// Data
	private ArrayList<String> answerArray;
	public static final int RequestCode= 2231;
	private SharedPreferences preferences;
	private LayoutInflater inflater;
	// 手势监听器
	private GestureDetector mGestureDetector;

	// 定义手势感应最短距离
	private int verticalMinDistance = 400;
	// 定义手势感应最小速度
	private int minVelocity = 0;

	/**
	 * requestWindowFeature must run before setContentView, and ViewUtils.inject must run after it
	 * so the annotated fields and the back-button handler can find their views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.answercardpw);
		ViewUtils.inject(this);
		inflater=LayoutInflater.from(this);
		// 实例化手势监听器
		mGestureDetector = new GestureDetector(this);
		preferences = getSharedPreferences("sa_urlConfig",
				Context.MODE_PRIVATE);
		initView();
	}

	private void initView() {
		// The launching intent must carry a bundle under "answer" holding a string list under
		// "answerArray", or this line throws a NullPointerException.
		answerArray = this.getIntent().getBundleExtra("answer")
				.getStringArrayList("answerArray");
		if (answerArray.size() >= 0) {
			gv.setAdapter(new myGridView());
			gv.setOnItemClickListener(new MyGvClick());
		}
		tv_commit.setOnClickListener(new commitOnclick());
	}

	/**
	 * 弹出的对话框显示的消息
	 * 
	 * @return
	 */
	private AlertDialog.Builder getMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你还有题目未做完，确定交卷吗？");
		// Submitting sits on the negative button and the positive button only dismisses; either
		// tap closes the dialog.
		builder.setNegativeButton("交卷", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 提交试卷
				commitOnclick(getAnswer());
			}
		});

		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder;
	}

	private class commitOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int length = answerArray.size();
			boolean cankaofanwei = true;
			// The first entry containing "|0" shows one confirmation dialog and stops the scan, so
			// submission then waits for the dialog. For example, with ["1|A","2|0"] the second
			// entry triggers the dialog; with ["1|A","2|B"] the loop finishes and the answers are
			// sent at once.
			for (String contentArrayItem : answerArray) {
				if (contentArrayItem.contains("|0")) {
					// 包含默认值，就是空选项，弹窗提示
					SAAnswerCard.this.getMessage().show();
					cankaofanwei = false;
					break;
				}
			}
			if (cankaofanwei) {
				commitOnclick(getAnswer());
			}
		}
	}

	private class myGridView extends BaseAdapter {
		
		@Override
		public int getCount() {
			return answerArray.size();
		}
		
		@Override
		public Object getItem(int position) {
			return answerArray.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=inflater.inflate(R.layout.answercardpwadapter, null);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.tv_qNum=(TextView) convertView.findViewById(R.id.answerCardPwAdapter_tv_qNum);
			String countString =answerArray.get(position);
			// split takes a regex, so the pipe is escaped. "2|0" gives ["2","0"] and a grey cell.
			// An entry with no text after "|" (such as "2|") yields a single element, and split[1]
			// then throws ArrayIndexOutOfBoundsException.
			String[] split = countString.split("\\|");
			if ("0".equals(split[1])) {
				// 这个就是没有做
				viewHolder.tv_qNum.setBackgroundResource(R.drawable.answercard02);
				 viewHolder.tv_qNum.setTextColor(Color.parseColor("#a4a4a4"));
			} else {
				//已做题 或有标记
				viewHolder.tv_qNum.setBackgroundResource(R.drawable.answercard01);
				viewHolder.tv_qNum.setTextColor(Color.parseColor("#ffffff"));
			}
			// The label is the grid position plus one, not the entry's first field.
			viewHolder.tv_qNum.setText((position+1)+"");
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_qNum;
		}
	}

	/**
	 * 提交试卷
	 */
	private void commitOnclick(String s) {

		RequestParams params = new RequestParams();
		// The whole joined answer string travels as the single form field "answer".
		params.addBodyParameter("answer", s);
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.POST,
				this.getIntent().getStringExtra("commitUrl"), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);

							// "9999" in field "e" is the only success code; any other code shows
							// the server's "m" text. A missing key makes getString throw, and the
							// catch only prints the stack trace, so the user sees nothing.
							if ("9999".equals(jsonObject.getString("e"))) {
								// 跳转到测评报告
								Bundle bundle = new Bundle();
								// The report receives this same list as "choseAnswerArray",
								// wrapped in a bundle stored under the extra "answerArray".
								bundle.putStringArrayList("choseAnswerArray",
										answerArray);
								Intent intent = new Intent(
										SAAnswerCard.this,
										SAReportCard.class);
								intent.putExtra("totalquestion",
										jsonObject.getString("totalquestion"));
								intent.putExtra("correctcount",
										jsonObject.getString("correctcount"));
								intent.putExtra("message",
										jsonObject.getString("message"));
								// 分享
								intent.putExtra("share_content",
										jsonObject.getString("share_content"));
								intent.putExtra("share_title",
										jsonObject.getString("share_title"));
								intent.putExtra("share_url",
										jsonObject.getString("share_url"));
								intent.putExtra("answerArray", bundle);
								// The result comes back through onActivityResult, which closes
								// this screen only for result 123.
								startActivityForResult(intent,SAReportCard.RequestCode);
							} else {
								Toast.makeText(
										SAAnswerCard.this,
										jsonObject.getString("m"), Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(SAAnswerCard.this, msg, Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 得到选择的答案
	 * 
	 * @return
	 */
	private String getAnswer() {
		StringBuilder stringBuilder = new StringBuilder();
		int length = answerArray.size();
		for (int i = 0; i < length; i++) {
			stringBuilder.append(answerArray.get(i)).append("&");
		}
		// The last character is dropped to remove the trailing "&". For example, ["1|A","2|0"]
		// builds "1|A&2|0&" and returns "1|A&2|0". An empty list gives substring(0, -1), which
		// throws StringIndexOutOfBoundsException.
		return stringBuilder.toString().substring(0,
				stringBuilder.toString().length() - 1);
	}

	private class MyGvClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The launching intent itself is returned. The caller therefore gets its original
			// extras plus "clickSid" holding the tapped entry.
			getIntent().putExtra("clickSid", answerArray.get(position));
			SAAnswerCard.this.setResult(1, getIntent());
			finish();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 123 from the report is passed on upward. Any other result leaves the answer
		// card open.
		if (requestCode==SAReportCard.RequestCode&&resultCode==123) {
			SAAnswerCard.this.setResult(123);
			finish();
			overridePendingTransition(-1, R.anim.out_to_left);
		}
	}
	@OnClick(R.id.sapaper_back)
	public void leftBack(View v){
		SAAnswerCard.this.setResult(123);
		finish();
		overridePendingTransition(-1, R.anim.out_to_left);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 当手势移动的距离大于定义的最短距离 并且移动速度大于最小移动速度时, 关闭当前activity.
		if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			SAAnswerCard.this.setResult(123);
			finish();
			overridePendingTransition(-1,R.anim.out_to_left);
		}
		// Returning false leaves the event marked unconsumed. dispatchTouchEvent ignores this
		// value anyway.
		return false;
	}

	// 手势监听部分
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the detector before normal dispatch, so a fling is seen even when
		// the grid consumes the touch. The event is always passed on unchanged.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

}
