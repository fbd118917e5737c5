/*
 * Shows an order confirmation screen. onCreate reads the "buyurl" extra, shows a progress dialog
 * and POSTs to that URL through getDate. The parsed OrderInfo fills the title, prices, live time
 * and selected coupon name, stores the order's own buy URL in commitUrl and puts its coupon list
 * on the application object. Tapping the coupon row opens MyCoupon for a result, and a result code
 * of 1 rebuilds the URL with the chosen coupon and reloads through getDate. The commit button
 * works only once commitUrl is filled; it GETs commitUrl and hands the returned payurl, plus
 * origin extras, to WXPayEntryActivity.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.analysis.OrderAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.CouponInfo;
import com.branovia.m.bean.OrderInfo;
import com.branovia.m.utils.Progress;
import com.branovia.m.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择优惠券和确认订单页面
 */
public class OrderAty extends BaseActivity {
	
	private Intent intent;
	/**
	 * commitUrl stays null until a getDate call succeeds, and commitOnclick refuses to proceed
	 * while it is null or empty.
	 */
	private String buyurl,commitUrl;//commitUrl是创建订单的URL，通过buyurl获取
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity OrderAty_2;
	private ProgressDialog progressdialog;
	private GxApplication application;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.orderaty_tv_title)
	TextView tv_titel;
	@ViewInject(R.id.orderaty_tv_priceraw)
	TextView tv_priceraw;
	@ViewInject(R.id.orderaty_rl_chosecoupon)
	RelativeLayout rl_chosecoupon;
	@ViewInject(R.id.orderaty_tv_seetime)
	TextView tv_seetime;
	@ViewInject(R.id.orderaty_tv_price)
	TextView tv_price;
	@ViewInject(R.id.orderaty_tv_time)
	TextView tv_time;
	@ViewInject(R.id.orderaty_tv_couponname)
	TextView tv_couponname;
	@ViewInject(R.id.orderaty_bt_commit)
	Button bt_commit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderaty);
		OrderAty_2 = this;
		ViewUtils.inject(this);
		application = (GxApplication) getApplicationContext();
		// Kept as a field because the getDate callback rereads its "Activity" extra on every
		// reload, including reloads after a coupon is chosen.
		intent = getIntent();
		buyurl = intent.getStringExtra("buyurl");
		progressdialog = Progress.getprogress(this);
		progressdialog.show();
		getDate(buyurl);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("确认订单");
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static handle, so it is cleared only
		// while it still points at this instance.
		if (OrderAty_2 == this) {
			OrderAty_2 = null;
		}
		super.onDestroy();
	}

	@OnClick(R.id.orderaty_rl_chosecoupon)
	public void chosecouponOnclick(View v){
		Intent intent = new Intent(this, MyCoupon.class);
		startActivityForResult(intent, MyCoupon.RequestCode);
	}
	@OnClick(R.id.orderaty_bt_commit)
	public void commitOnclick(View v){
		// Before the first order response arrives, or when that response carried no buy URL, no
		// request is sent and a retry toast is shown.
		if(commitUrl!=null&&!"".equals(commitUrl)){
			progressdialog.show();
			getbuyurl(commitUrl);
		}else{
			Toast.makeText(this,"网络请求失败，请重试", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	private void getDate(String url) {
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressdialog.dismiss();
				OrderInfo orderInfo = OrderAnalysis.getOrderinfo(responseInfo.result);
		        LogUtils.d(orderInfo.getTitle());
				tv_titel.setText(orderInfo.getTitle());
				String priceraw = orderInfo.getPrice_raw();
				// An empty original price hides the "原价" row; otherwise the row is shown with the
				// value prefixed by "原价 : ￥".
				if(priceraw.equals("")){
					tv_priceraw.setVisibility(View.GONE);
				}else{
					tv_priceraw.setVisibility(View.VISIBLE);
					tv_priceraw.setText("原价 : ￥"+priceraw);
				}
			    // This runs after the original-price branch, so an "SATopic" origin hides both the
			    // time and the original price even when a price was just made visible.
			    if("SATopic".equals(intent.getStringExtra("Activity"))){
			    	tv_time.setVisibility(View.GONE);
			    	tv_priceraw.setVisibility(View.GONE);
			    }
			    String promotion_id=orderInfo.getPromotion_id();
			    String promotion_enname=orderInfo.getPromotion_enname();
			    ArrayList<CouponInfo>promotion_list=orderInfo.getPromotion_list();
			    if(promotion_list!=null&&promotion_list.size()>0){
			    	int lenth=promotion_list.size();
			    	for(int i=0;i<lenth;i++){
			    		// A coupon counts as selected only when both its id and its enname match
			    		// the order's promotion fields. If several match, the last one's name
			    		// wins; if none match, the label keeps whatever text it had.
			    		if(promotion_id.equals(promotion_list.get(i).getId())&&promotion_enname.equals(promotion_list.get(i).getEnname())){
			    			tv_couponname.setText(promotion_list.get(i).getName());
			    		}
			    	}
			    }
				
				tv_price.setText("现价 : ￥" + orderInfo.getPrice());
				tv_time.setText("直播时间 : " + orderInfo.getBegintime());
				// A failed reload leaves commitUrl as set by the previous successful load, so
				// commit then uses that earlier order's URL.
				commitUrl=orderInfo.getBuyurl();
				application.setCouponarray(orderInfo.getPromotion_list());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressdialog.dismiss();
				Toast.makeText(OrderAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();

			}
		});

	}
	private void getbuyurl(String url) {
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The dialog is dismissed before parsing, so it also closes when the JSON
					// turns out to be malformed.
					progressdialog.dismiss();
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					//支付URL
					String payurl = jsonObject.getJSONObject("r").getString("payurl");
					Intent intent = new Intent(OrderAty.this, WXPayEntryActivity.class);
					intent.putExtra("boolean", true);
					intent.putExtra("payurl", payurl);
					// Only the "SATopic" and "SAAnalysisBuyAty" origins forward Activity and
					// SATopicURL; other origins send only the "boolean" flag and payurl.
					if("SATopic".equals(getIntent().getStringExtra("Activity"))){
						intent.putExtra("Activity", getIntent().getStringExtra("Activity"));
						intent.putExtra("SATopicURL", getIntent().getStringExtra("SATopicURL"));
					}
					if("SAAnalysisBuyAty".equals(getIntent().getStringExtra("Activity"))){
						intent.putExtra("Activity", getIntent().getStringExtra("Activity"));
						intent.putExtra("SATopicURL", getIntent().getStringExtra("SATopicURL"));
					}
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(OrderAty.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed commit request only closes the dialog and shows no message.
				progressdialog.dismiss();
			}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from MyCoupon carries a chosen coupon; any other code leaves the order as
		// loaded. For example, buyurl B with id 7 and enname "x" becomes
		// B&promotion_id=7&promotion_enname=x. The appended "&" assumes buyurl already has a query
		// string.
		if(requestCode==MyCoupon.RequestCode&&resultCode==1){
			String id=data.getStringExtra("id");
			String enname=data.getStringExtra("enname");
			String newurl=buyurl+"&promotion_id="+id+"&promotion_enname="+enname;
			progressdialog.show();
			getDate(newurl);
		}
	}
}
