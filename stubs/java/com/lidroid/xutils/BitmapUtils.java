// Stand-in for xUtils 2's BitmapUtils: hands each display on to Universal Image Loader (initialised here with its
// default configuration when the application has not done so). A uri starting with "/" is a local file.
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {
	private final Context context;
	private int loadingImage;
	private boolean memoryCacheEnabled = true;
	private boolean diskCacheEnabled = true;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}

	public void display(ImageView container, String uri) {
		imageLoader().displayImage(toUri(uri), container, options().build());
	}

	/** The loading image shows until callBack gets the bitmap to show, or the failure. */
	public void display(final View container, final String uri, final BitmapLoadCallBack<View> callBack) {
		DisplayImageOptions options = options().displayer((bitmap, imageAware, loadedFrom) -> callBack.onLoadCompleted(container, uri,
				bitmap, new BitmapDisplayConfig(), loadedFrom == LoadedFrom.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
						: loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI)).build();
		// The cast makes any container other than an ImageView throw in this stub, while the
		// library's display also takes other views.
		imageLoader().displayImage(toUri(uri), (ImageView) container, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				callBack.onLoadFailed(container, uri, null);
			}
		});
	}

	private DisplayImageOptions.Builder options() {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingImage).cacheInMemory(memoryCacheEnabled)
				.cacheOnDisk(diskCacheEnabled);
	}

	private ImageLoader imageLoader() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}

	private static String toUri(String uri) {
		return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
	}
}
