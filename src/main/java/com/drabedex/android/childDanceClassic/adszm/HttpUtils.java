/*
 * Each call starts its own thread, so several requests can be in flight and their callbacks come
 * in order of completion, not of calling. The handler then runs each callback on the main thread,
 * where views may be touched.
 */
package com.drabedex.android.childDanceClassic.adszm;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests on a background thread over HttpURLConnection, answering on the main thread:
 * onSuccess(body) for a 2xx answer, else onError(message).
 */
public class HttpUtils {

	public static abstract class HttpCallback {
		public abstract void onSuccess(String result);

		public void onError(String message) {
		}
	}

	/**
	 * Bound to the main looper whatever thread builds the instance.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void postJson(String url, String json, HttpCallback callback) {
		request(url, json, callback);
	}

	public void get(String url, HttpCallback callback) {
		request(url, null, callback);
	}

	private void request(final String url, final String json, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				String error;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// A null body means GET, the connection's default method; any non-null body,
					// even an empty one, is sent as a UTF-8 JSON POST.
					if (json != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
						OutputStream out = conn.getOutputStream();
						out.write(json.getBytes("UTF-8"));
						out.close();
					}
					int code = conn.getResponseCode();
					// Set even for a 2xx answer but used only when body stays null, so a 404
					// reaches onError as "HTTP 404" plus the server's reason text.
					error = "HTTP " + code + " " + conn.getResponseMessage();
					if (code / 100 == 2) {
						body = read(conn.getInputStream());
					}
					conn.disconnect();
				} catch (Exception e) {
					error = e.toString();
				}
				final String result = body;
				final String message = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// An empty 2xx body is "" rather than null, so it still goes to onSuccess.
						if (result != null) {
							callback.onSuccess(result);
						} else {
							callback.onError(message);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		// Decoding runs once over all the bytes, so a UTF-8 character split across two 4096-byte
		// reads stays whole.
		return out.toString("UTF-8");
	}
}
