/*
 * Shows a campus-aware course home page: it reads a URL and a title from the launching Intent,
 * restores the last campus chosen for that URL, then fetches the page through CachedGetRequest.
 * When a result arrives it is parsed into mInfo and updateViews() installs SLHAdapter, which lays
 * out one grid row of in-person course types, then live items, then on-demand course items, each
 * under its own sticky header. Header clicks open a campus picker popup or the full live and
 * course lists, and grid clicks open the offline page for the selected campus. curr_campus is
 * shared by both adapters, the popup and gridListener, so changing it changes what all of them
 * read.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.analysis.OndemandHomeAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandHomeInfo;
import com.branovia.m.bean.OndemandHomeOfflineItemInfo;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.DPU;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OndemandHomeAty extends BaseActivity {
	
	/**
	 * Intent extra keys this activity reads: the page URL, which also keys the saved campus
	 * position, and the title shown in the header bar.
	 */
	public static final String URLADDR = "com.branovia.m.OndemandHomeAty.URL";
	public static final String TITLE = "com.branovia.m.OndemandHomeAty.TITLE";
	
	//标题栏中间的标题
	@ViewInject(R.id.generalaty_middle) TextView tvHeadertitle;
	@ViewInject(R.id.slhlv__list) ExpandableStickyListHeadersListView slhlvList;
	/**
	 * Holder of the most recently bound live or course row; it is reassigned on every getView
	 * call, so it is only valid inside that call.
	 */
	private ViewHolderG gridViewHolder;
	/**
	 * Filled in place by OndemandHomeAnalysis.doParse; every adapter and listener reads from this
	 * object rather than from copies.
	 */
	private OndemandHomeInfo mInfo = new OndemandHomeInfo();
	/**
	 * Index into mInfo.getOfflineItem(), so the offline list must have an entry at this index
	 * before the grid or header 0 is drawn.
	 */
	private int curr_campus = 0;	//当前选中校区的位置
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_home);
		ViewUtils.inject(this);
		
			// Restores the campus chosen last time on this page; 0 when nothing has been saved yet.
			SharedPreferences spf = getSharedPreferences("com.branovia.m", MODE_PRIVATE);	//初始化
			curr_campus = spf.getInt("SP_CITYSPOS" + getIntent().getStringExtra(URLADDR), 0);
			
		//标题赋值
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE));
		
		//得到数据
		new CachedGetRequest(GxApplication.cache, this).send(getIntent().getStringExtra(URLADDR), new CachedGetRequest.CallBack() {
			
			@Override
			public void requestFailed() {
				
			}
			
			@Override
			public void noCache() {
				
			}
			
			@Override
			public void noCacheAndRequestFailed() {
				
			}
			
			@Override
			public void hasCache() {
				// Sets the flag inherited from BaseActivity when cached data exists; the failure
				// callbacks above do nothing, so on failure no adapter is ever set.
				isCachedBase = true;
				
			}
			
			@Override
			public void getResult(String result) {
				// Parsing must finish before updateViews, because the new adapter's counts come
				// straight from mInfo.
				OndemandHomeAnalysis.doParse(result, mInfo);
				updateViews();
			}
		});
		
	}//onCreate
	/**
	 * 更新数据
	 */
	private void updateViews(){
		// A new adapter is built on every result, so a cached result followed by a fresh one
		// rebuilds the whole list.
		SLHAdapter slhAdapter = new SLHAdapter();
		slhlvList.setAdapter(slhAdapter);
		
		slhlvList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			
			@Override
			public void onHeaderClick(StickyListHeadersListView l,
					final View header, int itemPosition, long headerId,
					boolean currentlySticky) {
				
				// headerId is the clicked section (getHeaderId): 0 opens the campus picker,
				// 1 opens live courses, 2 opens on-demand courses.
				switch((int) headerId) {
					case 0:	//城市列表
						// Campus picker: a popup grid listing the campus names of every offline
						// item, in the same order as mInfo.getOfflineItem(), so a grid position is
						// also a campus index.
						LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						View cityView = inflater.inflate(R.layout.ondemand_home_citys_grid, null);
						GridView gvCitys = (GridView) cityView.findViewById(R.id.gv_ondemand_home_citys);
						View v = cityView.findViewById(R.id.v_ondemand_home_citys_other);
						ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < mInfo.getOfflineItem().size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("cityname", mInfo.getOfflineItem().get(i).getCampus());
							list.add(map);
						}
						SimpleAdapter adapter = new SimpleAdapter(OndemandHomeAty.this, list, R.layout.item_ondemand_home_city_grid, 
								new String[]{"cityname"}, new int[]{R.id.tv_item_ondemand_home_citys_grid});
						gvCitys.setAdapter(adapter);
						
						final PopupWindow citysWindows = new PopupWindow(cityView,
								android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						// A background drawable is set so that, together with focusable and
						// outside-touchable, touching outside the popup dismisses it.
						citysWindows.setBackgroundDrawable(new ColorDrawable(0x88FFFFFF));
						citysWindows.setFocusable(true);
						citysWindows.setOutsideTouchable(true);
						citysWindows.showAsDropDown(header);
						citysWindows.update();
						
						gvCitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Writes the new campus name straight into the clicked header
								// view, because headers are not rebuilt by this click.
								TextView tvCity = (TextView) header.findViewById(R.id.tv_ondemand_home_right_text);
								tvCity.setText(mInfo.getOfflineItem().get(position).getCampus());
								//写入本地文件
								getSharedPreferences("com.branovia.m",
									MODE_PRIVATE).edit().putInt("SP_CITYSPOS" + getIntent().getStringExtra(URLADDR), position).commit();
								// The position is saved under the same "SP_CITYSPOS" plus URL key
								// that onCreate reads, so this campus is restored on the next
								// visit to this URL.
								curr_campus = position;
								// Simulates a click on grid item 0, which opens the offline page
								// for the first course type of the newly chosen campus; the null
								// views are never used by gridListener.
								gridListener.onItemClick(null, null, 0, 0);
								citysWindows.dismiss();
							}});
						
						v.setOnClickListener(new View.OnClickListener() {	//点击其他地方关闭
	
							@Override
							public void onClick(View view) {
								citysWindows.dismiss();
							}});
						break;
					case 1:	//在线直播
						// Live header: opens the live search page with the live URL from the
						// parsed data and this page's title.
						Intent directLive = new Intent(OndemandHomeAty.this, OndemandHomeLiveSechAty.class);
						directLive.putExtra("com.branovia.m.OndemandHomeLiveSech.URL", mInfo.getLiveurl());
						directLive.putExtra("com.branovia.m.OndemandHomeLiveSech.TITLE", getIntent().getStringExtra(TITLE));
						startActivity(directLive);
						break;
					default: //点播课程
						// Any header id other than 0 and 1, which in practice is 2, opens the
						// on-demand course list.
						Intent directAty = new Intent(OndemandHomeAty.this, OndemandHomeCourseAty.class);
						directAty.putExtra("com.branovia.m.OndemandHomeCourseAty.URL", mInfo.getCourseurl());
						directAty.putExtra("com.branovia.m.OndemandHomeCourseAty.TITLE", getIntent().getStringExtra(TITLE));
						startActivity(directAty);
						break;
				}
				
			}
		});
		
	}//end updateViews
	
	//gridView适配器（精品面授）
	private GridAdapter gridadapter = new GridAdapter();
	/**
	 * Grid of course types for the current campus, shown inside row 0 of SLHAdapter; its size and
	 * labels follow curr_campus.
	 */
	class GridAdapter extends BaseAdapter {
		TextView tvMain;
		/**
		 * Read once, when the adapter is created together with the activity, before any data has
		 * been parsed.
		 */
		ArrayList<OndemandHomeOfflineItemInfo> offlineItem = mInfo.getOfflineItem();
		
		@Override
		public int getCount() {

			// The item count is the number of types under the selected campus, e.g. a campus with
			// 4 types gives a 4-cell grid.
			return offlineItem.get(curr_campus).getFtypesItem().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The TextView is kept as the row tag so recycled cells skip the findViewById lookup.
			if (convertView == null) {
				tvMain = new TextView(OndemandHomeAty.this);
				convertView = getLayoutInflater().inflate(R.layout.item_ondemand_home_grid, null);
				tvMain = (TextView) convertView.findViewById(R.id.type);
				convertView.setTag(tvMain);
			} else {
				tvMain = (TextView) convertView.getTag();
			}
			
			tvMain.setText(offlineItem.get(curr_campus).getFtypesItem().get(position).getName());
			
			// Positions 0 to 5 each get their own fixed text colour; position 6 and beyond fall
			// back to white.
			switch(position) {
				case 0:
					tvMain.setTextColor(0xFF4DD432);
					break;
				case 1:
					tvMain.setTextColor(0xFFFFB400);
					break;
				case 2:
					tvMain.setTextColor(0xFF3AC6D3);
					break;
				case 3:
					tvMain.setTextColor(0xFF8399FE);
					break;
				case 4:
					tvMain.setTextColor(0xFFFC76A9);
					break;
				case 5:
					tvMain.setTextColor(0xFFFF855C);
					break;
				default:
					tvMain.setTextColor(Color.WHITE);
					break;
			}
			return convertView;
		}
		
	}//end gridAdapter
	
	//gridListener
		AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// Builds the extras for the offline page: the URL and index of the clicked type,
				// plus parallel name and URL lists for every type of the campus so the next page
				// can switch between them.
				ArrayList<OndemandHomeOfflineItemInfo> offlineItem = mInfo.getOfflineItem();
					Intent intent = new Intent(OndemandHomeAty.this, OndemandHomeOfflineAty.class);
					ArrayList<String> classtypes = new ArrayList<String>();	//课程类别
					ArrayList<String> classurls = new ArrayList<String>();
					intent.putExtra("com.branovia.m.OndemandHomeOfflineAty.URL", offlineItem.get(curr_campus).
							getFtypesItem().get(pos).getUrl());
					intent.putExtra("com.branovia.m.OndemandHomeOfflineAty.CLASSESPOS", pos);
					// Both lists are filled in the same loop, so index i of classtypes and
					// classurls always refers to the same type.
					for (int i = 0; i < offlineItem.get(curr_campus).getFtypesItem().size(); i++) {
						classtypes.add(offlineItem.get(curr_campus).getFtypesItem().get(i).getName());
						classurls.add(offlineItem.get(curr_campus).getFtypesItem().get(i).getUrl());
					}
					
					// The campus phone number and campus name go along as the target page's phone
					// number and title.
					intent.putExtra("com.branovia.m.OndemandHomeOfflineAty.PHONENUM", offlineItem.get(curr_campus).
							getTel());
					intent.putStringArrayListExtra("com.branovia.m.OndemandHomeOfflineAty.JSONSTRCLASS", classtypes);
					intent.putStringArrayListExtra("com.branovia.m.OndemandHomeOfflineAty.JSONSTRCLASSURL", classurls);
					intent.putExtra("com.branovia.m.OndemandHomeOfflineAty.TITLE", offlineItem.get(curr_campus).
							getCampus());
					startActivity(intent);
					
					// Forces the grid to redraw from curr_campus, which matters after the campus
					// picker changed it before calling this listener.
					gridadapter.notifyDataSetInvalidated();
				}

			
		};
		
		/**
		 * Flat list whose rows are grouped by getHeaderId: row 0 is the grid, then every live
		 * item, then every course item.
		 */
		class SLHAdapter extends BaseAdapter implements StickyListHeadersAdapter {
			
			@Override
			public int getCount() {
				// The extra 1 is the grid row; e.g. 3 live and 2 course items give 6 rows.
				return mInfo.getCourseItem().size() + mInfo.getLiveItem().size() + 1;
			}

			@Override
			public long getHeaderId(int position) {
				// With 3 live items, position 0 gives header 0, positions 1 to 3 give header 1,
				// and positions 4 and 5 give header 2; getView and the header click switch use the
				// same split.
				long id = 0;
				if (position > mInfo.getLiveItem().size()) {
					id = 2;
				} else if (position > 0) {
					id = 1;
				} else {
					id = 0;
				}
				return id;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// The grid row is always inflated fresh and ignores convertView, so it never
				// receives a ViewHolderG tag.
				if(position == 0) {	//第一个位置显示GridView
					convertView = getLayoutInflater().inflate(R.layout.ondemand_home_grid, null);
					MGridView gv = (MGridView) convertView.findViewById(R.id.ondemand_home_grid);
					gv.setAdapter(gridadapter);
					gv.setOnItemClickListener(gridListener);
				} else if (position > mInfo.getLiveItem().size()) {	//第三种布局
					
					// A recycled view that is an MGridView carries no ViewHolderG tag, so a new
					// row is inflated instead of reading its tag.
					if (convertView == null || convertView instanceof MGridView) {
						gridViewHolder = new ViewHolderG();
						convertView = getLayoutInflater().inflate(R.layout.item_ondemand_home_live, null);
						gridViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_lv_ondemand_home_live_title);
						gridViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_lv_ondemand_home_live_date);
						gridViewHolder.tvTutor = (TextView) convertView.findViewById(R.id.tv_item_lv_ondemand_home_live_tutor);
						// The left margin from the layout is kept so live rows can restore it
						// after a course row has moved it.
						gridViewHolder.tutorLeftMargin = ((RelativeLayout.LayoutParams) gridViewHolder.tvTutor.getLayoutParams()).leftMargin;
						gridViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_item_lv_ondemand_home_live_tutor);
						convertView.setTag(gridViewHolder);
					} else {
						gridViewHolder = (ViewHolderG) convertView.getTag();
					}
					
					// Course rows start right after the live rows; with 3 live items, position 4
					// maps to course index 0.
					final int tmp = mInfo.getLiveItem().size() + 1;
					gridViewHolder.tvTitle.setText(mInfo.getCourseItem().get(position - tmp).getTitle());
					gridViewHolder.tvDate.setText("讲师：" + mInfo.getCourseItem().get(position - tmp).getTutorname());
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gridViewHolder.tvTutor.getLayoutParams();
					// Course rows shift the watch-count text to 115dp from the left, overriding
					// the layout's margin on this possibly shared row view.
					lp.leftMargin = DPU.dp2px(OndemandHomeAty.this, 115);
					gridViewHolder.tvTutor.setLayoutParams(lp);
					gridViewHolder.tvTutor.setText("已有" + mInfo.getCourseItem().get(position - tmp).getWatchnum() + "人学习过");
					CutForCircleImage.showImage(OndemandHomeAty.this, gridViewHolder.iv, mInfo.getCourseItem().get(position - tmp).getTutoravatar(), R.drawable.avart_load_photo, 200f);
					
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OndemandHomeAty.this, OndemandCourseItemAty.class);
							// The listener captures position and tmp, so each row opens the detail
							// URL of the item it was last bound to.
							intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mInfo.getCourseItem().get(position - tmp).getDetailurl());
							startActivity(intent);
						}
					});
					
				} else {	//在线直播
					// Live rows use the same layout and holder as course rows, so a recycled view
					// from either group can be reused here.
					if (convertView == null || convertView instanceof MGridView) {
						gridViewHolder = new ViewHolderG();
						convertView = getLayoutInflater().inflate(R.layout.item_ondemand_home_live, null);
						gridViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_lv_ondemand_home_live_title);
						gridViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_lv_ondemand_home_live_date);
						gridViewHolder.tvTutor = (TextView) convertView.findViewById(R.id.tv_item_lv_ondemand_home_live_tutor);
						gridViewHolder.tutorLeftMargin = ((RelativeLayout.LayoutParams) gridViewHolder.tvTutor.getLayoutParams()).leftMargin;
						gridViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_item_lv_ondemand_home_live_tutor);
						convertView.setTag(gridViewHolder);
					} else {
						gridViewHolder = (ViewHolderG) convertView.getTag();
					}
					
					// Live rows start at position 1, so position minus 1 is the index into the
					// live list.
					gridViewHolder.tvTitle.setText(mInfo.getLiveItem().get(position -1).getTitle());
					gridViewHolder.tvDate.setText(mInfo.getLiveItem().get(position -1).getBeginend());
					RelativeLayout.LayoutParams liveLp = (RelativeLayout.LayoutParams) gridViewHolder.tvTutor.getLayoutParams();
					// Restores the margin saved at inflation, undoing the 115dp shift a course row
					// may have left on this recycled view.
					liveLp.leftMargin = gridViewHolder.tutorLeftMargin;
					gridViewHolder.tvTutor.setLayoutParams(liveLp);
					gridViewHolder.tvTutor.setText(mInfo.getLiveItem().get(position -1).getTutorname());
					CutForCircleImage.showImage(OndemandHomeAty.this, gridViewHolder.iv, mInfo.getLiveItem().get(position -1).getTutoravatar(), R.drawable.avart_load_photo, 200f);
					
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OndemandHomeAty.this, BroadcastDetail.class);
							intent.putExtra("url", mInfo.getLiveItem().get(position -1).getUrl());
							startActivity(intent);
						}
					});
					
				}
				return convertView;
			}

			@Override
			public View getHeaderView(int pos, View convertView, ViewGroup parent) {
				
				// Inflates a new header every call, so the campus name always reflects curr_campus
				// at the time the header is drawn.
				convertView = getLayoutInflater().inflate(R.layout.ondemand_home_header_line, null);
				TextView tvType = (TextView) convertView.findViewById(R.id.tv_ondemand_home_title);
				TextView tvInfo = (TextView) convertView.findViewById(R.id.tv_ondemand_home_right_text);
				ImageView ivRight = (ImageView) convertView.findViewById(R.id.iv_ondemand_home_right_pic);
				
				long headerId = getHeaderId(pos);
				if (headerId == 0) {
					tvType.setText("精品面授");
					// Header 0 shows the selected campus name; headers 1 and 2 show a fixed "all"
					// label with a next arrow.
					tvInfo.setText(mInfo.getOfflineItem().get(curr_campus).getCampus());
					ivRight.setImageResource(R.drawable.offline_position);
				}else if (headerId == 1) {
					tvType.setText("在线直播");
					tvInfo.setText("全部");
					ivRight.setImageResource(R.drawable.next_btn);
				} else {
					tvType.setText("点播课程");
					tvInfo.setText("全部");
					ivRight.setImageResource(R.drawable.next_btn);
				}
				
				return convertView;
			
			}//end getHeaderView
			
		}//end adapter
		
		/**
		 * Row views for live and course items, stored as the row tag.
		 */
		class ViewHolderG {
			TextView tvTitle, tvTutor, tvDate;
			ImageView iv;
			/**
			 * Left margin of the tutor text as inflated, before any course row changed it.
			 */
			int tutorLeftMargin;
		}
		
}
