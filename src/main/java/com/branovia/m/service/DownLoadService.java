/*
 * Runs download tasks held by a shared DownloadManager and limits concurrency with a static
 * counter, dCount, against dMaxCount = 1. Work arrives as broadcasts: DOWNLOAD_START_ACTION
 * creates and queues a task, OPERATE_ACTION pauses, starts or removes the task at an index, and
 * connectivity changes pause running tasks when WiFi is gone. Task callbacks rebroadcast progress
 * as DOWNLOAD_LOADING_ACTION with a "percent" extra (100 on success, -1 on failure, -2 on pause).
 * Each running task that stops frees a slot, then downloadNextOne starts the first waiting task.
 * Task state 1 means downloading and 0 waiting.
 */
package com.branovia.m.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.WindowManager;

import com.branovia.m.utils.NetworkUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.valderix.DownloadManager.DownloadManager;
import com.valderix.DownloadManager.DownloadTask;
import com.valderix.DownloadManager.TaskInfo;

import java.io.File;

public class DownLoadService extends Service {
	
	/**
	 * Each change is followed by a clamp into the range 0 to dMaxCount.
	 */
	private static int dCount = 0;//当前正在下载的任务数
	private static int dMaxCount = 1;//同时下载的最多任务数
	
	public static final String DOWNLOAD_LOADING_ACTION = "com.branovia.m.service.DownLoadService.DOWNLOAD_LOADING_ACTION";
	public static final String DOWNLOAD_START_ACTION = "com.branovia.m.service.DownLoadService.DOWNLOAD_START_ACTION";
	public static final String OPERATE_ACTION = "com.branovia.m.service.DownLoadService.OPERATE_ACTION";
	/** Only this app (signed as it is) may start or operate downloads. */
	public static final String DOWNLOAD_PERMISSION = "com.branovia.m.permission.DOWNLOAD";
	public static final int OPERATE_PAUSE = 0;
	public static final int OPERATE_START = 1;
	public static final int OPERATE_REMOVE = 2;
	
	DownloadManager mManager;
	private BroadcastReceiver downLoadStartReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Missing extras give null strings, or 0 for fileSize and albumCount.
			DownloadTask task = mManager.createTask(DownLoadService.this, intent.getStringExtra("uid"), intent.getStringExtra("vid"), intent.getStringExtra("albumId"), intent.getLongExtra("fileSize", 0), intent.getStringExtra("dUrl"), intent.getStringExtra("image"), intent.getStringExtra("title"), intent.getStringExtra("albumTitle"), intent.getStringExtra("duration"), intent.getStringExtra("apiUrl"), intent.getIntExtra("albumCount", 0));
			task.setLoadListener(taskListener);
			// addTask runs first, so the task is added even when no slot is free; it is then only
			// queued, not started.
			if(mManager.addTask(task) && dCount < dMaxCount){
				dCount++;
				dCount = dCount > dMaxCount ? dMaxCount : dCount;
				task.start();
			}
		}
	};

	private BroadcastReceiver connReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			if(!wifiNetInfo.isConnected()){
				boolean willShowConnDialog = false;
				int index = 0;
				// Every running task is paused, but the dialog is offered only for the last one
				// found. Example: with tasks 0 and 2 running, both pause and the dialog targets 2.
				for(int i=0; i<mManager.getCount(); i++){
					// 1: 正在下载
					if((mManager.getTaskInfo(i).getState() == 1)){
						willShowConnDialog = true;
						pause(i);
						index = i;
					}
				}
				if(willShowConnDialog){
					showConnDialog(index);
				}
			}
		}
	};
	
	private BroadcastReceiver operateReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The default -1 fails the range checks below, so nothing is paused or removed.
			int index = intent.getIntExtra("index", -1);
			switch (intent.getIntExtra("operate", -1)) {
				case OPERATE_PAUSE:
					pause(index);
					break;
				case OPERATE_START:
					start(index);
					break;
				case OPERATE_REMOVE:
					remove(index);
					break;
			}
		}
	};
	
	private void remove(int index){
		if(index >= 0 && index <= mManager.getCount() - 1){
    		// Only a running task holds a slot, so only it frees one.
    		if(mManager.getTaskInfo(index).getState() == 1){
    			dCount--;
    			dCount = dCount < 0 ? 0 : dCount;
    		}
    		
    		mManager.remove(index);
		}
	}
	
	private void pause(int index){
		if(index >= 0 && index <= mManager.getCount() - 1){
    		if(mManager.getTaskInfo(index).getState() == 1){
    			dCount--;
    			dCount = dCount < 0 ? 0 : dCount;
    		}
    		mManager.pause(index);
    		
		    Intent it = new Intent();
			it.setAction(DOWNLOAD_LOADING_ACTION);
			it.putExtra("vid", mManager.getTaskInfo(index).getVid());
			// -2 tells progress listeners the task was paused.
			it.putExtra("percent", -2);
			sendBroadcast(it);
			
			// Without WiFi a waiting task is not started over mobile data unasked.
			if(NetworkUtils.isWifiConnected(this))
				downloadNextOne();
		}
	}
	
	/**
	 * testWifi false skips the WiFi check; the dialog's continue button uses it after the user
	 * agrees to mobile data.
	 */
	private void start(int index, boolean testWifi){
		if(!NetworkUtils.isWifiConnected(this) && testWifi){
    		showConnDialog(index);
    	}
    	else 
    		if(index >= 0 && index <= mManager.getCount() - 1){
    			DownloadTask dt = mManager.getTask(index);
    			// 0: 等待下载
    			dt.getTaskInfo().setState(0);
    			// The task is marked waiting and saved before the slot check, so if no slot is
    			// free, downloadNextOne can pick it up later.
    			dt.saveInfo();
    			
    			if(dCount < dMaxCount){
    			dCount++;
				dCount = dCount > dMaxCount ? dMaxCount : dCount;
    			mManager.start(index);
    			}
    		}
	}
	
	private void start(int index){
		start(index, true);
	}
	
	// 有空位时启动第一个等待中的任务
	private void downloadNextOne(){
		// Scans in index order and starts only the first waiting task, so each call starts at most
		// one.
		if(dCount < dMaxCount){
			for(int i=0; i<mManager.getCount(); i++){
				boolean canBreak = false;
				switch (mManager.getTaskInfo(i).getState()) {
				case 0:
					dCount++;
					dCount = dCount > dMaxCount ? dMaxCount : dCount;
			    	mManager.start(i);
			        canBreak = true;
			        break;
				default:
					break;
				}
				if(canBreak)
					break;
			}
		}
	}
	
	// 下载任务结束(正常或错误)时，开始等待队列中的下一个任务
	private DownloadTask.DTCallBack taskListener = new DownloadTask.DTCallBack() {
		public void onStart(TaskInfo taskInfo) {
		}

		public void onDownloading(long total, long current, boolean isUploading, TaskInfo taskInfo) {
			Intent i = new Intent();
			i.setAction(DOWNLOAD_LOADING_ACTION);
			i.putExtra("vid", taskInfo.getVid());
			i.putExtra("percent", taskInfo.getPercent());
			i.putExtra("total", total);
			i.putExtra("current", current);
			sendBroadcast(i);
		}

		public void onSuccess(ResponseInfo<File> responseInfo, TaskInfo taskInfo) {
		    Intent i = new Intent();
			i.setAction(DOWNLOAD_LOADING_ACTION);
			i.putExtra("vid", taskInfo.getVid());
			i.putExtra("percent", 100);
			sendBroadcast(i);
			
			// The slot is freed before downloadNextOne so it sees room.
			dCount--;
			dCount = dCount < 0 ? 0 : dCount;
			
			downloadNextOne();
		}

		public void onFailure(HttpException e, String s, TaskInfo taskInfo) {
			dCount--;
			dCount = dCount < 0 ? 0 : dCount;
			mManager.getTask(mManager.getIndex(taskInfo.getUid(), taskInfo.getVid())).remove();//下载失败删除任务列表和本地脏文件
			
			downloadNextOne();
			
			// The failure broadcast is sent after the next waiting task has already been started.
			Intent i2 = new Intent();
			i2.setAction(DOWNLOAD_LOADING_ACTION);
			i2.putExtra("vid", taskInfo.getVid());
			i2.putExtra("percent", -1);
			sendBroadcast(i2);
        }
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Shared singleton; init also hands it taskListener.
		mManager = DownloadManager.getInstance();
		mManager.init(this, taskListener);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DOWNLOAD_START_ACTION);
		// Start and operate broadcasts are accepted only from senders holding DOWNLOAD_PERMISSION;
		// the connectivity receiver has no such check because the system sends that broadcast.
		registerReceiver(downLoadStartReceiver, intentFilter, DOWNLOAD_PERMISSION, null);
		
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction(OPERATE_ACTION);
		registerReceiver(operateReceiver, intentFilter1, DOWNLOAD_PERMISSION, null);
		
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connReceiver, intentFilter2);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by starts and broadcasts.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers are unregistered before the manager closes, so no broadcast can reach a closed
		// manager.
		unregisterReceiver(downLoadStartReceiver);
		unregisterReceiver(operateReceiver);
		unregisterReceiver(connReceiver);
		mManager.close();
	}
	
	private AlertDialog wifiDialog = null;

	private void showConnDialog(final int index){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你现在没有WiFi，是否使用流量下载？")
				.setTitle("流量提醒")
				.setNegativeButton("继续下载", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						start(index, false);
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		wifiDialog = builder.create();
		// A Service has no activity window, so the dialog needs a system alert window type, which
		// requires the SYSTEM_ALERT_WINDOW permission.
		wifiDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		wifiDialog.show();
	};
}
