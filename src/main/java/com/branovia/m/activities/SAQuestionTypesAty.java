/*
 * Loads a chapter list from the URL extra, titled by the TITLE extra, and opens SATopic for the
 * tapped chapter. onCreate injects the views, then initView sets the title and getDate requests
 * the URL through the shared cache. getResult parses the response with QuestionTypesAnalysis and,
 * only when the list is non-empty, installs QuestionTypesAdapter and a click listener.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.QuestionTypesAdapter;
import com.branovia.m.analysis.QuestionTypesAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.ArticlesInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

/*
 * 选择章节列表页
 */
public class SAQuestionTypesAty extends BaseActivity {

	/**
	 * Extra keys that callers use to pass the request URL and the screen title.
	 */
	public static final String URL = "com.branovia.m.activities.QuestionTypesAty.URL";
	public static final String TITLE = "com.branovia.m.activities.QuestionTypesAty.TITLE";
	@ViewInject(R.id.questionType_lv)
	ListView lv;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questiontypesaty);

		// Injection must run before initView, which writes to tv_title and later to lv.
		ViewUtils.inject(this);

		initView();

	}

	private void initView() {
		tv_title.setText(getIntent().getStringExtra(TITLE));
		getDate();
	}

	private void getDate() {
		new CachedGetRequest(GxApplication.cache, this).send(
				getIntent().getStringExtra(URL), new CachedGetRequest.CallBack() {

					// The failure and cache callbacks are empty, so a failed request leaves the
					// list without an adapter.
					@Override
					public void requestFailed() {

					}

					@Override
					public void noCacheAndRequestFailed() {

					}

					@Override
					public void noCache() {

					}

					@Override
					public void hasCache() {

					}

					@Override
					public void getResult(String result) {
						// Declared final so the click listener can index it; positions map
						// straight to entries because this list has no header.
						final ArrayList<ArticlesInfo> arrayList = QuestionTypesAnalysis
								.getChapterInfo(result);

						if (arrayList.size() > 0) {
							lv.setAdapter(new QuestionTypesAdapter(
									SAQuestionTypesAty.this, arrayList));
							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									
									Intent intent = new Intent(
											SAQuestionTypesAty.this, SATopic.class);
									intent.putExtra("com.branovia.activities.SATopic.URLADDR",
											arrayList.get(position).getDetailurl());
									// Along with the chapter's detail URL, SATopic receives false
									// under the ShowPop key.
									intent.putExtra("com.branovia.m.activities.ShowPop", false);
									startActivity(intent);

								}
							});
						}

					}

				});
	}

}
