// Stand-in for xUtils 2's RequestCallBack: what HttpUtils_2 reports, always on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/** Progress of the answer's body, at most once a second and once at its end. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** msg is the status text of an error answer ("Not Modified" for 304) or the I/O error's message. */
	public abstract void onFailure(HttpException error, String msg);
}
