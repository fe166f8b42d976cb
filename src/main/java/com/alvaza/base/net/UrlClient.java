/*
 * Deprecated one-shot HTTPS POST that appends params to the URL as a query string, writes no
 * request body and returns the response text. It uses SSLFactory's socket factory and 10-second
 * timeouts, and it returns null on any exception or on a status outside 200 to 399.
 */
package com.alvaza.base.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

@Deprecated
public class UrlClient {

	public static String post(final String url, String params) {
		String result = null;
		HttpsURLConnection conn = null;
		try {
			URL mURL;
			if (!TextUtils.isEmpty(params)) {
				mURL = new URL(url + "?" + params);
			} else {
				mURL = new URL(url);
			}
			// An http URL yields a non-HTTPS connection, so this cast throws and the catch turns
			// the result into null.
			conn = (HttpsURLConnection) (mURL.openConnection());
			if (conn != null) {
				conn.setSSLSocketFactory(SSLFactory.getFactory());
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
				conn.setRequestMethod("POST");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("Charsert", "UTF-8");
				// A chunk length of 0 lets the platform choose its default chunk size.
				conn.setChunkedStreamingMode(0);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.connect();

				int responseCode = conn.getResponseCode();
				if (responseCode >= 200 && responseCode < 400) {
					InputStream input = conn.getInputStream();
					if (input != null) {
						StringBuffer bs = new StringBuffer();
						char[] buffer = new char[4 * 1024];
						// Decodes with the default charset, reading 4096 characters at a time.
						InputStreamReader reader = new InputStreamReader(input);
						int read;
						while ((read = reader.read(buffer)) != -1) {
							bs.append(buffer, 0, read);
						}
						reader.close();
						input.close();
						result = bs.toString();
					}
				} else {
					Log.e("UrlClient", "responseCode:" + responseCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Runs on both success and failure, so the connection is always released.
				conn.disconnect();
			}
		}
		return result;
	}

}
