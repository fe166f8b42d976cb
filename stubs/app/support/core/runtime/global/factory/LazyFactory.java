/*
 * Stands in for a part of the QQ open SDK, which can't be had here, under the name the code in
 * app/auth uses for it: the SDK's global context (set when the SDK is created) and its
 * asynchronous HTTP request, which sends the parameters form-encoded on a thread of its own and
 * tells the listener the answer's body or the failure.
 */
package app.support.core.runtime.global.factory;

import android.content.Context;
import android.os.Bundle;

import app.open.auth.dialog.AuthToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LazyFactory {
    public static Context context;

    public interface RequestListener {
        void onComplete(String body);

        void onError(Exception e);
    }

    public static Context getContext() {
        return context;
    }

    public static void requestAsync(AuthToken token, Context context, final String url, Bundle params,
                                    final String method, final RequestListener listener) {
        final StringBuilder form = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean post = "POST".equalsIgnoreCase(method);
                    HttpURLConnection c = (HttpURLConnection) new URL(post || form.length() == 0
                            ? url : url + "?" + form).openConnection();
                    c.setRequestMethod(post ? "POST" : "GET");
                    if (post) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(form.toString().getBytes("UTF-8"));
                        }
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; in != null && (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    if (listener != null) {
                        listener.onComplete(body.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        }).start();
    }
}
