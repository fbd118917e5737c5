/*
 * Runs the same cache-then-network flow as StringRequest, but parses each body into clazz with
 * Gson before delivery. The worker thread posts Messages to a main-looper Handler, which calls
 * successListener and the optional networkListener according to msg.what. willFreshData has three
 * states: null loads from the network and uses the cache only as a fallback when the request
 * fails; true delivers the cache first and then revalidates; false delivers the cache and skips
 * the network whenever an entry exists. Both listeners are instance fields read by the handler, so
 * each request needs its own instance.
 */
package com.valderix.etagcache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.branovia.m.application.GxApplication;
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

public class GsonRequest<T> {
	public static final String HEADER_IF_NONE_MATCH = "If-None-Match";
	private final Gson gson = new GsonBuilder().create();

	private OnSuccessListener successListener;
	public final static int ON_CACHE_MISS = 8231;
	public final static int ON_CACHE_HIT = 8322;
	public final static int ON_REQUEST_FAILED_BUT_CACHE_HIT = 8233;
	public final static int ON_FAILED = 8234;
	public final static int ON_SUCCESS = 8230;

	/**
	 * Because this Handler is bound to the main looper, every listener call runs on the UI thread
	 * whichever thread sent the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// ON_SUCCESS goes to successListener, and is not also passed to networkListener.
			if (msg.what == ON_SUCCESS) {
				successListener.OnSuccess(msg.obj);
			}
			if (networkListener != null) {
				switch (msg.what) {
				case ON_CACHE_MISS:
					networkListener.onCacheMiss();
					break;
				case ON_CACHE_HIT:
					networkListener.onCacheHit(msg.obj);
					break;
				case ON_REQUEST_FAILED_BUT_CACHE_HIT:
					networkListener.onRequestFailedButCacheHit();
					break;
				case ON_FAILED:
					networkListener.onFailed();
					break;
				default:
					break;
				}
			}
		}
	};
	public interface OnSuccessListener<T> {
		void OnSuccess(T t);
	}

	private OnNetworkListener networkListener = null;

	public interface OnNetworkListener<T> {
		void onCacheMiss();

		void onRequestFailedButCacheHit();

		void onCacheHit(T t); // willFreshData不为null且有cache时回调
	
		void onFailed();

	}

	/**
	 * Returns this so the call can be chained before send, as Net does.
	 */
	public GsonRequest setNetworkListener(OnNetworkListener networkListener) {
		this.networkListener = networkListener;
		return this;
	}
	
	public void send(final Boolean willFreshData, final String url, final Class<T> clazz, OnSuccessListener successListener) {
		this.successListener = successListener;

		Thread t = new Thread(new Runnable() {
			public void run() {
				final DiskCache cache = GxApplication.cache;
				final DiskCache.CacheResponse response = cache.get(url);

				// A miss is reported before the request starts; with willFreshData false and no
				// entry, the network is still used, as the condition below shows.
				if (response == null) {
					handler.obtainMessage(ON_CACHE_MISS).sendToTarget();
				} else if (response.body != null && willFreshData != null) {
					String s = inputStream2String(response.body);
					// fromJson is called once per message, so the success and hit callbacks each
					// receive their own parsed object.
					handler.obtainMessage(ON_SUCCESS, gson.fromJson(s, clazz)).sendToTarget();
					handler.obtainMessage(ON_CACHE_HIT, gson.fromJson(s, clazz)).sendToTarget();
				}
				// 第一次连接服务器 或者 需要拉取数据但是该条URL没有缓存，再次联网请求服务器
				// 只有有cache且willFreshData为false不请求网络
				if (willFreshData == null || (willFreshData || response == null)) {
					HttpUtils_2 httpUtils = new HttpUtils_2(GxApplication.getContext());
					RequestParams params = new RequestParams();
					if(response != null && response.eTag != null){
						params.addHeader(HEADER_IF_NONE_MATCH, response.eTag);
					}
					httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(final ResponseInfo<String> responseInfo) {
							handler.obtainMessage(ON_SUCCESS,gson.fromJson(responseInfo.result, clazz)).sendToTarget();// 请求成功则回调通知
							cache.put(url, responseInfo);
							if (response != null) {
								response.close();
								// Counts a miss only when a cached entry was replaced by a fresh
								// 200 body.
								cache.registerMiss();
							}
						}
						@SuppressWarnings("unused")
						@Override
						public void onFailure(HttpException error, String msg) {
							// A 304 is reported through onFailure with msg "Not Modified"; it
							// still goes on to the fallback logic below.
							if ("Not Modified".equals(msg)) {
								cache.registerHit();
							} 
							if(response != null && response.body != null){//有缓存的情况
								// The cached body is delivered here only on a first load; with
								// true it was already read and delivered before the request, so
								// the stream is read at most once.
								if(willFreshData == null){//执行第一次连接
									String s = inputStream2String(response.body);
									handler.obtainMessage(ON_SUCCESS,gson.fromJson(s, clazz)).sendToTarget();//第一次连接有缓存，则回调通知请求成功
									// A 304 means the cache is current, so only a real failure
									// adds the failed-but-cached notice.
									if (!"Not Modified".equals(msg)) {
										handler.obtainMessage(ON_REQUEST_FAILED_BUT_CACHE_HIT).sendToTarget();
									}
								}
								response.close();
							}else{//无缓存则回调通知请求失败
								// Reached by any failure without a cached body, including a 304
								// for an entry whose body is null.
								handler.obtainMessage(ON_FAILED).sendToTarget();
							}							
						}							

					});
				} else {
					// The entry is closed as soon as the cache has been delivered, because no
					// callback will run to close it.
					response.close();
				}
			};
		});
		t.start();
	}

	/**
	 * Collects every byte until end of stream, then decodes with the platform default charset; an
	 * IOException leaves a partial result.
	 */
	private String inputStream2String(InputStream is) {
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
