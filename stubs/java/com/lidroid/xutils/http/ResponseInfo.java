// Stand-in for xUtils 2's ResponseInfo: a successful answer; result is its body as text, or the downloaded file.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.List;
import java.util.Map;

public final class ResponseInfo<T> {
	public final T result;
	public final int statusCode;
	private final Map<String, List<String>> headers;

	public ResponseInfo(T result, int statusCode, Map<String, List<String>> headers) {
		this.result = result;
		this.statusCode = statusCode;
		this.headers = headers;
	}

	/** The answer's header of this name (case ignored), e.g. its ETag; null when it has none. */
	public Header getFirstHeader(String name) {
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
				return new BasicHeader(header.getKey(), header.getValue().get(0));
			}
		}
		return null;
	}
}
