/*
 * An OkHttp interceptor that copies each request, sets four fixed headers from the constructor
 * values, and passes the copy down the chain.
 */
package com.bravotra.aicapture.domain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the product, version, credits and channel headers to every request, the same four headers
 * that DomainUtils sends with its domain test.
 */
public class BaseInterceptor implements Interceptor {

    public final String productId;
    public final String version;
    public final String credits;
    public final String channelName;

    public BaseInterceptor(String productId, String version, String credits, String channelName) {
        this.productId = productId;
        this.version = version;
        this.credits = credits;
        this.channelName = channelName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value of the same name instead of adding a second; String.valueOf
        // turns a null field into the text "null", since header() rejects null values.
        Request request = chain.request().newBuilder()
                .header("X-Product", String.valueOf(productId))
                .header("X-Version", String.valueOf(version))
                .header("X-Credits", String.valueOf(credits))
                .header("X-Channel", String.valueOf(channelName))
                .build();
        // Sends the rebuilt request; the incoming one is left as it was because Request is
        // immutable.
        return chain.proceed(request);
    }
}
