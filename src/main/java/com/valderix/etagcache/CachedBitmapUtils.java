/*
 * Loads an image into an ImageView on a background thread, combining a URL-keyed DiskCache with an
 * HTTP conditional GET. If a cache entry has a body, the cached image is shown first on the UI
 * thread, and any cached ETag is sent as If-None-Match. A 200 response is written through the
 * cache, decoded and set on the view, while a 304 only records a hit and leaves the cached image
 * in place. Each call has its own client and cache response, and both are released in a finally
 * block.
 */
package com.valderix.etagcache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.valderix.etagcache.diskoperation.DiskCache;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CachedBitmapUtils {
	/**
	 * The server answers 304 when this tag still matches its current version, which is what the
	 * SC_NOT_MODIFIED branch below relies on.
	 */
	public static final String HEADER_IF_NONE_MATCH = "If-None-Match";
	private final DiskCache cache;
	private final Activity mAcitivity;

	public CachedBitmapUtils(DiskCache cache, Activity activity) {
		this.cache = cache;
		this.mAcitivity=activity;
	}

	public interface CallBack {
		void getResult(String result);
	}

	/**
	 * synchronized only covers starting the thread. The request runs after display returns, so
	 * each call keeps its own client and cached response.
	 */
	public synchronized void display(final ImageView iv, final String url) {
		Thread t = new Thread() {
			public void run() {
				final HttpClient client = new DefaultHttpClient();
				final HttpGet getRequest = new HttpGet(url);

				// Null means there is no entry for this URL; a non-null entry may still lack a
				// body or an ETag, so each is checked on its own.
				DiskCache.CacheResponse response = cache.get(url);

				if (response != null) {
					// 1) Cache命中,使用Response internal streak
					if (response.body != null) {
						System.out.println("**** Get Information From Cache ****");
						BitmapFactory.decodeStream(response.body);
						// View changes must happen on the main thread, so the cached image is
						// posted there and not set from this worker.
						mAcitivity.runOnUiThread(new Runnable(){
							@Override
							public void run() {// 先显示缓存中的图片
								BitmapUtils bitmapUtils =new BitmapUtils(mAcitivity);
								// Loads the file named after the cache key of the URL, so it
								// depends on where DiskCache keeps its files.
								bitmapUtils.display(iv, "/sdcard/branovia/tmp/httpcache/"+DiskCache.getKey(url)+".1");
							}});
					}
					// 2) Cache 命中但是需要验证
					if (response.eTag != null) {
						getRequest.addHeader(HEADER_IF_NONE_MATCH, response.eTag);
					}
				}

				try {
				HttpResponse re = null;
				try {
					// On a network error the exception is printed and re stays null, so neither
					// status branch runs and only the finally block executes.
					re = client.execute(getRequest);
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				if (re != null) {
					// 1) HTTP_OK, 获取服务器上的新数据
					int statusCode = re.getStatusLine().getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						// A 200 counts as a miss because any cached copy was either absent or out
						// of date.
						cache.registerMiss();
						InputStream putStream = null;
						try {
							putStream = cache.streamPut(url, re, re.getEntity().getContent());
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (putStream != null) {
							// Decoded on the worker thread so that the UI runnable only has to
							// assign the finished bitmap.
							final Bitmap bitmap1 = BitmapFactory.decodeStream(putStream);
							mAcitivity.runOnUiThread(new Runnable(){//请求刚好完数据之后 抓住时机刚好显示出
								@Override
								public void run() {
									iv.setImageBitmap(bitmap1);									
								}});
							// closeCacheResponse returns null, so the finally block's later call
							// receives null and does nothing.
							response = closeCacheResponse(response);
							try {
								putStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}						
						System.out.println("**** NETWORK REQUEST GET: NETWORK ****");
					}
					// 2) HTTP_NOT_MODIFIED: 没有新的数据，使用Cache
					if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
						cache.registerHit();
						System.out.println("**** NETWORK REQUEST GET: HTTP_NOT_MODIFIED ****");
					response = closeCacheResponse(response);
					}
				}
				} finally {
					// Closes the entry on paths no branch handled, such as a failed request or
					// another status; after a branch has closed it, this is a no-op.
					closeCacheResponse(response);
					client.getConnectionManager().shutdown();
				}
			};
		};
		t.start();
	}

	/**
	 * Returning null lets callers write response = closeCacheResponse(response), so any later call
	 * with that variable does nothing.
	 */
	private DiskCache.CacheResponse closeCacheResponse(DiskCache.CacheResponse cached) {
		if (cached != null) {
			cached.close();
		}
		return null;
	}

}
