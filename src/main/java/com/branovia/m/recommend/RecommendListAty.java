/*
 * Shows the recommendation screen: a list whose first row is a grid of navigation icons and whose
 * other rows are recommendation cards, all built from one JSON response. getData fetches the
 * response through a cached GET request, RecommendListAnalysis fills recommendListInfo, and each
 * result installs a new myAdapter that reads navArrayList and dataArrayList. Taps on cards or grid
 * icons open other screens chosen by each item's method and type. Webview and test cards ask for
 * login first. A test card saves its URL to preferences and creates a TestPresenter, whose
 * getIndexInfo callback decides which test screen opens.
 */
package com.branovia.m.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.OndemandAty;
import com.branovia.m.activities.OndemandCourseDetailAty;
import com.branovia.m.activities.OndemandCourseItemAty;
import com.branovia.m.activities.OndemandHomeAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.test.TSReportCardAty;
import com.branovia.m.test.TSRuleAty;
import com.branovia.m.test.TestActivity;
import com.branovia.m.test.TestPresenter;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

/**
 * "推荐列表"页面
 */
public class RecommendListAty extends BaseActivity implements TestPresenter.HttpCallBack {

	@ViewInject(R.id.recommendList_lv) ListView lv;
	@ViewInject(R.id.generalaty_middle) TextView tv_middle;
	@ViewInject(R.id.generalaty_right) TextView tv_right;
	private LayoutInflater inflater;
	/**
	 * Filled in place by every getResult; the two list fields below are read back from it each
	 * time.
	 */
	private RecommendListInfo recommendListInfo = new RecommendListInfo();
	/**
	 * Refreshed on each result; list row n (n ≥ 1) shows element n − 1, and itemClickListener uses
	 * the same mapping.
	 */
	private ArrayList<RecommendListInfo.data> dataArrayList;
	/**
	 * Supplies the icons for the grid in row 0 and the targets read by gViewClickListener.
	 */
	private ArrayList<RecommendListInfo.nav> navArrayList;
	// 图片加载类实例
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片加载参数配置
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	private UserModle userModle;
	/**
	 * Private "TsUrl_mode" store; a tapped test card's URL is saved here under "Ts_url".
	 */
	private SharedPreferences preferences;
	/**
	 * Counts getIndexInfo callbacks since the last tap on a test card; only the first one opens a
	 * screen (a cached answer may be followed by the network's).
	 */
	private int i = 0;
	/**
	 * Error panel made visible by noCacheAndRequestFailed and hidden again by getResult; tapping
	 * it calls getData again.
	 */
	@ViewInject(R.id.ll_no_network)
	LinearLayout llNoNetWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendlistaty);
		// Binds the @ViewInject fields, so it must run after setContentView and before initView
		// uses them.
		ViewUtils.inject(this);
		
		initView();
		getData();
	}

	/**
	 * 初始化标题和列表控件
	 * 
	 */
	private void initView() {
		tv_middle.setText("推荐");
		inflater = LayoutInflater.from(this);
		
		// 实例化用户语义类
		this.userModle = UserModle.getInstance(this);
		// 取到 本地TSurl的存储文件
		preferences = getSharedPreferences("TsUrl_mode", Context.MODE_PRIVATE);
		lv.setOnItemClickListener(new itemClickListener());
		
		// 列表脚布局
		View footer = inflater.inflate(R.layout.lv_footerview, null);
		lv.addFooterView(footer);
		// Passing null still makes the footer clickable, so it takes its own taps and
		// itemClickListener, which indexes dataArrayList by position − 1, does not receive the
		// footer's position.
		footer.setOnClickListener(null);
	}

	/**
	 * 获取json数据
	 */
	private void getData() {
		// Each getResult hides the error panel, reparses into the same recommendListInfo and
		// installs a fresh adapter. Of the other callbacks, only noCacheAndRequestFailed has a
		// visible effect.
		new CachedGetRequest(GxApplication.cache, this).send("https://v.edu-app.example/api/recommend", new CachedGetRequest.CallBack(){
            @Override
            public void getResult(String result) {
                llNoNetWork.setVisibility(View.GONE);
                RecommendListAnalysis.getRecommendList(result, recommendListInfo);// 解析json数据，保存到javabean对象中
                navArrayList = recommendListInfo.getNavArrayList();
                dataArrayList = recommendListInfo.getDataArrayList();
                lv.setAdapter(new myAdapter());// listview进行数据匹配
            }

            @Override
            public void noCache() {
            }

            @Override
            public void hasCache() {
            }

            @Override
            public void requestFailed() {
            }

            @Override
            public void noCacheAndRequestFailed() {
                //显示网路连接错误
                llNoNetWork.setVisibility(View.VISIBLE);
                // Tapping the panel repeats the whole request; the panel stays visible until a
                // result arrives.
                llNoNetWork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            getData();
                    }
                });
            }
        });
	}
	//当用户点击雅思测试时，走完该方法，会紧接着去TSRuleAty、TestActivity或TSReportCardAty
	@Override
	public void getIndexInfo(TestInfo info) {
		// Null info is ignored and does not count toward i. Example: a tap resets i to 0, the
		// first callback raises it to 1 and navigates, and a second raises it to 2 and returns.
		if(info != null){
			// 每次点击只按第一次回调跳转
			this.i ++;
			if (this.i > 1) {return;}
			// A last id of "0" opens the rules screen when goto is empty, clearing TSAhead first,
			// and the test screen otherwise. Any other id opens the report card.
			if ("0".equals(info.getLast().getId())) {//last中的id为0时，根据goto数组是否为空决定跳转到TSRuleAty或TestActivity
				if (info.getGotoArrayList().size()==0) {
					((GxApplication) getApplicationContext()).setTSAhead("");
					Intent it = new Intent(this, TSRuleAty.class);
					startActivity(it);
				}else{
					Intent it = new Intent(this, TestActivity.class);
					startActivity(it);
				}
			}else{
				Intent it = new Intent(this, TSReportCardAty.class);
				startActivity(it);
			}
		}
	}

	// listview的适配器
	private class myAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view;
			// 第一条是Gridview，gridview只需一个适配器即可，所以直接判断position加载
			if(position == 0){ 
				view = inflater.inflate(R.layout.recommendlist2view, null);
				GridView gridView = (GridView) view.findViewById(R.id.recommendList_gv);
				// With an empty nav list the grid gets no adapter and shows nothing, but the click
				// listener is still attached.
				if(navArrayList.size()>0){
					gridView.setAdapter(new myGridView(navArrayList));
				}
				// The position passed is always 0; the listener routes by the grid position it
				// receives in onItemClick.
				gridView.setOnItemClickListener(new gViewClickListener(position));
				
			//否则显示数据为listview
			}else{
				view = inflater.inflate(R.layout.recommendlistview, null);
				ImageView iv = (ImageView) view.findViewById(R.id.recommendList_iv);
				TextView tv_guide = (TextView) view.findViewById(R.id.recommendList_tv_guide);
				TextView tv_message = (TextView) view.findViewById(R.id.recommendList_tv_message);
				TextView tv_title = (TextView) view.findViewById(R.id.recommendList_tv_title);
				TextView tv_desc = (TextView) view.findViewById(R.id.recommendList_tv_desc);
				TextView tv_txt1 = (TextView) view.findViewById(R.id.recommendList_tv01);
				TextView tv_txt2 = (TextView) view.findViewById(R.id.recommendList_tv02);
				ImageView iv_icon1 = (ImageView) view.findViewById(R.id.recommendList_iv01);
				ImageView iv_icon2 = (ImageView) view.findViewById(R.id.recommendList_iv02);
				
				// Shifts past the grid row, so list row 3 shows dataArrayList element 2.
				position = position-1;
				
				// Each optional field hides its view when empty instead of leaving a blank gap.
				if(!TextUtils.isEmpty(dataArrayList.get(position).getImage())){//判断该url是否为空
					CutForCircleImage.showImage(RecommendListAty.this, iv, dataArrayList.get(position).getImage(), R.drawable.avart_load_photo, 200f);//异步显示相应图片
				}else{
					iv.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(dataArrayList.get(position).getTitle())){//判断标题是否为空
					tv_title.setText(dataArrayList.get(position).getTitle());
				}else{
					tv_title.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(dataArrayList.get(position).getDesc())){
					tv_desc.setText(dataArrayList.get(position).getDesc());
				}else{
					tv_desc.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(dataArrayList.get(position).getIcon1())){
					imageLoader.displayImage(dataArrayList.get(position).getIcon1(), iv_icon1, options);
				}else{
					iv_icon1.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(dataArrayList.get(position).getIcon2())){
					imageLoader.displayImage(dataArrayList.get(position).getIcon2(), iv_icon2, options);
				}else{
					iv_icon2.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(dataArrayList.get(position).getTxt1())){
					tv_txt1.setText(dataArrayList.get(position).getTxt1());
				}else{
					tv_txt1.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(dataArrayList.get(position).getTxt2())){
					tv_txt2.setText(dataArrayList.get(position).getTxt2());
				}else{
					tv_txt2.setVisibility(View.GONE);
				}
			}
			return view;
		}

		@Override
		public int getCount() {
			// Example: three data items give four rows, with row 0 as the grid and rows 1 to 3 as
			// the cards.
			return dataArrayList.size()+1;//+1为了在listview中插入一条gridview的
		}

		@Override
		public Object getItem(int position) {
			// Items are not looked up through the adapter; the click handlers index the list
			// fields directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	//本类继承BaseAdapter,由上方的listview所调用
	private class myGridView extends BaseAdapter {
		
		/**
		 * Holds the list passed in by myAdapter and shadows the outer field of the same name.
		 */
		ArrayList<RecommendListInfo.nav> navArrayList;
		
		public myGridView(ArrayList<RecommendListInfo.nav> navArrayList){
			this.navArrayList = navArrayList;
		}

		public int getCount() {
			return navArrayList.size();
		}

		public Object getItem(int position) {
			return navArrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			// Reuses grid cells through the holder tag, but the image view is looked up again on
			// every call and ImageLoader loads the current icon into it.
			if(convertView==null){
				holder = new viewHolder();
				convertView = inflater.inflate(R.layout.recommendlistgview, null);
				convertView.setTag(holder);
			}else{
				holder = (viewHolder) convertView.getTag();
			}
			holder.iv = (ImageView) convertView.findViewById(R.id.recommendGView_iv);
			// 异步显示图片
			imageLoader.displayImage(navArrayList.get(position).getIcon(), holder.iv, options);

			return convertView;
		}
		
		class viewHolder{
			ImageView iv;
		}

	}
	
	//实现AdapterView.OnItemClickListener，配合listview
	class itemClickListener implements AdapterView.OnItemClickListener{

		/**
		 * Taps in the row 0 grid are handled by gViewClickListener, so this subtracts one to map
		 * list rows onto dataArrayList.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			/*
			 * 因为下面listview第一个item是gridview，所以此处还是要 -1
			 */
			position = position-1;
			String method = dataArrayList.get(position).getMethod();
			String type = dataArrayList.get(position).getType();
			String url = dataArrayList.get(position).getUrl();
			// A native item opens a screen chosen by type; types other than live, course and
			// ieltstest do nothing.
			if("native".equals(method)){
				if("live".equals(type)){
					Intent intent = new Intent(RecommendListAty.this, BroadcastDetail.class);// 直播详情页
					intent.putExtra("url", url);
					startActivity(intent);
				}
				if("course".equals(type)){
					Intent intent = new Intent(RecommendListAty.this, OndemandCourseItemAty.class);
					intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", url);
					startActivity(intent);
				}
				if("ieltstest".equals(type)){
					//判断用户是否已经登录
					if(userModle.isLogin()){
						// The URL is committed before the presenter starts, and i is reset so that
						// only the first getIndexInfo callback after this tap navigates.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("Ts_url", url);
						editor.commit();
						i = 0;
						TestPresenter presenter = TestPresenter.create(RecommendListAty.this, url);
						presenter.setHttpCallBack(RecommendListAty.this);
					}else{
						Intent intent = new Intent(RecommendListAty.this, LoginAty.class);
						startActivity(intent);
					}
				}
			}
			// A webview item opens CommonWebViewAty titled with the card's topic, which is null
			// when the JSON had no topic.
			if("webview".equals(method)){
				//判断用户是否已经登录
				if(userModle.isLogin()){
					Intent intent = new Intent(RecommendListAty.this, CommonWebViewAty.class);// webview页
					intent.putExtra("com.branovia.m.CommonWebViewAty.URL", url);
					intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", dataArrayList.get(position).getTopic());
					startActivity(intent);
				}else{
					Intent intent = new Intent(RecommendListAty.this, LoginAty.class);
					startActivity(intent);
				}	
			}		
		}
	}
	//实现AdapterView.OnItemClickListener配合gridview
	class gViewClickListener implements AdapterView.OnItemClickListener{
		
		private int position ;
		public gViewClickListener(int position){
			this.position = position;
		}

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Grid taps need no login. A webview item opens CommonWebViewAty with the nav title. A
			// native item of type list, home or allcourse opens the matching on-demand screen,
			// passing URL and title for the first two.
			String method = navArrayList.get(position).getMethod();
			String type = navArrayList.get(position).getType();
			String url = navArrayList.get(position).getUrl();
			String title = navArrayList.get(position).getTitle();
			if ("webview".equals(method)){//如果数据的method中为"webview"，则打开webview页面
				Intent it = new Intent(RecommendListAty.this,
						CommonWebViewAty.class);
				it.putExtra("com.branovia.m.CommonWebViewAty.URL", url);
				it.putExtra("com.branovia.m.CommonWebViewAty.TITLE",navArrayList.get(position).getTitle());
				startActivity(it);
			}
			if ("native".equals(method)){
				if ("list".equals(type)) {
					Intent it = new Intent(RecommendListAty.this, OndemandCourseDetailAty.class);
					it.putExtra("com.branovia.m.OndemandCourseDetail.URL",url);
					it.putExtra("com.branovia.m.OndemandCourseDetail.TITLE",title);
					startActivity(it);
				}
				if ("home".equals(type)) {
					Intent it = new Intent(RecommendListAty.this,OndemandHomeAty.class);
					it.putExtra("com.branovia.m.OndemandHomeAty.URL",url);
					it.putExtra("com.branovia.m.OndemandHomeAty.TITLE",title);
					startActivity(it);
				}
				if ("allcourse".equals(type)) {
				    Intent it = new Intent(RecommendListAty.this, OndemandAty.class);
				    startActivity(it);
				}
			}			
		}		
	}
}
