// Stand-in for xUtils 2's RequestParams: headers, query string and body of a request. A POST sends the body
// form-encoded, or as multipart/form-data when a file is among it; a GET sends no body. A null value goes as an empty one.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	/**
	 * Every multipart body uses this one fixed boundary, where xUtils' multipart entity draws a
	 * random boundary for each body.
	 */
	private static final String BOUNDARY = "xutils-stand-in-boundary";
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<String[]> queryStringParams = new ArrayList<String[]>();
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean multipart;

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
		multipart = true;
	}

	String withQueryString(String url) throws IOException {
		StringBuilder query = new StringBuilder();
		for (String[] param : queryStringParams) {
			query.append(query.length() == 0 ? "" : "&").append(encode(param[0])).append('=').append(encode(param[1]));
		}
		return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
	}

	void writeTo(HttpURLConnection connection, boolean post) throws IOException {
		for (String[] header : headers) {
			connection.addRequestProperty(header[0], header[1]);
		}
		if (!post) {
			return;
		}
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + BOUNDARY
				: "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		for (int i = 0; i < bodyParams.size(); i++) {
			String name = (String) bodyParams.get(i)[0];
			Object value = bodyParams.get(i)[1];
			if (!multipart) {
				out.write(((i == 0 ? "" : "&") + encode(name) + "=" + encode((String) value)).getBytes("UTF-8"));
			} else if (value instanceof File) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
						+ ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream((File) value);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			} else {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value
						+ "\r\n").getBytes("UTF-8"));
			}
		}
		if (multipart) {
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		}
		out.close();
	}

	private static String encode(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8");
	}
}
