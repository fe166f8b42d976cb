/*
 * An OkHttp interceptor that rebuilds each outgoing request and sets four fixed X- headers from
 * its constructor values before passing it down the chain. The response is returned unchanged.
 */
package com.bravotra.domain;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterceptor implements Interceptor {
    public final String xProduct;
    public final String xVersion;
    public final String xCredits;
    public final String xDomain;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());

        Headers headers = request.headers();
        for (String name : headers.names()) {
            String value = headers.get(name);
            if (value != null) {
                builder.header(name, value);
            }
        }

        // header() replaces any existing value of the same name, so these four values override
        // whatever the caller sent under these names.
        builder.header("X-Product", this.xProduct);
        builder.header("X-Version", this.xVersion);
        builder.header("X-Credits", this.xCredits);
        builder.header("X-Domain", this.xDomain);
        // The call goes on with the rebuilt request, not the original.
        Response response = chain.proceed(builder.build());

        return response;
    }

    public DefaultInterceptor(String xProduct, String xVersion, String xCredits, String xDomain){
        this.xProduct = xProduct;
        this.xVersion = xVersion;
        this.xCredits = xCredits;
        this.xDomain = xDomain;
    }
}
