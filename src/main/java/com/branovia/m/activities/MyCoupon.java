/*
 * Lists the user's coupons and lets them pick one or verify a typed code, returning the choice to
 * the caller with result code 1 and extras id and enname. onStart splits the application's coupon
 * list by enname: "coupon" entries are shown, and from the others it takes the check URL, id and
 * enname into fields. The footer's OK button then checks the typed code against that URL.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.adapter.MyCouponAdapter;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.CouponInfo;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoupon extends BaseActivity {
	/**
	 * Request code callers use when starting this screen for a result.
	 */
	public static final int RequestCode=2212;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_headtitle;
	@ViewInject(R.id.mycoupon_lv)
	ListView coupon_lv;
	@ViewInject(R.id.mycoupon_tv_msg)
	TextView tv_msg;
	private Intent intent;
	private GxApplication application;
	private ArrayList<CouponInfo>couponarray;
	private ArrayList<CouponInfo>couponcodearray;
	private ArrayList<CouponInfo>couponlistarray;
	private String id,enname,checkurl;
	private EditText et_coupon;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupon);
		ViewUtils.inject(this);
		// The launching intent is reused as the result intent, so the returned extras are added to
		// it.
		intent=getIntent();
		application=(GxApplication) getApplicationContext();
		// The footer holds the code input and OK button; it is added here in onCreate, before
		// onStart sets the adapter.
		View footer=getLayoutInflater().inflate(R.layout.mycoupon_lvfooterview, null);
		et_coupon=(EditText) footer.findViewById(R.id.mycoupon_et);
		footer.findViewById(R.id.mycoupon_tv_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkCouponcode();
			}
		});
		coupon_lv.addFooterView(footer);
	}
	@Override
	protected void onStart() {
		super.onStart();
		tv_headtitle.setText("我的优惠券");
		// Every onStart rebuilds both lists from the application's data, so returning to the
		// screen re-splits from scratch.
		couponlistarray = application.getCouponarray();
		couponarray=new ArrayList<CouponInfo>();
		couponcodearray=new ArrayList<CouponInfo>();

		getdata(couponlistarray);
		// The empty-list message shows only when there are no plain coupons; code entries do not
		// count.
		if(couponarray.size()>0&&couponarray!=null){
			tv_msg.setVisibility(View.GONE);
		}else if(tv_msg.getVisibility()==View.GONE){
			tv_msg.setVisibility(View.VISIBLE);
			
		}
		coupon_lv.setAdapter(new MyCouponAdapter(this, couponarray));
		
		coupon_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				CouponInfo couponInfo=(CouponInfo) coupon_lv.getAdapter().getItem(position);
				// Clicking the footer row yields null data from the list's header/footer wrapper,
				// so it is ignored here.
				if(couponInfo==null){
					return;
				}
				id=couponInfo.getId();
				enname=couponInfo.getEnname();
				intent.putExtra("id", id);
				intent.putExtra("enname", enname);
				setResult(1, intent);
				finish();
				
			}
			
		});
		
	}
	
	
	/**
	 * Splits by enname. For example, entries with ennames "coupon", "code1" and "code2" give one
	 * shown coupon and two code entries, and the code entries are passed on to getcouponcode.
	 */
	private void getdata(ArrayList<CouponInfo> array) {
		int size =array.size();
		for(int i=0;i<size;i++){
			if(array.get(i).getEnname().equals("coupon")){
				couponarray.add(array.get(i));
			}else{
				couponcodearray.add((array.get(i)));
			}
		}
		if(couponcodearray.size()>0&&couponcodearray!=null){
			getcouponcode(couponcodearray);
		}
			
	}
	private void getcouponcode(ArrayList<CouponInfo> array) {
		// The loop keeps overwriting the fields, so they end holding the last code entry's values.
		// With two code entries, only the second one's check URL, id and enname are used.
		for(int i=0;i<array.size();i++){
			checkurl=array.get(i).getCheckapi();
			id=array.get(i).getId();
			enname=array.get(i).getEnname();
		}
		
	}
	private void checkCouponcode(){
		// The trimmed code is appended directly to the check URL taken in getcouponcode.
		String url=checkurl+et_coupon.getText().toString().trim();
		System.out.println("优惠码校验url="+url);
		HttpUtils_2 httpUtils=new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyCoupon.this, "验证失败,请重新尝试", Toast.LENGTH_LONG).show();
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					// When field e is "9999", the stored id and enname are returned and the screen
					// closes. Any other value shows the server's m message, and a parse error
					// shows the generic retry toast.
					if(jsonObject.getString("e").equals("9999")){
						intent.putExtra("id", id);
						intent.putExtra("enname", enname);
						setResult(1, intent);
						finish();
					}else{
						Toast.makeText(MyCoupon.this, jsonObject.getString("m"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyCoupon.this, "验证失败,请重新尝试", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
}
