/*
 * Static HTTP helpers that send GET, POST, JSON and multipart requests. Blocking calls go through
 * one shared OkHttp client, and callback-style calls go through one lazily created
 * AsyncHttpClient. Most requests carry headers from getAllParams, in this order: commonParams,
 * signature headers computed fresh for each call, then headerList. The init, setCommonParams and
 * setHeaderList methods replace the stored lists and then push commonParams plus headerList to the
 * async client through refreshHeaders, so they should run before requests are issued. The shared
 * blocking client takes its TLS trust from SSLFactory, and its hostname check rejects any host in
 * excludedHosts before deferring to the platform verifier.
 */
package com.alvaza.base.net;

import okhttp3.MultipartBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Call;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alvaza.base.http.AsyncHttpClient;
import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.ExtRequstHttp;
import com.alvaza.base.http.ExtUriRequest;
import com.alvaza.base.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
	public static final String TAG = "com.alvaza.base.net.HttpClient";
	/**
	 * Created on the first getAsyncClient call and shared by every async method; ShutDown shuts it
	 * down but keeps the reference.
	 */
	public static AsyncHttpClient mHttpClient = null;
	/**
	 * Built once by getSyncClient; it stays null if the SSL setup throws, in which case
	 * getSyncClient returns null and the next call tries the build again.
	 */
	public static OkHttpClient mSyncHttpClient = null;

	// 这些主机名的校验一律不通过
	public static String[] excludedHosts = new String[] {};

	/**
	 * Extra headers that getAllParams and refreshHeaders append after commonParams; setHeaderList
	 * replaces the whole list.
	 */
	public static ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
	// 全局的参数
	public static ArrayList<NameValuePair> commonParams = new ArrayList<NameValuePair>();
	/**
	 * Sent as the Appkey header by getSignatureHeaders, even when it is null; set by init(appKey,
	 * signKey).
	 */
	public static String appKey;
	/**
	 * When this is null or empty, getSignatureHeaders adds no Nonce or Signature header.
	 */
	public static String signKey;

	/**
	 * Returns true only when a plain GET, sent without the stored headers, gets a 2xx status and a
	 * declared body length above zero; a body of unknown length reports -1 and so gives false.
	 */
	public static boolean checkUrlByGetMethod(String urlPath) {
		try {
			Call call = getSyncClient().newCall(new Request.Builder().url(urlPath).build());
			Response response = call.execute();
			if (response != null && response.isSuccessful()) {
				ResponseBody responseBody = response.body();
				long contentLength = responseBody.contentLength();
				// Closing right after reading the length releases the connection without
				// downloading the content.
				responseBody.close();
				return contentLength > 0;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Blocking GET with params encoded into the query string and all stored headers attached;
	 * failures come back as fixed text strings rather than exceptions.
	 */
	public static String get(String url, NameValuePair... params) {
		try {
			Call call = getSyncClient().newCall(
					newBuilder().url(HttpClient.buildUrl(url, params))
							.build());
			Response response = call.execute();
			if (response.isSuccessful()) {
				ResponseBody responseBody = response.body();
				if (responseBody != null) {
					return responseBody.string();
				} else {
					return "";
				}
			} else {
				return "返回值异常ResponseCode!=200";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network errors and any other exception end here, with a string distinct from the
			// non-2xx case.
			return "返回值异常ResponseCode:-200";
		}
	}

	/**
	 * Synchronized, so concurrent first calls build only one client.
	 */
	public static synchronized OkHttpClient getSyncClient() {
        OkHttpClient.Builder builder = null;
		try {
			if (mSyncHttpClient == null) {
                builder = new OkHttpClient()
						.newBuilder();
				builder.connectTimeout(20, TimeUnit.SECONDS);
				builder.readTimeout(20, TimeUnit.SECONDS);
				builder.writeTimeout(20, TimeUnit.SECONDS);
				// SSLFactory.getManager returns a one-element array holding an X509TrustManager,
				// which OkHttp needs alongside the socket factory, hence the cast of element 0.
				final TrustManager[] manager = SSLFactory.getManager();
				final SSLContext instance = SSLContext.getInstance("SSL");
				instance.init(null, manager, new SecureRandom());
				builder.sslSocketFactory(instance.getSocketFactory(), (X509TrustManager) manager[0]);
				builder.hostnameVerifier(new HostnameVerifier() {

					@Override
					public boolean verify(String hostname, SSLSession session) {
						if (TextUtils.isEmpty(hostname))
							return false;
						// Exact, case-sensitive match; the array is read again on each
						// verification, so replacing excludedHosts later affects new connections.
						if (Arrays.asList(HttpClient.getExcludedHosts()).contains(hostname)) {
							return false;
						}
						// 其余主机名交给系统默认的校验
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				});
				mSyncHttpClient = builder.build();
			}
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return mSyncHttpClient;
	}

	/**
	 * Multipart upload in which each params pair becomes a text field and each fileParams value is
	 * read as a file path, sent under its key with the file's name. It uses its own client with
	 * 50-second connect and read timeouts instead of the shared one, so getSyncClient's SSL
	 * settings do not apply. It returns an empty string on any exception.
	 */
	public static String postFile(IUploadProgress _progress, String url,
			List<NameValuePair> fileParams, NameValuePair... params) {
		try {
			// The headers collected in this builder are applied to the request sent below.
			Request.Builder requestBuilder = buildRequest(url);
			if (requestBuilder == null)
				return "";
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			for (int i = 0; i < params.length; i++) {
				NameValuePair param = params[i];
				builder.addFormDataPart(param.getKey(), param.getValue());
			}
			for (NameValuePair fileParam : fileParams) {
				File f = new File(fileParam.getValue());
				builder.addFormDataPart(fileParam.getKey(), f.getName(),
						RequestBody.create(null, f));
			}
			MultipartBody requestBody = builder.build();
			Request.Builder ffBuilder = requestBuilder;
			// Sets the same URL that buildRequest already set.
			ffBuilder.url(url);
			ffBuilder.post(requestBody);
			Request request = ffBuilder.build();
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient()
					.newBuilder();
			httpClientBuilder.connectTimeout(50, TimeUnit.SECONDS);
			httpClientBuilder.readTimeout(50, TimeUnit.SECONDS);
			httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
			Call mCall = httpClientBuilder.build().newCall(request);
			Response response = mCall.execute();
			if (response != null && response.isSuccessful()) {
				ResponseBody responseBody = response.body();
				if (responseBody != null) {
					return responseBody.string();
				} else {
					return "";
				}
			} else {
				return "上传失败";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String postFile(IUploadProgress _progress, String url,
			List<NameValuePair> fileParams) {
		// Passing an empty array means no text fields are added.
		return postFile(_progress, url, fileParams, new NameValuePair[0]);
	}

	/**
	 * Order is common params, then fresh signature headers, then headerList. init(appKey,
	 * signKey) clears commonParams, so signature headers are not stored there.
	 */
	public static ArrayList<NameValuePair> getAllParams() {
		// A new list on every call, so callers can change it without touching the stored lists,
		// though the pair objects themselves are shared.
		ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
		for (int i = 0; i < commonParams.size(); i++) {
			paramList.add(commonParams.get(i));
		}
		ArrayList<NameValuePair> header = getSignatureHeaders();
		for (int i = 0; i < header.size(); i++) {
			paramList.add(header.get(i));
		}
		for (int i = 0; i < headerList.size(); i++) {
			paramList.add(headerList.get(i));
		}
		return paramList;
	}

	/**
	 * Sends params as one flat JSON object built by toJson, with all stored headers, through
	 * ExtRequstHttp on the shared client; any exception yields an empty string.
	 */
	public static String PostJson(String _url, final NameValuePair... params) {
		try {
			return ExtRequstHttp.doMake(null, getSyncClient(),
					getAllParams(), new ExtUriRequest(_url, toJson(params)),
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Clears only commonParams; headerList, appKey and signKey stay in place.
	 */
	public static void ShutDown() {
		getAsyncClient().shutdown();
		if (commonParams != null)
			commonParams.clear();
	}

	/**
	 * Unlike newBuilder, it also sets the URL and puts Connection and Charset first. addHeader
	 * appends, so a key that appears in more than one list is sent more than once.
	 */
	public static Request.Builder buildRequest(String url) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.addHeader("Connection", "Keep-Alive");
		builder.addHeader("Charset", "UTF-8");
		ArrayList<NameValuePair> params = getAllParams();
		if (params != null) {
			for (int i = 0, size = params.size(); i < size; i++) {
				NameValuePair param = params.get(i);
				builder.addHeader(param.getKey(), param.getValue());
			}
		}
		return builder;
	}

	/**
	 * For example, url "/p" with pairs a=1 and b="x y" gives "/p?a=1&b=x%20y". Values are escaped
	 * by Uri.encode, keys are not, and null or empty params return url unchanged.
	 */
	public static String buildUrl(String url, NameValuePair... params) {
		StringBuffer builder = new StringBuffer();
		if (params != null && params.length > 0) {
			builder.append(url + "?");
			boolean firstParam = true;
			for (final NameValuePair param : params) {
				if (!firstParam) {
					builder.append(new StringBuilder("&")
							.append(param.getKey()).append("=")
							.append(Uri.encode(param.getValue())).toString());
				} else {
					builder.append(param.getKey() + "=" + Uri.encode(param.getValue()));
					firstParam = false;
				}
			}
		}else{
			builder.append(url);
		}
		return builder.toString();
	}

	/**
	 * JSONObject.put replaces existing keys, so a later pair overwrites an earlier one with the
	 * same key; null or empty input gives "{}".
	 */
	public static String toJson(NameValuePair... params) {
		JSONObject jsonObj = new JSONObject();
		try {
			if (params != null && params.length > 0) {
				for (final NameValuePair param : params) {
					jsonObj.put(param.getKey(), param.getValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * Copies the argument's entries, so later changes to the caller's list do not reach
	 * commonParams.
	 */
	public static void setCommonParams(ArrayList<NameValuePair> commonParams) {
		HttpClient.commonParams.clear();
		HttpClient.commonParams.addAll(commonParams);
		refreshHeaders();
	}

	public static String[] getExcludedHosts() {
		return HttpClient.excludedHosts;
	}

	/**
	 * Timestamp is the current time in milliseconds as a decimal string, so every call produces
	 * new values. The signature is SHA1.toSHA1 applied to signKey, the constant nonce and the
	 * timestamp concatenated in that order.
	 */
	public static ArrayList<NameValuePair> getSignatureHeaders() {
		String timestamp = Long.toString(System.currentTimeMillis());
		String nonce = "1234566";
		ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Appkey", appKey));
		headers.add(new NameValuePair("Timestamp", timestamp));
		if (!TextUtils.isEmpty(signKey)) {
			String signature = SHA1.toSHA1(signKey + nonce + timestamp);
			headers.add(new NameValuePair("Nonce", nonce));
			headers.add(new NameValuePair("Signature", signature));
		}
		return headers;
	}

	public static void asyncPost(Context context, String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... params) {
		// Each asyncPost overload computes getAllParams at call time, so the signature timestamp
		// marks when the request was handed over.
		getAsyncClient().AsyncPost(context, url, responseHandler,
				getAllParams(), params);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler,
			ArrayList<NameValuePair> headers, NameValuePair... values) {
		// Only a null list falls back to the stored headers; a non-null one is passed on as given,
		// without signature headers added here.
		if (headers == null) {
			headers = getAllParams();
		}
		getAsyncClient().AsyncPost(null, url, responseHandler, headers, values);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler, HashMap<String, String> m) {
		getAsyncClient().AsyncPost(null, url, responseHandler, getAllParams(),
				m);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... args) {
		getAsyncClient().AsyncPost(null, url, responseHandler, getAllParams(),
				args);
	}

	public static void asyncPost(String url, HttpResHandler httpResHandler,
			ArrayList<NameValuePair> extprams) {
		getAsyncClient().AsyncPost(null, url, httpResHandler, getAllParams(),
				extprams);
	}

	public static void asyncPostJson(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... args) {
		// The args are serialized to a JSON string by toJson before being handed to the async
		// client.
		getAsyncClient().AsyncPostJson(null, url, getAllParams(),
				responseHandler, toJson(args));
	}

	public static void cancelAsyncPost(Activity activity) {
		// Of the asyncPost overloads, only the Context-taking one passes a non-null context.
		getAsyncClient().cancelRequests(activity, true);
	}

	/**
	 * Pushes commonParams and headerList but not the signature headers, which change on every
	 * request and instead travel with each async call through getAllParams.
	 */
	public static void refreshHeaders() {
		ArrayList<NameValuePair> header = new ArrayList<NameValuePair>();
		for (int i = 0; i < commonParams.size(); i++) {
			header.add(commonParams.get(i));
		}
		for (int i = 0; i < headerList.size(); i++) {
			header.add(headerList.get(i));
		}
		// Creates the async client if it does not yet exist.
		getAsyncClient().setHeader(header);
	}

	public static void get(String url,
			final AsyncHttpResponseHandler responseHandler,
			NameValuePair... params) {
		try {
			Call call = getSyncClient().newCall(
					newBuilder().url(HttpClient.buildUrl(url, params))
							.build());
			if (responseHandler != null) {
				// onStart runs on the calling thread before the call is queued.
				responseHandler.onStart();
			}
			call.enqueue(new Callback() {

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
				}

				@Override
				public void onFailure(Call call, IOException e) {
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Signature headers are computed per request; the common params are cleared here.
	 */
	public static void init(String _appKey, String _signKey) {
		appKey = _appKey;
		signKey = _signKey;
		// Going through setCommonParams also refreshes the async client's headers.
		setCommonParams(new ArrayList<NameValuePair>());
	}

	/**
	 * Replaces commonParams with the given pairs in order and then refreshes the async headers;
	 * appKey and signKey stay as set.
	 */
	public static void init(NameValuePair... params) {
		commonParams.clear();
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				commonParams.add(params[i]);
			}
		}
		refreshHeaders();
	}


	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized AsyncHttpClient getAsyncClient() {
		if (mHttpClient == null)
			mHttpClient = new AsyncHttpClient();
		return mHttpClient;
	}

	/**
	 * Adds the same stored headers as buildRequest but no URL, Connection or Charset, so callers
	 * must set the URL afterwards.
	 */
	public static Request.Builder newBuilder() {
		ArrayList<NameValuePair> headers = getAllParams();
		Request.Builder builder = new Request.Builder();
		if (headers != null) {
			for (int i = 0, size = headers.size(); i < size; i++) {
				NameValuePair header = headers.get(i);
				builder.addHeader(header.getKey(), header.getValue());
			}
		}
		return builder;
	}

	/**
	 * Sends requestBody as given, with the stored headers, on the shared client; any exception
	 * yields an empty string.
	 */
	public static String post(String _url, String requestBody) {
		try {
			return ExtRequstHttp.doMake(null, getSyncClient(),
					getAllParams(), new ExtUriRequest(_url, requestBody), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String post(String _url, boolean isContainsValue,
			final NameValuePair... params) {

		ExtUriRequest request = new ExtUriRequest(_url, params);
		// Headers are built before the call, which fixes the signature timestamp at this point.
		ArrayList<NameValuePair> headers = getAllParams();
		try {
			return ExtRequstHttp.doMake(null, getSyncClient(), headers,
					request, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String post(String url, final NameValuePair... params) {
		return post(url, false, params);
	}

	/**
	 * Copies the entries, so the caller's list can change later without effect; null or empty
	 * input just clears headerList.
	 */
	public static void setHeaderList(List<NameValuePair> headers) {
		headerList.clear();
		if (headers != null && headers.size() > 0) {
			for (int i = 0, len = headers.size(); i < len; i++) {
				headerList.add(headers.get(i));
			}
		}
		refreshHeaders();
	}

	/**
	 * Progress callback type taken by both postFile overloads.
	 */
	public interface IUploadProgress {
		public void onProgress(int aProgress);
	}
}
