/*
 * Shows the rules screen for the words test. On create it reads the saved test URL and asks
 * TestPresenter to fetch it; when getIndexInfo delivers the parsed TestInfo, the screen fills in
 * the title and lists the words section's spec strings. The start button clears the
 * application-wide chosen-answer lists and opens TSTestingAty for words with that section's time
 * limit. Result code 123 means the test is ending: the confirm dialog sets it, and a 123 coming
 * back from TSTestingAty is passed on so the caller finishes too.
 */
package com.branovia.m.test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TestInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class TSRuleAty extends BaseActivity implements TestPresenter.HttpCallBack {
	@ViewInject(R.id.generalaty_right)
	TextView tv_close;
	@ViewInject(R.id.tsRule_lv)
	ListView lv;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;

	private TestInfo mTestInfo;
	/**
	 * Replaced by the fetched list in initView, and MyAdapter reads this field live, so the rows
	 * show whatever spec holds when they are drawn.
	 */
	private ArrayList<String> spec = new ArrayList<>();
	private LayoutInflater inflater;
	private SharedPreferences preferences;
	public static final int RequestCode = 2214;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tsruleaty);
		ViewUtils.inject(this);
		inflater = LayoutInflater.from(this);

		// The URL comes from a private preferences file that all the test screens read; if nothing
		// was stored, the default empty string is passed on unchanged.
		preferences = getSharedPreferences("TsUrl_mode", Context.MODE_PRIVATE);
		String url = preferences.getString("Ts_url", "");

		// create starts the request at once and the callback is attached only afterwards, so the
		// result has to arrive after setHttpCallBack for getIndexInfo to run.
		TestPresenter tsPresenter = TestPresenter.create(this, url);
		tsPresenter.setHttpCallBack(this);
	}

	@Override
	public void getIndexInfo(TestInfo testInfo) {
		mTestInfo = testInfo;
		// A null result leaves the screen unfilled, and btOnclick then does nothing because it
		// checks mTestInfo.
		if (mTestInfo != null) {
			initView();
		}
	}

	private void initView() {
		tv_close.setBackgroundResource(R.drawable.colse_btn);
		tv_title.setText(mTestInfo.getTitle());
		spec = mTestInfo.getWords().getSpec();
		// With an empty spec list no adapter is set, so the list stays blank.
		if (spec.size() > 0) {
			lv.setAdapter(new MyAdapter());
		}

	}

	@OnClick(R.id.tsRule_btn)
	public void btOnclick(View v) {
		// Ignores taps until the test data has arrived, since the time limit sent below is read
		// from it.
		if (mTestInfo == null) {
			return;
		}
		// A new test starts with no answers chosen.
		GxApplication application = (GxApplication) getApplicationContext();
		application.getChoseWordsId().clear();
		application.getChoseGrammarId().clear();
		Intent intent = new Intent(this, TSTestingAty.class);
		intent.putExtra("sort", "words");
		intent.putExtra("time", mTestInfo.getWords().getHowlong());
		startActivityForResult(intent, TSTestingAty.RequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 123 from the testing screen means the user ended the test there; passing it up lets
		// each screen in the chain finish in turn, while any other result keeps this screen open.
		if (requestCode == TSTestingAty.RequestCode
				&& resultCode == 123) {
			setResult(123);
			this.finish();
		}

	}

	@OnClick(R.id.generalaty_right)
	public void closeOnclick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要结束测试吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(123);
				TSRuleAty.this.finish();
			}
		});

		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return spec.size();
		}

		@Override
		public Object getItem(int position) {
			return spec.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView tv;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			// A row is inflated only when the list has no recycled view to offer; recycled rows
			// carry their holder in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tsruleaty_adapter, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv = (TextView) convertView.findViewById(R.id.tsRule_adapter_tv);
			viewHolder.tv.setText(spec.get(position));

			return convertView;
		}
	}
}
