/*
 * Shows a splash image, starts DownLoadService and the push manager, then routes on a per-version
 * first-run flag. On the first run it clears the cache, opens GuidePagerAty for a result and
 * clears the flag; onActivityResult then opens MainTabAty. Otherwise a one-shot Timer opens
 * MainTabAty after one second, while an upgrade check and a watch-log upload run. The upgrade
 * check compares version parts numerically and may offer a dialog. The upload posts one line from
 * a file on external storage and retries through the shared count field.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.service.DownLoadService;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * StartupHomePage
 * 启动页面
 */
public class StartupHomePageAty extends Activity {
	/**
	 * Matched in onActivityResult to recognise the return from the guide pages.
	 */
	private final int START_VIEWPAGER_REQUEST_CODE = 0;
	/**
	 * Retry counter shared by every doPost call. Failures at count 0, 1, 2 and 3 each increment it
	 * and resend. The fifth failure in a row finds 4, resets it to 0 and stops.
	 */
	private int count = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup_home_page);
		
		ImageView iv_startup_home_page = (ImageView)findViewById(R.id.iv_startup_home_page);
		
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.contact_us_strart_up_page, iv_startup_home_page);
		
		
		//定时器，延迟1秒执行
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the Timer's own thread, not the main thread.
				Intent intent = new Intent(StartupHomePageAty.this,MainTabAty.class);
				startActivity(intent);
				//删除当前活动
				StartupHomePageAty.this.finish();
			}
		};
		// Only the else branch schedules this timer; the first-run path relies on onActivityResult
		// instead.
		Timer timer = new Timer();
		
		startService(new Intent(getApplicationContext(),DownLoadService.class));		
		
		PushManager.getInstance().initialize(this.getApplicationContext());
		
		// The key is prefixed with versionName, so each new version reads a fresh key that
		// defaults to true. For example, "2.1" reads "2.1SP_FIRST_RUN", and the guide shows again
		// after an upgrade.
		boolean isFirst = getSharedPreferences(GxApplication.SP,
				Context.MODE_PRIVATE).getBoolean(
				GxApplication.versionName + "SP_FIRST_RUN", true);
		if (isFirst) {
			//删除缓存
			trimCache(getApplicationContext());
			//首次启动跳转到引导页
			startActivityForResult(new Intent(this, GuidePagerAty.class),
					START_VIEWPAGER_REQUEST_CODE);
			// Written right after launching the guide, so the next start skips it however the
			// guide is left.
			getSharedPreferences(GxApplication.SP, Context.MODE_PRIVATE).edit()
					.putBoolean(GxApplication.versionName + "SP_FIRST_RUN", false)
					.commit();
			
		} else {
			timer.schedule(timerTask, 1000);
			updateApp();
			uploadWatchlog();
		}

	}
	//删除缓存
	public static void trimCache(Context context) {
		// Any exception while clearing is ignored, and startup goes on.
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first and returns false at the first child that can't be deleted, leaving the
	 * rest in place. A plain file skips the loop and is deleted directly. The directory itself is
	 * deleted last, so trimCache removes the cache directory too.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, including a cancelled guide, leads to MainTabAty.
		if (requestCode == START_VIEWPAGER_REQUEST_CODE) {
			startActivity(new Intent(this, MainTabAty.class));
			finish();
		}
	}
	
	/*---------------------------Update apk---------------------------------*/
		
		private void update(final String updateUrl,String intro){
			final String url = updateUrl;
			//弹出提示对话框 让用户选择是否更新
			AlertDialog.Builder builder = new AlertDialog.Builder(StartupHomePageAty.this);
			builder.setMessage("更新内容：\n\n" + intro + "\n").setTitle("更新提示");
			// The positive button only dismisses the dialog. The negative button opens the given
			// url with ACTION_VIEW, leaving the download to whatever app handles it.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
				}
			}).setNegativeButton("去更新", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					//自己启动浏览器看页面
					Intent intent = new Intent();
				    intent.setAction("android.intent.action.VIEW");
				    Uri content_url = Uri.parse(url);
				    intent.setData(content_url);
				    startActivity(intent);
				}
			});
			builder.create().show();
		}
		
		/**
		 * Walks the server's parts in order, counting a missing local part as 0; the first
		 * differing part decides. For example, local "3.2" against server "3.2.0" compares 3=3,
		 * 2=2, 0=0 and offers nothing. If the server string has fewer parts and all match, the
		 * loop just ends.
		 */
		private void doUpdate(String currVersion,String updateUrl,String intro){
			// Compared part by part as numbers: 2.10 is newer than 2.9, and 2.1 older than 2.1.1.
			String[] oldV = GxApplication.versionName.split("\\.");
			String[] newV = currVersion.split("\\.");
			for (int i = 0; i < newV.length; i++) {
				int oldPart = i < oldV.length ? Integer.parseInt(oldV[i]) : 0;
				int newPart = Integer.parseInt(newV[i]);
				if (newPart != oldPart) {
					// Reaching this point means the other branch was left, so no dialog is built
					// once finish has been called. That happens when the reply arrives after the
					// one-second timer has already moved on.
					if (newPart > oldPart && !isFinishing()) {
						update(updateUrl, intro);
					}
					return;
				}
			}
		}
		
		private void updateApp(){
			HttpUtils_2 httpUtils = new HttpUtils_2(this);
			String url = "https://v.app.example/api/androidupgrade";
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>(){

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("App Update: 网络请求失败！");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					try {
						// A missing "version", "url" or "intro" raises JSONException, which is
						// only printed, so no dialog appears.
						JSONObject obj = new JSONObject(responseInfo.result);
						String currVersion = obj.getString("version");
						String updateUrl = obj.getString("url");
						String intro = obj.getString("intro");
						
						doUpdate(currVersion, updateUrl, intro);
						
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("App Update: Json ERROR");
					}
				
				}
				
			});
		}
	
		/**
		 * Posts the log text. The file is deleted only after a successful upload, so a failed
		 * batch stays on disk and is read again at the next start.
		 */
		private void doPost(final String postData,final File f){
			RequestParams params = new RequestParams();
			params.addBodyParameter("log", postData);
			
			HttpUtils_2 httpUtils = new HttpUtils_2(this);
			String url = "http://v.app.example/watchlog/add/";
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
		
						// 如果上传成功了,那么我们就删除本地的文件
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							f.delete();
						}
		
						@Override
						public void onFailure(HttpException error, String msg) {
							// 上传失败时重试，最多重试4次
							if(count<4){
								count++;
								doPost(postData,f);
							}
							else {
								count = 0;
							}
						}
					});
		}
	
		/**
		 * Only runs on non-first starts. Nothing happens when the file is absent.
		 */
		private void uploadWatchlog(){
			String postData = "";
			
			File f = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ "/branovia/tmp/watchlog");
			
			if (f.exists()) {
				
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new InputStreamReader(
							new FileInputStream(f)));
					// Only the first line of the file is read and uploaded.
					postData = reader.readLine();
					reader.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// readLine() returns null for an empty file
				if (postData == null) {
					postData = "";
				}
				// Removes every space character, not just those at the ends.
				postData = postData.replace(" ", "");
				if("".equals(postData)){
					f.delete();
				} else {
					doPost(postData,f);
				}
			}
		}

}
