/*
 * Runs one download for a TaskInfo record and keeps that record in step with the database after
 * every change. start sends the HTTP download through HttpUtils_2 to a file path made from the
 * URL. The callback then sets state 1 on start, refreshes percent and size while loading, sets 2
 * on success and 5 on failure, and saves each change before forwarding it to the optional
 * DTCallBack. New records begin at state 0, and pause sets 3. The database handle is taken from
 * the DownloadManager singleton at construction.
 */
package com.valderix.DownloadManager;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DownloadTask {
	private TaskInfo mTaskInfo;
	private Context mContext;
	private HttpHandler<File> httpHandler;
	private DbUtils db = null;
	private DTCallBack mDTCallBack = null;

	/**
	 * Each method receives this task's own TaskInfo, already updated and saved.
	 */
	public interface DTCallBack {
		public void onStart(TaskInfo mTaskInfo);
        public void onDownloading(long total, long current, boolean isUploading, TaskInfo mTaskInfo);
        public void onSuccess(ResponseInfo<File> responseInfo, TaskInfo mTaskInfo);
        public void onFailure(HttpException error, String msg, TaskInfo mTaskInfo);
	}
	
	/**
	 * Wraps a record that is already stored, as DownloadManager.init does when it reloads tasks.
	 */
	public DownloadTask(Context mContext, TaskInfo mTaskInfo) {
		this.mContext = mContext;
		this.mTaskInfo = mTaskInfo;
		db = DownloadManager.getInstance().getDb();
	}

	/**
	 * Builds a new record at state 0 and 0 percent, with a file path derived from dUrl; this
	 * constructor does not save it.
	 */
	public DownloadTask(Context mContext, String uid, String vid, String albumId, long fileSize, String dUrl, String image, 
			String title, String albumTitle, String duration, String apiUrl, int nCount) {
		this.mContext = mContext;
		mTaskInfo = new TaskInfo();
		
		mTaskInfo.setState(0);
		mTaskInfo.setPercent(0);
		mTaskInfo.setVid(vid);
		mTaskInfo.setAlbumId(albumId);
		mTaskInfo.setFileSize(fileSize);
		mTaskInfo.setDUrl(dUrl);
		mTaskInfo.setFilePath(getFilePath(dUrl));
		mTaskInfo.setImage(image);
		mTaskInfo.setTitle(title);
		mTaskInfo.setDuration(duration);
		mTaskInfo.setUid(uid);
		mTaskInfo.setAlbumTitle(albumTitle);
		mTaskInfo.setApiUrl(apiUrl);
		mTaskInfo.setAlbumCount(nCount);
		
		db = DownloadManager.getInstance().getDb();
	}
	
	/**
	 * Shared by all tasks; it is null if SHA-1 is unavailable.
	 */
	private static final MessageDigest DIGEST;
	static {
        MessageDigest digest = null;//处理摘要算法
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ignored) {
        }
        DIGEST = digest;
    }
	
	/**
	 * Hashes the URL bytes in the platform default charset, so the same URL always maps to the
	 * same file.
	 */
	private String getFilePath(String url) {
		byte[] input = url.getBytes();
		byte[] digested;
		// MessageDigest keeps internal state and this instance is shared, so reset and digest must
		// run together under the lock.
		synchronized (DIGEST){
			DIGEST.reset();
			digested = DIGEST.digest(input);
		}
		String hashed = new BigInteger(1,digested).toString(16);
		// BigInteger drops leading zeros. A digest whose first byte is 0x0a gives 39 hex digits,
		// so one '0' is prepended to reach 40.
		int padding = 40 - hashed.length();
		char[] zeros = new char[padding];
		Arrays.fill(zeros,'0');
		hashed = new StringBuilder(40).append(zeros).append(hashed).toString();//通过url类推的方法经过单向摘要算法获得了下载文件名
		return mContext.getExternalCacheDir() + "/DVideo/" + hashed + ".pdf";//将文件名隐藏存储在私有文件中
	}
	
	/**
	 * Inserts or updates the row for mTaskInfo; a failure is only logged, and the in-memory record
	 * keeps its values.
	 */
	public void saveInfo() {
		try{
			db.saveOrUpdate(mTaskInfo);
		}catch(DbException e) {
			e.printStackTrace();
			LogUtils.d("DbUtils save TaskInfo ERROR.");
		}
	}
	
	/**
	 * State 1 is saved before the request begins. A new HttpUtils_2 is made on each call, and its
	 * handler is kept for pause and remove.
	 */
	public void start() {
		mTaskInfo.setState(1);
		saveInfo();
		HttpUtils_2 httpUtils = new HttpUtils_2(mContext);
		httpHandler = httpUtils.download(mTaskInfo.getDUrl(), mTaskInfo.getFilePath(), true, false, new RequestCallBack<File>() {
			
			@Override
			public void onStart() {
				if(mDTCallBack != null) {
					mDTCallBack.onStart(mTaskInfo);
				}
			}
			
			@Override
            public void onLoading(long total, long current, boolean isUploading) {
				// Rounds up: 1 byte of 300 gives 0.33, so 1 percent, and current equal to total
				// gives 100.
				mTaskInfo.setPercent((int) Math.ceil((double) current / total * 100));
                mTaskInfo.setFileSize(total);
                // Writes to the database on every progress callback.
                saveInfo();
                if(mDTCallBack != null) {
                	mDTCallBack.onDownloading(total, current, isUploading, mTaskInfo);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                mTaskInfo.setState(2);
                saveInfo();
                if(mDTCallBack != null) {
                	mDTCallBack.onSuccess(responseInfo, mTaskInfo);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mTaskInfo.setState(5);
                saveInfo();
                if(mDTCallBack != null) {
                	mDTCallBack.onFailure(error, msg, mTaskInfo);
                }
            }
		});
	}
	
	/**
	 * Sets and saves state 3 even if the download was never started.
	 */
	public void pause() {
		if (httpHandler != null && !httpHandler.isCancelled()) {
            httpHandler.cancel();
        }
        mTaskInfo.setState(3);
        saveInfo();
	}
	
	/**
	 * Removes the file only; DownloadManager.remove deletes the database rows.
	 */
	public void remove() {
		if (httpHandler != null && !httpHandler.isCancelled()) {
			httpHandler.cancel();
			httpHandler = null;
		}
		File f = new File(mTaskInfo.getFilePath());
		if(f.exists()) {
			f.delete();
		}
	}
	
	public TaskInfo getTaskInfo() {
		return mTaskInfo;
	}
	
	/**
	 * May be null; each callback checks it before forwarding.
	 */
	public void setLoadListener(DTCallBack mDTCallBack) {
		this.mDTCallBack = mDTCallBack;
	}
	
}
