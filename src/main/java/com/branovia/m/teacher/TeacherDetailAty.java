/*
 * Shows one teacher activity's course list. It takes the detail URL and title from the launching
 * intent, fetches the JSON through a cached GET, and parses it into the shared teacherDetailInfo.
 * The courses fill the list, and the tutor avatar appears in the right header image. The header
 * image opens TutorAty with the tutor URL from that same object. A course row opens a web page for
 * logged-in users and the login screen otherwise.
 */
package com.branovia.m.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

public class TeacherDetailAty extends BaseActivity {
	@ViewInject(R.id.teacherDetail_lv)
	ListView teacherDetail_lv;
	@ViewInject(R.id.generalaty_right)
	ImageView iv_right;
	@ViewInject(R.id.generalaty_middle)
    TextView tv_title;
	private LayoutInflater inflater;
	/**
	 * Intent extra keys read by this screen and written by the launching screen; they are public
	 * static so TeacherAty can use the same names.
	 */
	public static String URL = "com.branovia.m.teacher.TeacherDetailAty.URL";
	public static String TITLE = "com.branovia.m.teacher.TeacherDetailAty.TITLE";
	/**
	 * Filled in place by each parse and read later by the header click, so the tutor URL is
	 * whatever the last successful parse stored.
	 */
	private TeacherDetailInfo teacherDetailInfo = new TeacherDetailInfo();
	private UserModle userModle;
	//图片
	  private ImageLoader imageLoader = ImageLoader.getInstance();
	  /**
	   * Course icons are cached in memory and on disk and stretched to fit their view exactly.
	   */
	  DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).
			  cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacherdetailaty);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		tv_title.setText(getIntent().getStringExtra(TITLE));
		inflater = LayoutInflater.from(this);
		userModle = UserModle.getInstance(this);
		getDate();
		//点击
		teacherDetail_lv.setOnItemClickListener(new myItemClick());
		//更多
		View footer = inflater.inflate(R.layout.lv_footerview, null);
		teacherDetail_lv.addFooterView(footer);
		// setOnClickListener makes the view clickable even with a null listener. Taps on the
		// footer are swallowed and never reach myItemClick at the footer's position.
		footer.setOnClickListener(null);
	}

	private void getDate() {
		new CachedGetRequest(GxApplication.cache, this).send(getIntent().getStringExtra(URL), new CachedGetRequest.CallBack() {
			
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
				TeacherDetailAnalysis.getDetail(result,teacherDetailInfo);
				// The adapter and avatar are set only when at least one course parsed, so a
				// response with tutor info but no courses leaves the header image unset.
				if(teacherDetailInfo!=null&&teacherDetailInfo.getDataArrayList().size()>0){
					teacherDetail_lv.setAdapter(new myAdapter(teacherDetailInfo.getDataArrayList()));
					//设置图片
					CutForCircleImage.showImage(TeacherDetailAty.this, iv_right, teacherDetailInfo.getTutoravatar(), R.drawable.avart_load_photo, 200);
				}
			}
		});
	}
	/**
	 * The injected click for the right header image, despite the method name.
	 */
	@OnClick(R.id.generalaty_right)
	public void leftOnclick(View view){
		Intent intent = new Intent(TeacherDetailAty.this, TutorAty.class);
		intent.putExtra("com.branovia.m.teacher.TutorAty.URL", teacherDetailInfo.getTutorurl());
		startActivity(intent);
	}
	private class myAdapter extends BaseAdapter{
		ArrayList<TeacherDetailInfo.data> arrayList;
		public myAdapter(ArrayList<TeacherDetailInfo.data> arrayList) {
			this.arrayList = arrayList;
		}
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Same holder pattern as the list screen: views are looked up again on every bind, and
			// only references are kept.
			viewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new viewHolder();
				convertView = inflater.inflate(
						R.layout.teacherdetail_lvview, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (viewHolder) convertView.getTag();
			}
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.teacherDetail_time);
			viewHolder.tv_title = (TextView)convertView.findViewById(R.id.teacherDetail_title);
			viewHolder.tv_eye = (TextView)convertView.findViewById(R.id.teacherDetail_tv_eye);
			viewHolder.iv_eye = (ImageView)convertView.findViewById(R.id.teacherDetail_iv_eye);
			//设置值
			viewHolder.tv_title.setText(arrayList.get(position).getTitle());
			viewHolder.tv_time.setText(arrayList.get(position).getCtime());
			viewHolder.tv_eye.setText(arrayList.get(position).getViews());
			// The course icon is shown in the view named iv_eye, with the caching options above.
			imageLoader.displayImage(arrayList.get(position).getIcon(), viewHolder.iv_eye, options);
			return convertView;
		}
		class viewHolder {
			TextView tv_time;
			TextView tv_title;
			TextView tv_eye;
			ImageView iv_eye;
		}

	}
	private class myItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Login is checked at tap time. Logged-out users get LoginAty, started without a
			// result, so the row is not opened after they log in.
			if (userModle.isLogin()) {
				TeacherDetailInfo.data data = (TeacherDetailInfo.data) teacherDetail_lv.getAdapter().getItem(position);
				Intent intent = new Intent(TeacherDetailAty.this,
						CommonWebViewAty.class);
				intent.putExtra("com.branovia.m.CommonWebViewAty.URL", data.getDetailurl());
				// The web page title is this screen's own title from its intent, not the tapped
				// course's title.
				intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", getIntent().getStringExtra(TITLE));
				startActivity(intent);
			} else {
				Intent intent = new Intent(TeacherDetailAty.this,
						LoginAty.class);
				startActivity(intent);
			}
		}
	
	}
}
