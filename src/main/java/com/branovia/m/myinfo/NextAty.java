/*
 * Shows the sub-items of one menu from the home API reply. onCreate registers this activity as
 * MyInfoPresenter's callback. When getMyInfo delivers the parsed MyInfo, updateView picks the menu
 * at the "position" extra, sets the title and shows a login or logout button only for the
 * "setting" type. It then lists that menu's subs. Tapping a sub opens a web page or a native
 * screen, chosen by its method and type. The quit button sends a logout GET and finishes with
 * result 1 once the user is no longer logged in.
 */
package com.branovia.m.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.activities.AboutAty;
import com.branovia.m.activities.BindAccountAty;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.MyDownLoadAty;
import com.branovia.m.activities.MyOrderAty;
import com.branovia.m.activities.MybalanceAty;
import com.branovia.m.activities.MybroadcaseAty;
import com.branovia.m.activities.MycollectAty;
import com.branovia.m.activities.MycourseAty;
import com.branovia.m.activities.MyhistoryAty;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.spoken.MyPublishAty;
import com.branovia.m.spoken.MySpokenList;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示“我的”activity
 * 
 */
public class NextAty extends BaseActivity implements MyInfoPresenter.HttpCallBack {
	private LayoutInflater inflater;
	// 请求码
	public static final int RequestCode = 1220;
	@ViewInject(R.id.next_lv)
	ListView lv;
	@ViewInject(R.id.tv_quit)
	TextView tv_quit;
	
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	/**
	 * Set only by getMyInfo. updateView dereferences it, so it must not run before a reply has
	 * arrived.
	 */
	private MyInfo myInfo;
	private UserModle userModle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nextaty);
		ViewUtils.inject(this);
		// The presenter sends its request while it is being constructed. setHttpCallBack has to
		// follow right away, before the reply comes back.
		MyInfoPresenter mPresenter = MyInfoPresenter.create(this);
		mPresenter.setHttpCallBack(this);
		inflater=LayoutInflater.from(this);
		userModle = UserModle.getInstance(this);

	}

	@Override
	public void noCacheAndRequestFailed() {

	}

	@Override
	public void getMyInfo(MyInfo myInfo) {
		this.myInfo = myInfo;
		updateView();
	}

	private void updateView() {
		// The caller must pass "position" as an index into the flat menus list, which contains
		// null group markers. It must point at a real menu entry; -1 is only the fallback default.
		int position = getIntent().getIntExtra("position", -1);
		tv_title.setText(myInfo.getMenusArrayList().get(position).getTitle());
		
		// Only a "setting" menu shows the button, labelled for logout or login depending on the
		// current login state.
		if ("setting".equals(myInfo.getMenusArrayList().get(position).getType())) {
			if (userModle.isLogin()) {
				tv_quit.setText("退出登陆");
			}else {
				tv_quit.setText("登陆");
			}
			
		} else {
			tv_quit.setVisibility(View.GONE);
		}

		ArrayList<MyInfo.sub> arrayList = myInfo.getMenusArrayList().get(position)
				.getSubArrayList();
		// An empty "sub" array still produces a one-element list holding null, so that lone null is
		// also ruled out here.
		if (arrayList.size() > 0 && arrayList.get(0) != null) {
			lv.setAdapter(new myAdapter(arrayList));
		}
	}

	private class myAdapter extends BaseAdapter {
		ArrayList<MyInfo.sub> subArrayList;

		public myAdapter(ArrayList<MyInfo.sub> arrayList) {
			this.subArrayList = arrayList;
		}

		@Override
		public int getCount() {
			return subArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return subArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.nextaty_lvview, null);
				convertView.setTag(viewHolder);

			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			viewHolder.tv_redCircle = (TextView) convertView
					.findViewById(R.id.next_tv_redCircle);
			viewHolder.tv_tag=(TextView) convertView.findViewById(R.id.tv_nextAty_tag);
			// Any mark other than "0", including null, shows the red dot. The visibility is set
			// both ways because rows are recycled.
			if (!"0".equals(subArrayList.get(position)
					.getMark())) {
				viewHolder.tv_redCircle.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_redCircle.setVisibility(View.GONE);
			}
			// 标题格式为 "标题|标签"
			String title = subArrayList.get(position).getTitle();
			// split takes a regex, so the pipe is escaped. For "Course|New" it gives
			// ["Course","New"]: tv shows "Course" and tv_tag shows "New".
			String[] split = title.split("\\|");
			if (title.contains("|")) {
				viewHolder.tv_tag.setVisibility(View.VISIBLE);
				viewHolder.tv.setText(split[0]);
				viewHolder.tv_tag.setText(split[1]);
			} else {
				viewHolder.tv.setText(title);
				viewHolder.tv_tag.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv, tv_redCircle,tv_tag;
		}
	}

	@OnItemClick(R.id.next_lv)
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Intent intent = new Intent();

		// The item is read back from the adapter, so the cast holds while myAdapter is the only
		// adapter set.
		MyInfo.sub sub = (MyInfo.sub) lv.getAdapter().getItem(position);
		String method = sub.getMethod();
		String type = sub.getType();
		String api = sub.getApi();
		String mark = sub.getMark();
		// Method and type are checked with separate if statements. Every string is different, so
		// at most one screen starts per tap.
		if ("webview".equals(method)) {
			intent.setClass(this, CommonWebViewAty.class);
			intent.putExtra("com.branovia.m.CommonWebViewAty.URL", api);
			intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", sub.getTitle());
			startActivity(intent);
		}
		if ("native".equals(method)) {
			if ("mylive".equals(type)) {// 我的直播课
				intent.setClass(this, MybroadcaseAty.class);
				intent.putExtra("api", api);
				startActivity(intent);
			}
			if ("mycourse".equals(type)) {
				intent.setClass(this, MycourseAty.class);
				intent.putExtra("api", api);
				startActivity(intent);
			}
			if ("history".equals(type)) {
				intent.setClass(this, MyhistoryAty.class);
				startActivity(intent);
			}
			if ("myfav".equals(type)) {
				intent.setClass(this, MycollectAty.class);
				startActivity(intent);
			}
			if ("mydownload".equals(type)) {
				intent.setClass(this, MyDownLoadAty.class);
				startActivity(intent);
			}
			// The targets read different extra names ("api", MyOrderAty.URL, "aipurl"), so each
			// key must match what its screen expects.
			if ("myorder".equals(type)) {
				intent.setClass(this, MyOrderAty.class);
				intent.putExtra(MyOrderAty.URL, api);
				startActivity(intent);
			}
			if ("balance".equals(type)) {
				intent.setClass(this, MybalanceAty.class);
				intent.putExtra("aipurl", api);
				startActivity(intent);
			}
			if ("aboutus".equals(type)) {
				intent.setClass(this, AboutAty.class);
				startActivity(intent);
			}
			if ("myaudio".equals(type)) {
				intent.setClass(this, MySpokenList.class);
				startActivity(intent);
			}
			if ("myimpression".equals(type)) {
				intent.setClass(this, MyPublishAty.class);
				startActivity(intent);
			}
			// The bind-account entry opens only while its mark isn't "0". It is started for a
			// result so that onActivityResult can reload the data.
			if (!"0".equals(mark)) {
				if ("bingmobile".equals(type)) {
					intent.setClass(this, BindAccountAty.class);
					intent.putExtra("com.branovia.m.activities.BindAccountAty.TITLE", sub.getTitle());
					startActivityForResult(intent, BindAccountAty.RequestCode);
				}
				
			}
			
		}

	}

	@OnClick(R.id.tv_quit)
	public void quitOnclick(View v) {
		// The same button either logs out or opens the login screen, matching the label that
		// updateView chose.
		if (userModle.isLogin()) {
			getQuitHttp();
		}else {
			Intent intent = new Intent(this, LoginAty.class);
			startActivity(intent);
		
		}
		
	}

	private void getQuitHttp() {
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://passport.edu-app.example/login/logout",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							String m = jsonObject.getString("m");
							UserModle useModle = UserModle.getInstance(NextAty.this);
							// Success is judged by UserModle's login state, not by the reply. If
							// it still reports logged in, no toast appears and the screen stays
							// open. setResult(1) tells the caller the user has logged out.
							if (!useModle.isLogin()) {
								Toast.makeText(NextAty.this, m, Toast.LENGTH_LONG).show();
								setResult(1);
								finish();
							}
						} catch (JSONException e) {
							// A reply that isn't JSON or has no "m" is only printed; the screen
							// stays as it is.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(NextAty.this, msg, Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 123 from the bind screen triggers a reload. create returns a new presenter
		// while mInstance is null, its constructor sends the request again, and re-registering
		// makes getMyInfo redraw the list with the new reply.
		if (requestCode == BindAccountAty.RequestCode && resultCode == 123) {
			MyInfoPresenter mPresenter = MyInfoPresenter.create(NextAty.this);
			mPresenter.setHttpCallBack(NextAty.this);
		}
	}

}
