/*
 * Builds OkHttp POSTs from an ExtUriRequest. toBody picks a JSON or a form body and is shared with
 * AsyncHttpClient. doMake sends one request and waits for the reply.
 */
package com.alvaza.base.http;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends an {@link ExtUriRequest} as a blocking POST with the given headers.
 */
public final class ExtRequstHttp {
    /**
     * Tells the server the JSON text is UTF-8; OkHttp encodes the string with that same charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private ExtRequstHttp() {
    }

    /**
     * Returns the response body of a successful POST; throws on a failed request or an error
     * status. The context, when given, tags the request (so it can be cancelled by context).
     */
    public static String doMake(Context context, OkHttpClient client, List<NameValuePair> headers,
                                ExtUriRequest request, Object tag) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url)
                .post(toBody(request))
                .tag(tag != null ? tag : context);
        if (headers != null) {
            for (NameValuePair header : headers) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        // Blocks the calling thread, so it must not run on Android's main thread;
        // try-with-resources closes the response on every path.
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200-299 throws, with the code and the URL in the message.
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            ResponseBody body = response.body();
            return body != null ? body.string() : "";
        }
    }

    static RequestBody toBody(ExtUriRequest request) {
        if (request.body != null) {
            // A JSON body takes precedence, and the params are then not sent.
            return RequestBody.create(JSON, request.body);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair param : request.params) {
            // Pairs with a null name or value are dropped; if none are left, the form is empty.
            if (param.getKey() != null && param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return form.build();
    }
}
