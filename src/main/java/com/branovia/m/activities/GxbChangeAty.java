/*
 * A payment screen that spends the user's coin balance. It loads a price summary from the URL in
 * the URl extra, shows the title, validity, balance and price, and calls the summary's buy URL on
 * confirm. gxbChangeInfo links the two requests, and confirm does nothing until the first one has
 * parsed it. After a payment response, the "activity" extra decides which screens close. Both the
 * SATopic and SAAnalysisBuyAty sources restart SATopic with the URLADDR extra. The
 * SAAnalysisBuyAty source also closes SAanalysis and returns result 123.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.analysis.GxbChangeAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.GxbChangeInfo;
import com.branovia.m.saanalysis.SAanalysis;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵学币支付界面，根据传入的活动来源，支付后进入不同的流程
 */
public class GxbChangeAty extends BaseActivity{
	
	/**
	 * This value is the extra key under which the caller passes the summary URL, not the URL
	 * itself.
	 */
	public static String URl = "com.branovia.m.activities.GxbChangeAty";
	
	@ViewInject(R.id.generalaty_middle)TextView tv_title;
	
	@ViewInject(R.id.need_gxb)TextView tv_needGXB;	//所需贵学币
	
	@ViewInject(R.id.total_gxb)TextView tv_totalGxb;	//当前拥有贵学币
	
	@ViewInject(R.id.tv_title)TextView tv_msg;	//提示信息
	
	@ViewInject(R.id.tv_time)TextView tv_time;	//提示时间
	
	@ViewInject(R.id.bt_commit)Button bt_commit; //确认按钮
	
	/**
	 * Stays null until getDate's request succeeds and getGxb returns an object, and commitOnclick
	 * depends on that.
	 */
	private GxbChangeInfo gxbChangeInfo;
	public static final int RequestCode =2211;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gxbchanceaty);
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView(){
		tv_title.setText("贵学币支付");
		getDate();
	}
	
	private void getDate(){
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.GET, getIntent().getStringExtra(URl), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			   // If getGxb returns null, the labels keep their layout text and the confirm button
			   // stays inert.
			   gxbChangeInfo = GxbChangeAnalysis.getGxb(responseInfo.result);
				if(gxbChangeInfo!=null){
					tv_msg.setText(gxbChangeInfo.getTitle());
					// For example, an indate of 30 shows "有效期 : 30天".
					tv_time.setText("有效期 : "+gxbChangeInfo.getIndate()+"天");
					tv_totalGxb.setText("已有贵学币 : "+gxbChangeInfo.getBalance());
					tv_needGXB.setText("支付贵学币 : "+gxbChangeInfo.getPrice());
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(GxbChangeAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@OnClick(R.id.bt_commit)
	public void commitOnclick(View v){
		
		// 支付信息尚未加载成功时不发起支付
		if(gxbChangeInfo==null)
		{
			return;
		}
		
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.GET, gxbChangeInfo.getBuyurl(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// Shows the server's "m" text as returned. If the "m" key is missing,
					// getString throws JSONException, and the catch below shows "支付失败" instead of
					// routing.
					String m = jsonObject.getString("m");
					Toast.makeText(GxbChangeAty.this, m, Toast.LENGTH_LONG).show();
					//根据上个页面的信息来判断是那个页面进来的
					if("SATopic".equals(getIntent().getStringExtra("activity"))){
						// Closes the SATopic instance held in SATopic.SATopic_2, then starts a new
						// SATopic for the same URLADDR, so the user returns to a freshly created
						// topic screen.
						SATopic.SATopic_2.finish();
						Intent intent = new Intent(GxbChangeAty.this,SATopic.class);
						intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("URLADDR"));
						startActivity(intent);
						GxbChangeAty.this.finish();
					}
					// Both checks run, but the extra matches at most one value. Any other value,
					// or none, leaves this screen open after the toast.
					if("SAAnalysisBuyAty".equals(getIntent().getStringExtra("activity"))){
						SATopic.SATopic_2.finish();
						SAanalysis.SAanalysis_2.finish();
						Intent intent = new Intent(GxbChangeAty.this,SATopic.class);
						intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("URLADDR"));
						startActivity(intent);
						// The result code 123 is set before finish so that the caller that started
						// this screen receives it.
						GxbChangeAty.this.setResult(123);
						GxbChangeAty.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(GxbChangeAty.this, "支付失败", Toast.LENGTH_LONG).show();
				}
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(GxbChangeAty.this, "支付失败", Toast.LENGTH_LONG).show();
			}
		});
		
	}
	
}
