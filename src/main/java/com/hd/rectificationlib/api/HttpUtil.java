/*
 * Builds OkHttp POST requests from a string map, either as a url-encoded form or as multipart with
 * one image file. All requests go asynchronously through one shared client with a 15 s connect and
 * 30 s read timeout. Every outcome ends in exactly one onError or onSuccess call posted to the
 * main looper, so listeners may touch views. A network failure, an unreadable body, a non-2xx
 * status and a JSONException thrown by onSuccess all become onError.
 */
package com.hd.rectificationlib.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the library's requests (the URLs of NewApiService) as forms, or multipart with a file, and
 * hands the response body to the listener on the main thread.
 */
public class HttpUtil {

    /**
     * One client for every request, so all calls share its connection pool and timeouts.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnHttpUtilListener {
        void onError(String s);

        /**
         * May throw JSONException; enqueue catches it and reports its message through onError
         * instead.
         */
        void onSuccess(String s) throws JSONException;
    }

    /**
     * Posts the parameters as a form; null values are left out.
     */
    public static void post(String url, Map<String, String> params, OnHttpUtilListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), listener);
    }

    /**
     * Posts the parameters and one file as multipart/form-data, the file under fileKey.
     */
    public static void upload(String url, Map<String, String> params, String fileKey, File file, OnHttpUtilListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        enqueue(new Request.Builder().url(url).post(body.build()).build(), listener);
    }

    public static void enqueue(Request request, final OnHttpUtilListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null", so this path
                // never hands onError a null.
                final String message = String.valueOf(e.getMessage());
                mainHandler.post(() -> listener.onError(message));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is read before the body is consumed. A non-2xx reply still has its
                // body text delivered, through onError.
                final boolean ok = response.isSuccessful();
                final String body;
                try {
                    // Runs on OkHttp's worker thread, where the blocking read is allowed; a
                    // missing body becomes an empty string.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    final String message = String.valueOf(e.getMessage());
                    mainHandler.post(() -> listener.onError(message));
                    return;
                }
                // The response is closed once the body is in a local string, so the posted lambda
                // holds only plain values.
                response.close();
                mainHandler.post(() -> {
                    if (!ok) {
                        listener.onError(body);
                        return;
                    }
                    try {
                        listener.onSuccess(body);
                    } catch (JSONException e) {
                        listener.onError(e.getMessage());
                    }
                });
            }
        });
    }
}
