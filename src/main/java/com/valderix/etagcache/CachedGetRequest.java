/*
 * Fetches a URL as a string on a worker thread, using xUtils' HttpUtils_2 and revalidating a
 * DiskCache entry by ETag. A cached body is read, then passed to hasCache and getResult on the UI
 * thread before the request is sent with If-None-Match. A successful response goes to getResult a
 * second time and replaces the cache entry. A "Not Modified" failure records a hit. Any other
 * failure calls requestFailed or noCacheAndRequestFailed, depending on whether an entry existed.
 * isCached reports whether the most recent run found an entry.
 */
package com.valderix.etagcache;

import android.app.Activity;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valderix.etagcache.diskoperation.DiskCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CachedGetRequest {
	public static final String HEADER_IF_NONE_MATCH = "If-None-Match";
	private final DiskCache cache;
	private final Activity mAcitivity;
	/**
	 * Written by the worker thread and read through isCached(); it becomes true only after
	 * cache.get returns an entry.
	 */
	private boolean isCached = false;
	public CachedGetRequest(DiskCache cache, Activity activity) {
		this.cache = cache;
		this.mAcitivity=activity;
	}
	
	public boolean isCached(){
		return isCached;
	}

	public interface CallBack {
		void hasCache();

		void noCache();

		void requestFailed();

		void noCacheAndRequestFailed();

		void getResult(String result);
	}

	public void send(final String url ,final CallBack mCallBack) {
		Thread t = new Thread(){
			public void run(){
				// Reset on every call. It is reported through isCached().
				isCached = false;
				final HttpUtils_2 httpUtils = new HttpUtils_2(mAcitivity);
				httpUtils.configDefaultHttpCacheExpiry(0);//全局失效为0 
				// Stays null when there is no ETag, so the request is then sent without extra
				// headers.
				RequestParams params = null;
				final DiskCache.CacheResponse response = cache.get(url);
				
				if (response != null) {
					isCached = true;
					if (response.body != null) {
						// The body is read in full before posting, so the UI runnable captures
						// only the finished string.
						final String s  =inputStream2String(response.body);
						if(mCallBack != null){
							mAcitivity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									mCallBack.hasCache();// 先用缓存渲染出初始界面
									mCallBack.getResult(s);
								}
							});
							
						}	
					}
					if (response.eTag != null) {
						params = new RequestParams();
						params.addHeader(HEADER_IF_NONE_MATCH, response.eTag);
					}
				}else{
					// Unlike the other callbacks, noCache is called directly on this worker thread
					// and not on the UI thread.
					mCallBack.noCache();
				}
				// The cache response stays open after this call; onSuccess or onFailure closes it.
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						if(mCallBack != null){
							mAcitivity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									mCallBack.getResult(responseInfo.result);
								}
							});
							
						}
						cache.put(url, responseInfo);
						if (response != null) {
							response.close();// 注意该选项，关闭一些inputstream
							// A miss is recorded only when an out-of-date entry existed; a first
							// fetch with no entry records nothing.
							cache.registerMiss();
						}
					}

					@SuppressWarnings("unused")
					@Override
					public void onFailure(HttpException error, String msg) {
						// A 304 arrives here with msg "Not Modified"; it counts as a hit and no
						// failure callback fires, because the cached result was already delivered.
						if ("Not Modified".equals(msg)) {
							cache.registerHit();
						} else {
							if(response != null){
								mCallBack.requestFailed();
							}else{							
								mCallBack.noCacheAndRequestFailed();
							}
						}
						if (response != null) {
							response.close();// 注意该选项，关闭一些inputstream
						}
					}

				});
			};
		};
		t.start();
	}
	
	/**
	 * Reads until end of stream, then decodes with the platform default charset; on an IOException
	 * it returns whatever bytes were read before the error.
	 */
	private String inputStream2String(InputStream is){
		// 先收集全部字节再解码，避免多字节字符被缓冲区边界截断
		ByteArrayOutputStream out = new ByteArrayOutputStream();  
		byte[] b = new byte[4096];  
		try {
			for (int n; (n = is.read(b)) != -1;) {  
				out.write(b, 0, n);  
		        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toString();
	}
	
}
