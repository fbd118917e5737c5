/*
 * Shows a titled list of messages. The request URL and the title arrive as intent extras under the
 * URL and TITLE keys. onCreate injects the views, then getData sets the title, adds a footer and
 * fetches the URL through CachedGetRequest. Each result is parsed into the shared myMessageInfo,
 * and then updateView sets a new adapter over its list. Rows whose status is "0" draw their
 * content in translucent black; other rows keep the layout's colour.
 */
package com.branovia.m.myinfo;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

/**
 * 我的消息
 *
 */
public class MyMessageAty extends BaseActivity {
	/**
	 * Extra keys that the starting Intent must fill; getData reads both of them.
	 */
	public static final String URL="com.branovia.m.myinfo.MyMessageAty.URL";
	public static final String TITLE="com.branovia.m.myinfo.MyMessageAty.TITLE";
	private LayoutInflater inflater;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	@ViewInject(R.id.myMsg_tv_text)
	TextView tv_msg;
	@ViewInject(R.id.myMsg_lv)
	ListView lv;

	/**
	 * One object is reused for every result. Because getMessageInfo clears its list whenever
	 * "data" is present, a later reply replaces an earlier one.
	 */
	private MyMessageInfo myMessageInfo = new MyMessageInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessageaty);
		ViewUtils.inject(this);
		inflater=LayoutInflater.from(this);
		getData();
	}

	private void getData() {
		tv_title.setText(getIntent().getStringExtra(TITLE));
		//footer
		View footerView=inflater.inflate(R.layout.lv_footerview, null);
		// The footer is added once, before updateView sets any adapter.
		lv.addFooterView(footerView);
		footerView.setOnClickListener(null);

        // Only getResult acts on the response. The other callbacks are empty, so a failed request
        // with no cache leaves the screen as it was inflated.
        new CachedGetRequest(GxApplication.cache, this).send(getIntent().getStringExtra(URL), new CachedGetRequest.CallBack() {
            @Override
            public void getResult(final String encryptResult) {
                MyMessageAnalysis.getMessageInfo(encryptResult,
                        myMessageInfo);
                updateView();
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

            }
        });

	}

	private void updateView() {
		ArrayList<MyMessageInfo.data> datas = myMessageInfo.getDataArrayList();
		// With messages, the placeholder text is hidden and the list is shown. With none, only the
		// list is hidden, and tv_msg keeps the visibility its layout gives it.
		if (datas.size() > 0) {
			tv_msg.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			// A fresh adapter is set on each result; it holds the same list object that
			// myMessageInfo owns.
			lv.setAdapter(new myAdapter(datas));
		} else {
			lv.setVisibility(View.GONE);
		}
	}

	private class myAdapter extends BaseAdapter {

		ArrayList<MyMessageInfo.data> dataArrayList;

		public myAdapter(ArrayList<MyMessageInfo.data> datas) {
			this.dataArrayList = datas;
		}

		@Override
		public int getCount() {
			return dataArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new viewHolder();
				convertView = inflater.inflate(R.layout.mymessagelv, null);
				// The default colours are captured once from the freshly inflated row, before any
				// change is made, so recycled rows can be restored to them later.
				viewHolder.defaultColors = ((TextView) convertView.findViewById(R.id.myMsg_tv_content)).getTextColors();
				convertView.setTag(viewHolder);				
			}else{
				viewHolder = (viewHolder) convertView.getTag();
			}
			// The views are looked up again on every call, including for recycled rows, so the
			// holder in practice only saves defaultColors.
			viewHolder.tv_content=(TextView) convertView.findViewById(R.id.myMsg_tv_content);
			viewHolder.tv_time=(TextView) convertView.findViewById(R.id.myMsg_tv_time);
			
			viewHolder.tv_content.setText(dataArrayList.get(position)
					.getContent());
			viewHolder.tv_time.setText(dataArrayList.get(position).getCtime());

			// Both branches set the colour because rows are recycled. Status "0" gives #99000000,
			// which is black with alpha 0x99; any other status restores the captured default.
			if ("0".equals(dataArrayList.get(position)
					.getStatus())) {
				viewHolder.tv_content.setTextColor(Color
						.parseColor("#99000000"));
			} else {
				viewHolder.tv_content.setTextColor(viewHolder.defaultColors);
			}
			return convertView;
		}

		class viewHolder {
			TextView tv_content;
			TextView tv_time;
			ColorStateList defaultColors;
		}
	}

}
