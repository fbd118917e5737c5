/*
 * Shows live broadcasts grouped by date under sticky headers. onCreate fetches the intent's URL
 * through the cached request, parses it into mInfo, and updateViews attaches SLHAdapter. The
 * adapter flattens mInfo's groups into one list: a position is walked through the groups,
 * subtracting each group's size until it falls inside one. Tapping a row resolves its item the
 * same way and opens BroadcastDetail with the item's url.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.analysis.OndemandHomeLiveSechAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandHomeLiveSechInfo;
import com.branovia.m.bean.OndemandHomeLiveSechLiveInfo;
import com.branovia.m.bean.OndemandHomeLiveSechLiveItemInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

//直播
public class OndemandHomeLiveSechAty extends BaseActivity {

	//传递过来的参数标签
	public static final String URLADDR = "com.branovia.m.OndemandHomeLiveSech.URL";
	/**
	 * Intent extra whose value becomes the header text, with a fixed suffix appended.
	 */
	public static final String TITLE = "com.branovia.m.OndemandHomeLiveSech.TITLE";
	//控件相关
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	@ViewInject(R.id.lv_header_list)
	StickyListHeadersListView slhlvOndemandHomeLiveSechAll;
	private OndemandHomeLiveSechInfo mInfo = new OndemandHomeLiveSechInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_home_live_sech);
		ViewUtils.inject(this);
		
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE)+"直播");
		CachedGetRequest cr = new CachedGetRequest(GxApplication.cache, this);
		  cr.send(getIntent().getStringExtra(URLADDR), new CachedGetRequest.CallBack() {
		   @Override
		   public void noCache() {
		   }
		   @Override
		   public void requestFailed() {
		   }
		   @Override
		   public void hasCache() {
		    isCachedBase = true;
		   }
		   @Override
		   public void noCacheAndRequestFailed() {
		   }
		   @Override
		   public void getResult(final String result) {
		    // Every result delivered here re-parses into the same mInfo and attaches a fresh
		    // adapter.
		    OndemandHomeLiveSechAnalysis.doParse(result, mInfo);
			updateViews();
			
		   }
		  });
	}
	
	private void updateViews() {
		SLHAdapter adapter = new SLHAdapter();
		slhlvOndemandHomeLiveSechAll.setAdapter(adapter);
		slhlvOndemandHomeLiveSechAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Worked example with group sizes 3 and 2: position 4 is not below 3, so p becomes
				// 1 in group 1, and since 1 is below 2 the second item of the second group is
				// chosen.
				int p  = position;
				OndemandHomeLiveSechLiveItemInfo info = null;
				for(int i=0; i < mInfo.getLiveInfoItem().size(); i++){
					if(p < mInfo.getLiveInfoItem().get(i).getLiveItem().size()){
						info = mInfo.getLiveInfoItem().get(i).getLiveItem().get(p);
						break;
					}
					else{
						p -= mInfo.getLiveInfoItem().get(i).getLiveItem().size();
					}
				}
				Intent intent = new Intent(OndemandHomeLiveSechAty.this, BroadcastDetail.class);
				intent.putExtra("url",  info.getUrl());
				startActivity(intent);
				
			}
		});
	}
	
	// 按日期分组的直播列表，扁平位置映射到各组内的条目
	class SLHAdapter extends BaseAdapter implements StickyListHeadersAdapter {
		
		@Override
		public int getCount() {
			// Total rows is the sum of all group sizes, so groups of 3 and 2 give 5.
			int all = 0;
			for(int i = 0; i < mInfo.getLiveInfoItem().size(); i++){
				all += mInfo.getLiveInfoItem().get(i).getLiveItem().size();
			}
			return all;
		}

		@Override
		public Object getItem(int position) {
			int p = position;
			for(int i = 0; i < mInfo.getLiveInfoItem().size(); i++){
				if(p < mInfo.getLiveInfoItem().get(i).getLiveItem().size()){
					return mInfo.getLiveInfoItem().get(i).getLiveItem().get(p);
				} else {
					p -= mInfo.getLiveInfoItem().get(i).getLiveItem().size();
				}
			}
			// Reached only when the position is beyond the summed group sizes.
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the flat position.
			return position;
		}

		/**
		 * The holder is an adapter field reassigned on every getView call, not a per-row local.
		 */
		ViewHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_ondemand_home_live_sech_data, null);
				
				holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			    holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			    holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			    holder.tvTutor = (TextView)convertView.findViewById(R.id.tv_tutor);
			    holder.view = convertView.findViewById(R.id.view);
			    
			    convertView.setTag(holder);
			}else {
				   holder = (ViewHolder) convertView.getTag();
				  }
			// i is declared outside the loop so that, after the break, it still names the group
			// used by the last-row check below.
			int p = position;
			OndemandHomeLiveSechLiveItemInfo info = null;
			int i;
			for(i=0; i < mInfo.getLiveInfoItem().size(); i++){
				if(p < mInfo.getLiveInfoItem().get(i).getLiveItem().size()){
					info = mInfo.getLiveInfoItem().get(i).getLiveItem().get(p);
					break;
				}
				else{
					p -= mInfo.getLiveInfoItem().get(i).getLiveItem().size();
				}
			}
			  holder.tvTitle.setText(info.getTitle());
			  //截取日期部分
			  String s = info.getBegintime();
			  // Keeps the text before the first space and swaps dashes for slashes, so "Y-M-D h:m"
			  // is shown as "Y/M/D".
			  int index = s.indexOf(" ");
			  s = s.substring(0, index).replace("-", "/");
			  holder.tvDate.setText(s);
			  holder.tvTime.setText(info.getBeginend());
			  holder.tvTutor.setText(info.getTutorname());
			  // 组内最后一项隐藏分隔线
			  if(p == mInfo.getLiveInfoItem().get(i).getLiveItem().size() - 1){
				  holder.view.setVisibility(View.GONE);
			  } else {
				  // Setting VISIBLE explicitly matters because a recycled row may still carry GONE
				  // from an earlier last row.
				  holder.view.setVisibility(View.VISIBLE);
			  }
			  return convertView;
		}
		
		private class ViewHolder {
			TextView tvDate,tvTime,tvTitle,tvTutor;
			View view;
		}

		ViewHolderT holdert;
		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				holdert = new ViewHolderT();
				convertView = getLayoutInflater().inflate(R.layout.item_ondemand_home_sech_group, null);
				holdert.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
				convertView.setTag(holdert);
			}else {
				   holdert = (ViewHolderT) convertView.getTag();
				  }
			// The header shows the date of the group that contains the position.
			int p = position;
			for(int i=0; i < mInfo.getLiveInfoItem().size(); i++){
				if(p < mInfo.getLiveInfoItem().get(i).getLiveItem().size()){
					holdert.tvDate.setText(mInfo.getLiveInfoItem().get(i).getDate());
					break;
				}
				else{
					p -= mInfo.getLiveInfoItem().get(i).getLiveItem().size();
				}
			}
			return convertView;
		}
		
		private class ViewHolderT{
			TextView tvDate;
		}

		@Override
		public long getHeaderId(int position) {
			// Returns the group index, and rows with the same id share one header. With sizes 3
			// and 2, positions 0 to 2 return 0 and positions 3 to 4 return 1, because the break
			// comes before the increment.
			int p = position;
			int group=0;
			for(int i = 0; i < mInfo.getLiveInfoItem().size(); i++){
				if(p < mInfo.getLiveInfoItem().get(i).getLiveItem().size()){
					break;
				}
				else{
					p -= mInfo.getLiveInfoItem().get(i).getLiveItem().size();
				}
				group++;
			}
			return group;
		}
	}

	
}
