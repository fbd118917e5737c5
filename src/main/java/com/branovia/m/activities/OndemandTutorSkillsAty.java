/*
 * Lets the user pick a skill for OndemandTutorAty, which starts this screen with request code 798.
 * The string passed under INFO is parsed once, in onCreate, into mInfo and shown as a grid of
 * coloured circles with names; no network request is made here. Tapping a skill returns RESULT_OK
 * with that skill's list URL and name, then finishes. The header's right button and Back both
 * return RESULT_OK with an empty URL, which the caller takes as "keep the current list".
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.analysis.OndemandTutorSkillAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandTutorSkillsListInfo;
import com.branovia.m.utils.RgbStringToIntColor;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OndemandTutorSkillsAty extends BaseActivity {
	@ViewInject(R.id.generalaty_right)
	TextView tvHeadertitleRight;
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	@ViewInject(R.id.iv_ondemand_tutor_skills)
	ImageView ivOndemandTutorSkill;
	@ViewInject(R.id.gv_ondemand_tutor_skills)
	GridView gvOndemandTutorDetailSikll;
	/**
	 * The string equals OndemandTutorAty.URLADDR. The caller stores the skills data under it, and
	 * the results sent back use the same literal key for the URL.
	 */
	public static final String INFO = "com.branovia.m.OndemandTutor.URL";
	private OndemandTutorSkillsListInfo mInfo = new OndemandTutorSkillsListInfo();
	private ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	
	/**
	 * Bound to the header's right view by ViewUtils.inject in onCreate. The intent only carries
	 * extras back to the caller through setResult; it does not start anything.
	 */
	@OnClick(R.id.generalaty_right)
	public void backOnclickRight(View view){
		Intent it = new Intent(OndemandTutorSkillsAty.this, OndemandTutorAty.class);
		it.putExtra("com.branovia.m.OndemandTutor.URL", "");
	    setResult(RESULT_OK, it);
	    finish();
	}
	
	@Override
	public void onBackPressed(){
		Intent it = new Intent(OndemandTutorSkillsAty.this, OndemandTutorAty.class);
		it.putExtra("com.branovia.m.OndemandTutor.URL", "");
	    setResult(RESULT_OK, it);
	    finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_tutor_skills);
		ViewUtils.inject(this);
		tvHeadertitle.setText("讲师专区");
		tvHeadertitleRight.setBackgroundResource(R.drawable.more_btn);
		// Parsing and binding happen at once, on the main thread, because the data comes from the
		// intent rather than the network.
		doContentMap();
	}
	
	private void doContentMap() {
		String jsonStr = this.getIntent().getStringExtra(INFO);
		OndemandTutorSkillAnalysis.doParse(jsonStr, mInfo);
		updateViews();
	}
	
	private void updateViews() {
		dataList.clear();
		for(int i=0;i<mInfo.getSkillsItem().size();i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The colour string goes under the image key, which is bound to an ImageView, so it
			// reaches setViewImage below instead of being shown as text.
			map.put("image", mInfo.getSkillsItem().get(i).getColor());
			map.put("name", mInfo.getSkillsItem().get(i).getName());
			dataList.add(map);
		}
		
		SimpleAdapter adapter = new SimpleAdapter(this, dataList,
				R.layout.ondemand_tutor_skills_griditem,						// 绑定的Layout
				new String[]{"image","name"},  									// 绑定的数据项
				new int[]{R.id.iv_ondemand_tutor_skill_bg,
						R.id.tv_ondemand_tutor_skill_tag})

				{

				@Override 
				public void setViewImage(ImageView v, String value){ 
					super.setViewImage(v, value);
					ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
					// The oval background in the skill's colour draws each skill as a coloured
					// circle.
					shapeDrawable.getPaint().setColor(RgbStringToIntColor.parse(value));
					v.setBackgroundDrawable(shapeDrawable);
					
				} 
				};
		gvOndemandTutorDetailSikll.setAdapter(adapter);
		gvOndemandTutorDetailSikll.setOnItemClickListener(listener);
	}
	
	/**
	 * This field is initialised when the activity is constructed, so it is non-null when
	 * updateViews attaches it.
	 */
	private AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Intent it = new Intent(OndemandTutorSkillsAty.this, OndemandTutorAty.class);
				// These keys are the ones OndemandTutorAty.onActivityResult reads. The position
				// indexes getSkillsItem in the same order the grid rows were built.
				it.putExtra(OndemandTutorAty.URLADDR, mInfo.getSkillsItem().get(position).getListurl());
				it.putExtra(OndemandTutorAty.TITLE, mInfo.getSkillsItem().get(position).getName());
			    setResult(RESULT_OK, it);
			    finish();
		}
	};
}
