/*
 * Appends each header in the shared login configuration's header map to every outgoing OkHttp
 * request, reading the map anew on each call, then passes the rebuilt request down the chain.
 */
package com.bravotra.loginandpaylib.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.bravotra.loginandpaylib.LoginEntry;

import java.io.IOException;
import java.util.Map;

/**
 * Adds the configured common headers to every outgoing request.
 */
public class AllRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        for (Map.Entry<String, String> entry : LoginEntry.getInstance().getProperty().getHeader().entrySet()) {
            // addHeader appends rather than replaces, so a header name already on the request ends
            // up carrying two values.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

}
