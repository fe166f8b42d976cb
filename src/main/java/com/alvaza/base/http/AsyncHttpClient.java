/*
 * Sends POSTs through one OkHttpClient. Each public overload turns its parameters into an
 * ExtUriRequest. send then merges the default headers with the call's own, calls onStart and
 * enqueues the call. Results come back on OkHttp's threads, to either an AsyncHttpResponseHandler
 * or an HttpResHandler. Each request carries its context as its tag, which cancelRequests matches
 * by identity against the dispatcher's queued and running calls. The default header list is the
 * only shared state, and it is read and replaced under the object's lock.
 */
package com.alvaza.base.http;

import android.content.Context;

import com.alvaza.base.net.HttpResHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous POSTs with a set of default headers; requests are tagged with the context that
 * started them, so they can be cancelled by it.
 */
public class AsyncHttpClient {

    /**
     * Its dispatcher holds every queued and running call, and cancelRequests and shutdown work
     * through it.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final List<NameValuePair> defaultHeaders = new ArrayList<>();

    /** Replaces the headers sent with every request. */
    public synchronized void setHeader(List<NameValuePair> headers) {
        // Passing null just clears the defaults.
        defaultHeaders.clear();
        if (headers != null) {
            defaultHeaders.addAll(headers);
        }
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          List<NameValuePair> headers, NameValuePair... params) {
        send(context, headers, new ExtUriRequest(url, params), handler, null);
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          List<NameValuePair> headers, Map<String, String> params) {
        // A null map sends no parameters; the field order follows the map's iteration order.
        send(context, headers, new ExtUriRequest(url, toPairs(params)), handler, null);
    }

    public void AsyncPost(Context context, String url, HttpResHandler handler,
                          List<NameValuePair> headers, List<NameValuePair> params) {
        // The only overload that reports to an HttpResHandler, which gets a code and a body, or
        // null on failure.
        NameValuePair[] array = params != null ? params.toArray(new NameValuePair[0]) : new NameValuePair[0];
        send(context, headers, new ExtUriRequest(url, array), null, handler);
    }

    public void AsyncPostJson(Context context, String url, List<NameValuePair> headers,
                              AsyncHttpResponseHandler handler, String json) {
        send(context, headers, new ExtUriRequest(url, json), handler, null);
    }

    /** Cancels the requests that the context started. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        // Queued calls are always cancelled. OkHttp reports a cancelled call through the
        // callback's onFailure, so its handler sees failure code 0.
        for (Call call : client.dispatcher().queuedCalls()) {
            // Identity match: only calls tagged with this exact context object are cancelled.
            if (call.request().tag() == context) {
                call.cancel();
            }
        }
        // Without the flag, calls that are already running finish and report normally.
        if (mayInterruptIfRunning) {
            for (Call call : client.dispatcher().runningCalls()) {
                if (call.request().tag() == context) {
                    call.cancel();
                }
            }
        }
    }

    /** Cancels every request and stops the client's threads. */
    public void shutdown() {
        client.dispatcher().cancelAll();
        client.dispatcher().executorService().shutdown();
    }

    private void send(Context context, List<NameValuePair> headers, ExtUriRequest request,
                      final AsyncHttpResponseHandler handler, final HttpResHandler resHandler) {
        Request.Builder builder = new Request.Builder().url(request.url)
                .post(ExtRequstHttp.toBody(request))
                .tag(context);
        List<NameValuePair> all;
        synchronized (this) {
            // Copied under the lock so that setHeader can run while this request is built.
            all = new ArrayList<>(defaultHeaders);
        }
        if (headers != null) {
            all.addAll(headers);
        }
        // a later header of the same name replaces the earlier one
        for (NameValuePair header : all) {
            // Headers with a null name or value are skipped.
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (handler != null) {
            // Runs on the caller's thread, before the call is queued.
            handler.onStart();
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    // No response arrived, so the status is 0; the HttpResHandler gets 0 and null.
                    handler.onFailure(0, e);
                }
                if (resHandler != null) {
                    resHandler.onResult(0, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ResponseBody body = response.body();
                // The body is read whole before close, since it cannot be read afterwards.
                String text = body != null ? body.string() : "";
                response.close();
                // Any code outside 200-299 is a failure: a 404 gives the handler onFailure(404,
                // IOException "HTTP 404") and the resHandler onResult(404, null).
                if (response.isSuccessful()) {
                    if (handler != null) {
                        handler.onSuccess(code, text);
                    }
                    if (resHandler != null) {
                        resHandler.onResult(code, text);
                    }
                } else {
                    if (handler != null) {
                        handler.onFailure(code, new IOException("HTTP " + code));
                    }
                    if (resHandler != null) {
                        resHandler.onResult(code, null);
                    }
                }
            }
        });
    }

    private static NameValuePair[] toPairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return pairs.toArray(new NameValuePair[0]);
    }
}
