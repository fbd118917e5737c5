/*
 * Shows the words from a score list, fetched by a presenter built from the URL extra that
 * WGameScorePop passes in. Results arrive asynchronously through OnSuccess, which fills the list
 * and attaches the adapter. The button opens StudyAty on a fixed review address to practise those
 * words.
 */
package com.branovia.m.keyword.wgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.keyword.study.StudyAty;
import com.branovia.m.utils.ViewHeightBasedOnChildren;

import java.util.ArrayList;
import java.util.List;

public class WGameWordListAty extends BaseActivity implements
		WGameScoreListPresenter.ScoreListCallBack, OnClickListener {
	/**
	 * Intent extra key for the address the word list is fetched from.
	 */
	public static final String URL = "com.branovia.m.keyword.wgame.WGameWordListAty.URL";

	@Bind(R.id.wGameWordListLv)
	ListView wGameWordListLv;
	@Bind(R.id.wGameWordListBtLearn)
	Button wGameWordListBtLearn;

	List<WGameScoreListInfo.WordsEntity> list = new ArrayList<WGameScoreListInfo.WordsEntity>();

	private LayoutInflater inflater;
	private WGameScoreListInfo wGameScoreListInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wgamewordlistaty);
		ButterKnife.bind(this);
		// The presenter is kept only as a local; its results come back through OnSuccess via the
		// callback set next.
		WGameScoreListPresenter wGameScoreListPresenter = WGameScoreListPresenter
				.create(getIntent().getStringExtra(URL));
		wGameScoreListPresenter.setScoreListCallBack(this);
		inflater = LayoutInflater.from(this);
		wGameWordListBtLearn.setOnClickListener(this);
	}

	@Override
	public void OnSuccess(WGameScoreListInfo wGameScoreListInfo) {
		this.wGameScoreListInfo = wGameScoreListInfo;
		// The adapter reads this field, so replacing it here is what the rows show; with zero
		// words, no adapter is set and the list stays empty.
		list = wGameScoreListInfo.getWords();
		if (list.size() > 0) {
			wGameWordListLv.setAdapter(new adapter());
			// Sets the ListView's height from the combined height of its rows, so every word is
			// laid out at full length.
			ViewHeightBasedOnChildren.setListView(wGameWordListLv);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Uses the literal key "URL" rather than this class's URL constant, with the wrong-word
		// review address fixed in code.
		intent.putExtra("URL", "http://v.demo.example/apiword/recite?mod=gamewrong");
		intent.setClass(this, StudyAty.class);
		intent.putExtra("normalTitle", "巩固错词");
		startActivity(intent);
	}

	private class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses its holder from the tag; a new row gets a fresh holder stored
			// as its tag.
			viewHolder holder = null;
			if (convertView == null) {
				holder = new viewHolder();
				convertView = inflater.inflate(R.layout.wgamewordlistadapter,
						null);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			holder.tv = (TextView) convertView.findViewById(R.id.wGameWordTvWord);
			holder.tv_zh = (TextView) convertView
					.findViewById(R.id.wGameWordTvZh);
			// Each row shows the English word (getEn) next to its Chinese meaning (getZh) for that
			// position.
			holder.tv.setText(list.get(position).getEn());
			holder.tv_zh.setText(list.get(position).getZh());
			return convertView;
		}

		class viewHolder {
			TextView tv;
			TextView tv_zh;
		}
	}
}
