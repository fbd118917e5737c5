/*
 * Shows the user's orders, one row per order with title, number, price, creation time and a status
 * label. The status selects the label text and colour and whether a payment button is shown. Only
 * unpaid orders get the button, and its click handler opens the payment activity with that order's
 * pay URL. delCollect replaces the whole contents of the list the adapter holds and refreshes it.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.MyOrderInfo;
import com.branovia.m.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

public class Myorderaty_adapter extends BaseAdapter {

	/**
	 * The context is kept because the click handler starts the payment activity with it.
	 */
	public Myorderaty_adapter(ArrayList<MyOrderInfo> arraylist, Context context) {
		super();
		/**
		 * 接收订单信息
		 */
		this.arraylist = arraylist;
		inflater = LayoutInflater.from(context);
		// 上下文
		this.context=context;
	}

	private LayoutInflater inflater;
	private ArrayList<MyOrderInfo> arraylist;
	private Context context;

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	/**
	 * Replaces the contents rather than deleting one item: it clears the held list, copies every
	 * element of arraylist2 into it, and then redraws. If arraylist2 is the adapter's own list,
	 * clear empties it first and nothing is copied back.
	 */
	public void delCollect(ArrayList<MyOrderInfo> arraylist2) {
		arraylist.clear();
		arraylist.addAll(arraylist2);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myorderaty_adapter, null);
			viewholder.bt_payment = (Button) convertView
					.findViewById(R.id.myorder_adapter_bt_payment);
			viewholder.tv_ordernmu = (TextView) convertView
					.findViewById(R.id.myorder_adapter_ordernum);
			viewholder.tv_price = (TextView) convertView
					.findViewById(R.id.myorder_adapter_price);
			viewholder.tv_state = (TextView) convertView
					.findViewById(R.id.myorder_adapter_state);
			viewholder.tv_time = (TextView) convertView
					.findViewById(R.id.myorder_adapter_time);
			viewholder.tv_title = (TextView) convertView
					.findViewById(R.id.myorder_adapter_title);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Four statuses are handled: "wait" shows "待支付" with the payment button, while "succ",
		// "close" and "refund" show their own label and hide it. Any other status changes none of
		// the label, colour or button, so a recycled row keeps what its previous order set.
		String status = arraylist.get(position).getStatus();
		if (status.equals("wait")) {
			viewholder.tv_state.setText("待支付");
			// Rows are recycled, so a button hidden for a paid order must be shown again when the
			// same view is reused for an unpaid one.
			if (viewholder.bt_payment.getVisibility()==View.GONE) {
				viewholder.bt_payment.setVisibility(View.VISIBLE);
			}
			// The row position is stored on the button so the shared listener class can find the
			// matching order when it is clicked.
			viewholder.bt_payment.setTag(position);
			viewholder.bt_payment.setOnClickListener(new mybuttonclick());
			viewholder.tv_state.setTextColor(Color.parseColor("#ff6c39"));
		} else if (status.equals("succ")) {
			viewholder.tv_state.setText("已支付");
			if (viewholder.bt_payment.getVisibility()==View.VISIBLE) {
				viewholder.bt_payment.setVisibility(View.GONE);
			}
			viewholder.tv_state.setTextColor(Color.parseColor("#23c97d"));
		} else if (status.equals("close")) {
			viewholder.tv_state.setText("已关闭");
			if (viewholder.bt_payment.getVisibility()==View.VISIBLE) {
				viewholder.bt_payment.setVisibility(View.GONE);
			}
			viewholder.tv_state.setTextColor(Color.parseColor("#b6b6b6"));
		} else if (status.equals("refund")) {
			viewholder.tv_state.setText("已退款");
			if (viewholder.bt_payment.getVisibility()==View.VISIBLE) {
				viewholder.bt_payment.setVisibility(View.GONE);
			}
			viewholder.tv_state.setTextColor(Color.parseColor("#b6b6b6"));

		}
		// Each value is joined to a fixed label, for example an id of 1024 shows as "订单号 : 1024".
		viewholder.tv_ordernmu.setText("订单号 : "+arraylist.get(position).getId());
		viewholder.tv_price.setText("价格 : "+arraylist.get(position).getPrice());
		viewholder.tv_title.setText(arraylist.get(position).getProduct_name());
		viewholder.tv_time.setText("创建时间 : "+arraylist.get(position).getTime());
		return convertView;
	}

	/**
	 * 
	 * 对应布局中，控件
	 * 
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_state;
		TextView tv_price;
		TextView tv_ordernmu;
		TextView tv_time;
		Button bt_payment;

	}

	/**
	 * Handles clicks on the payment button. It reads the row position from the button's tag, looks
	 * up that order in arraylist and starts WXPayEntryActivity for it.
	 */
	private class mybuttonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is set only on "wait" rows, and the button is visible only on those rows, so
			// every click comes from a row that has a position tag.
			int position = (Integer) v.getTag();
			Intent intent = new Intent(context, WXPayEntryActivity.class);
			intent.putExtra("payurl", arraylist.get(position).getPayurl());
			
			// Passes the order's pay URL under "payurl" and a true flag under the key "boolean"
			// for the payment activity to read.
			intent.putExtra("boolean", true);
			context.startActivity(intent);

		}

	}
}
