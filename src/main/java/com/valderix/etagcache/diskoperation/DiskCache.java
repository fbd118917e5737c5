package com.valderix.etagcache.diskoperation;

import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * The ETag disk cache. For each URL the body of its last 200 answer is kept in the file
 * getKey(url) + ".1" and that answer's ETag in getKey(url) + ".0", both in one directory. When the
 * kept bodies pass maxSize bytes, the entries read or written longest ago are deleted.
 */
public class DiskCache {
	private final File directory;
	private final long maxSize;
	private int hitCount;
	private int missCount;

	private DiskCache(File directory, long maxSize) {
		this.directory = directory;
		this.maxSize = maxSize;
	}

	public static DiskCache create(File directory, long maxSize) {
		directory.mkdirs();
		return new DiskCache(directory, maxSize);
	}

	/**
	 * The file name of a URL's entry: the MD5 of the URL as 32 hex digits.
	 */
	public static String getKey(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The kept entry of a URL, or null when there is none. The caller closes it.
	 */
	public synchronized CacheResponse get(String url) {
		String key = getKey(url);
		File body = new File(directory, key + ".1");
		File eTag = new File(directory, key + ".0");
		try {
			CacheResponse response = new CacheResponse(new FileInputStream(body),
					eTag.exists() ? new String(readAll(new FileInputStream(eTag)), "UTF-8") : null);
			body.setLastModified(System.currentTimeMillis());
			return response;
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Keeps the text of a 200 answer and its ETag in place of the URL's entry.
	 */
	public void put(String url, ResponseInfo<String> responseInfo) {
		try {
			write(url, new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8")), responseInfo.getFirstHeader("ETag"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the body read from in, with the answer's ETag, in place of the URL's entry, and returns
	 * a stream over the kept body.
	 */
	public InputStream streamPut(String url, HttpResponse response, InputStream in) throws IOException {
		return new FileInputStream(write(url, in, response.getFirstHeader("ETag")));
	}

	public synchronized void registerHit() {
		hitCount++;
	}

	public synchronized void registerMiss() {
		missCount++;
	}

	private File write(String url, InputStream in, Header eTag) throws IOException {
		String key = getKey(url);
		// The first run of StartupHomePageAty deletes the whole cache directory.
		directory.mkdirs();
		File written = File.createTempFile(key, ".tmp", directory);
		try {
			copy(in, new FileOutputStream(written));
		} catch (IOException e) {
			written.delete();
			throw e;
		}
		synchronized (this) {
			File eTagFile = new File(directory, key + ".0");
			eTagFile.delete();
			if (eTag != null) {
				copy(new ByteArrayInputStream(eTag.getValue().getBytes("UTF-8")), new FileOutputStream(eTagFile));
			}
			File body = new File(directory, key + ".1");
			written.renameTo(body);
			body.setLastModified(System.currentTimeMillis());
			trim();
			return body;
		}
	}

	private void trim() {
		File[] bodies = directory.listFiles();
		Arrays.sort(bodies, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		long size = 0;
		for (File file : bodies) {
			size += file.getName().endsWith(".1") ? file.length() : 0;
		}
		for (int i = 0; size > maxSize && i < bodies.length; i++) {
			String name = bodies[i].getName();
			if (name.endsWith(".1")) {
				size -= bodies[i].length();
				bodies[i].delete();
				new File(directory, name.substring(0, name.length() - 2) + ".0").delete();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/**
	 * A kept entry: its body and its ETag (null when the answer had none).
	 */
	public static class CacheResponse {
		public final InputStream body;
		public final String eTag;

		CacheResponse(InputStream body, String eTag) {
			this.body = body;
			this.eTag = eTag;
		}

		public void close() {
			try {
				body.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
