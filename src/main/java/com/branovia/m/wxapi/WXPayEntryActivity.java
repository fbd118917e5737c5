/*
 * Shows a payment screen whose data comes from the "payurl" extra, in one of two modes set by the
 * "boolean" extra: paying an order (balance, amount due, order id, balance-payment button) or
 * topping up (amount only). Tapping a listed method routes to one of three paths. WeChat pay
 * fetches signed parameters and sends them through `api`, and the answer returns through `onResp`
 * via `apiother.handleIntent`. Alipay fetches order info, pays on a worker thread and posts the
 * result to `mHandler`. Web pay opens `WebPaymentAty`. On success, the `flag` mode and the
 * "Activity" and "SATopicURL" extras decide which other screens are closed through their static
 * references and whether `SATopic` is reopened.
 */
package com.branovia.m.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branovia.m.R;
import com.branovia.m.activities.OrderAty;
import com.branovia.m.activities.SATopic;
import com.branovia.m.activities.WebPaymentAty;
import com.branovia.m.adapter.Paymentaty_adapter;
import com.branovia.m.analysis.PaymentAnalysis;
import com.branovia.m.bean.PayInfo;
import com.branovia.m.bean.PaymentInfo;
import com.branovia.m.saanalysis.SAanalysis;
import com.branovia.m.utils.PayResult;
import com.branovia.m.utils.Progress;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	// Marks a Message as carrying the raw Alipay result string produced on the worker thread in
	// getzhifu.
	private static final int SDK_PAY_FLAG = 1;

	
	// Read from the "boolean" extra. True means order payment and false means top-up; it picks the
	// title, the layout branch in getdata and whether success handlers close other screens.
	private boolean flag;

	// Holds the launch intent only. Later code calls getIntent(), which after onNewIntent's
	// setIntent returns the newer intent instead.
	private Intent intent;

	private ProgressDialog progressdialog;

	@ViewInject(R.id.paymentorder_lv)
	ListView lv_paymentorder;

	@ViewInject(R.id.paymentorderaty_success)
	TextView tv_success;

	@ViewInject(R.id.paymentorder_bt_payment)
	Button bt_payment;

	@ViewInject(R.id.paymentorder_rl)
	RelativeLayout pay_rl;

	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;

	@ViewInject(R.id.paymentorder_balance)
	TextView tv_balance;

	@ViewInject(R.id.paymentorder_order_amt)
	TextView tv_order_amt;

	@ViewInject(R.id.paymentorder_amount)
	TextView tv_amount;

	@ViewInject(R.id.paymentorder_chose)
	TextView tv_paymentorder_chose;

	@ViewInject(R.id.payment_tv_ordernum)
	TextView tv_ordernum;
	@ViewInject(R.id.payment_sv)
	ScrollView scBroadScroll;
	private Handler handler = new Handler();

	
	// Static handle to the live instance, cleared in onDestroy only while it still points here, so
	// destroying an older instance cannot wipe a newer one.
	public static Activity wxpayentryactivity;

	private String payurl;
	// Filled only by getdata's order-mode branch, so it stays null until that response arrives and
	// is never set in top-up mode.
	private String confirm_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentorderaty);
		// Must follow setContentView so the @ViewInject fields resolve against the inflated
		// layout.
		ViewUtils.inject(this);
		wxpayentryactivity = this;
		intent = getIntent();
		// Used only to send PayReq objects; registering the app id lets WeChat accept them.
		api = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		payurl = intent.getStringExtra("payurl");
		flag = intent.getBooleanExtra("boolean", false);
		progressdialog = Progress.getprogress(this);
		// Both getdata callbacks dismiss this dialog, so it closes on success and on failure
		// alike.
		progressdialog.show();
		getdata();
		// A second instance parses the launching intent; if WeChat opened this activity with a pay
		// result, handleIntent dispatches it to onResp.
		apiother = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		apiother.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		if (wxpayentryactivity == this) {
			wxpayentryactivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 判断是否是充值请求标志位
		if (flag) {
			tv_head_title.setText("支付订单");
		} else {
			tv_head_title.setText("充值");
		}
		lv_paymentorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The tapped row's PayInfo comes from the adapter by position, and its method
				// string picks the route; any method other than the three below does nothing.
				PayInfo payinfo = (PayInfo) lv_paymentorder.getAdapter().getItem(arg2);
				String url = payinfo.getUrl();
				String method = payinfo.getMethod();
				if (method.equals("weixinpay")) {
					getwxdata(url);
				}
				if (method.equals("alipay")) {
					getzhifu(url);
				}
				if (method.equals("web")) {
					Intent intent = new Intent(WXPayEntryActivity.this, WebPaymentAty.class);
					intent.putExtra("weburl", url);
					startActivity(intent);
				}
			}
		});
	}

	@OnClick(R.id.paymentorder_bt_payment)
	public void paymentOnclick(View v) {
		// Pays with the confirm URL that getdata stored from the order-mode response.
		getpayment(confirm_url);
	}

	/** 获取数据 **/
	private void getdata() {
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.GET, payurl, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				progressdialog.dismiss();
				PaymentInfo paymentinfo = PaymentAnalysis.getPaymentinfo(arg0.result);
				// Scrolls back to the top 200 ms later, after the list below has been filled and
				// resized.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						scBroadScroll.scrollTo(0, 0);
					}
				}, 200);
				if (flag) {

					/** 如果是订单支付则显示余额、订单数和信息 **/
					tv_balance.setText("账户余额: " + paymentinfo.getBalance());
					tv_order_amt.setText("应付金额: " + paymentinfo.getOrder_amt());

					tv_ordernum.setText(paymentinfo.getOrder_id());
					confirm_url = paymentinfo.getConfirm_url();
					ArrayList<PayInfo> payarray = paymentinfo.getPayarray();
					// In order mode a null method list hides the amount, the list and the prompt,
					// and shows only the balance-payment button.
					if (payarray == null) {

						tv_amount.setVisibility(View.GONE);
						lv_paymentorder.setVisibility(View.GONE);
						tv_paymentorder_chose.setVisibility(View.INVISIBLE);
						bt_payment.setVisibility(View.VISIBLE);
					} else {
						// A non-null list shows the remaining amount; an empty list only shows the
						// failure toast.
						tv_amount.setText("需再支付: " + paymentinfo.getAmount());
						if (payarray.size() > 0 && payarray != null) {
							lv_paymentorder.setAdapter(new Paymentaty_adapter(WXPayEntryActivity.this, payarray));
							ViewHeightBasedOnChildren.setListView(lv_paymentorder);
						} else {
							Toast.makeText(WXPayEntryActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
						}
					}
				} else {

					/** 如果是充值请求则隐藏订单信息 **/
					pay_rl.setVisibility(View.GONE);
					tv_balance.setVisibility(View.GONE);
					tv_order_amt.setVisibility(View.GONE);
					tv_success.setVisibility(View.GONE);
					bt_payment.setVisibility(View.GONE);
					// In top-up mode the amount is shown bare, without the prefix used in order
					// mode.
					tv_amount.setText(paymentinfo.getAmount());
					ArrayList<PayInfo> array = paymentinfo.getPayarray();
					if (array != null && array.size() > 0) {
						lv_paymentorder.setAdapter(new Paymentaty_adapter(WXPayEntryActivity.this, array));
						ViewHeightBasedOnChildren.setListView(lv_paymentorder);
					} else {
						Toast.makeText(WXPayEntryActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressdialog.dismiss();
				Toast.makeText(WXPayEntryActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 获取微信支付的参数 **/
	private void getwxdata(String wxurl) {
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.GET, wxurl, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				try {
					PayReq req = new PayReq();
					System.out.println(arg0.result);
					// Each getString throws if its key is missing. For example, a response without
					// "sign" jumps to the catch, shows the error toast and sends nothing.
					JSONObject jsonObject = new JSONObject(arg0.result);
					req.appId = jsonObject.getString("appid");
					req.partnerId = jsonObject.getString("partnerid");
					req.prepayId = jsonObject.getString("prepayid");
					req.nonceStr = jsonObject.getString("noncestr");
					req.sign = jsonObject.getString("sign");
					req.timeStamp = jsonObject.getString("timestamp");
					req.packageValue = jsonObject.getString("package");
					// The result does not come back here; WeChat later delivers it to onResp
					// through apiother.
					api.sendReq(req);

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WXPayEntryActivity.this, "微信支付出错", Toast.LENGTH_LONG).show();
				}
			}

			// A failed request is ignored with no toast.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	/** 支付宝支付 **/
	private void getzhifu(String zhifuurl) {
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.GET, zhifuurl, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					/** 取得msg **/
					jsonObject.getString("m");
					/** 取得r **/
					final String orderinfo = jsonObject.getString("r");

					// pay() blocks until the Alipay flow ends, so it runs on a new thread and
					// hands its result string to mHandler.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							PayTask alipay = new PayTask(WXPayEntryActivity.this);
							String result = alipay.pay(orderinfo);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});

	}

	// Created with the activity on the main thread, so handleMessage runs where toasts, finish and
	// startActivity are allowed.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult splits the raw string; only the status is used, and the getResult
				// value below is dropped.
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(WXPayEntryActivity.this, "课程购买成功啦~", Toast.LENGTH_LONG).show();
					// finish() only schedules closing, so the code after it still runs. With flag
					// true and the "Activity" extra "SATopic", OrderAty_2 is closed if present,
					// SATopic_2 is closed, and a fresh SATopic opens with the "SATopicURL" extra.
					finish();
					
					// In top-up mode a successful payment just closes this screen.
					if (flag) {
						if (OrderAty.OrderAty_2 != null) OrderAty.OrderAty_2.finish();
						if ("SATopic".equals(getIntent().getStringExtra("Activity"))) {
							SATopic.SATopic_2.finish();
							Intent intent = new Intent(WXPayEntryActivity.this ,SATopic.class);
							intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("SATopicURL"));
							startActivity(intent);
							finish();
						}
						if ("SAAnalysisBuyAty".equals(getIntent().getStringExtra("Activity"))) {
							SAanalysis.SAanalysis_2.finish();
							Intent intent = new Intent(WXPayEntryActivity.this ,SATopic.class);
							intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("SATopicURL"));
							startActivity(intent);
							finish();
						}
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WXPayEntryActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/** 余额支付请求 **/
	private void getpayment(String url) {
		// Unlike the other success paths, this one does not check flag; it branches only on the
		// "Activity" extra.
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				try {
					JSONObject json = new JSONObject(arg0.result);
					// A response without "m" throws, is caught and leaves the screen open with no
					// toast.
					String msg = json.getString("m");
					Toast.makeText(WXPayEntryActivity.this, "支付成功" + msg, Toast.LENGTH_LONG).show();
					String caller = getIntent().getStringExtra("Activity");
					if ("SATopic".equals(caller) || "SAAnalysisBuyAty".equals(caller)) {
						if (OrderAty.OrderAty_2 != null) OrderAty.OrderAty_2.finish();
						("SATopic".equals(caller) ? SATopic.SATopic_2 : SAanalysis.SAanalysis_2).finish();
						Intent intent = new Intent(WXPayEntryActivity.this ,SATopic.class);
						intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("SATopicURL"));
						startActivity(intent);
						finish();
					}
					// These run for every caller, including after the reopen branch above.
					finish();
					if (OrderAty.OrderAty_2 != null) OrderAty.OrderAty_2.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	// Outbound WeChat client created in onCreate; getwxdata uses it.
	private IWXAPI api;

	/** 处理微信回调的实例 **/
	private IWXAPI apiother;

	/** 将新的回调交给微信处理 **/
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent() calls read this intent, including the extras checked
		// in onResp.
		super.onNewIntent(intent);

		setIntent(intent);
		// Lets WeChat deliver a result to an instance that is already running.
		apiother.handleIntent(intent, this);
	}

	// Requests from WeChat are ignored.
	@Override
	public void onReq(BaseReq req) {

	}

	// Handles only pay responses. A non-OK errCode shows a toast and returns with the screen still
	// open. Success repeats the Alipay handler's steps: close this screen and, in order mode,
	// OrderAty_2, then close and reopen SATopic according to the "Activity" extra.
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, "购买成功啦~", Toast.LENGTH_LONG).show();
			finish();
			if (flag) {
				if (OrderAty.OrderAty_2 != null) OrderAty.OrderAty_2.finish();
				if ("SATopic".equals(getIntent().getStringExtra("Activity"))) {
					SATopic.SATopic_2.finish();
					Intent intent = new Intent(WXPayEntryActivity.this ,SATopic.class);
					intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("SATopicURL"));
					startActivity(intent);
					finish();
				}
				if ("SAAnalysisBuyAty".equals(getIntent().getStringExtra("Activity"))) {
					SAanalysis.SAanalysis_2.finish();
					Intent intent = new Intent(WXPayEntryActivity.this ,SATopic.class);
					intent.putExtra("com.branovia.activities.SATopic.URLADDR", getIntent().getStringExtra("SATopicURL"));
					startActivity(intent);
					finish();
				}
			}
		}
	}
}
