/*
 * A mutable settings holder: callers fill the public fields, then call build(). build() makes an
 * OkHttp client from the timeouts and interceptors and wraps it in a Retrofit with Gson conversion
 * and RxJava2 call adapters. It stores the result in both client fields and returns itself for
 * chaining.
 */
package app.http.client.config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client of an API: set the interceptors (run in the order added), the timeouts
 * in seconds and the server address, then build(); the services are created from client.
 */
public class HttpClientConfig {

    public final List<Interceptor> interceptors = new ArrayList<>();
    public int connectTimeout = 30;
    public int readTimeout = 30;
    public boolean useTestUrl;
    public String testUrl;
    public String serverUrl;
    /** Set for the A/B test server's client (AbTestClient). */
    public boolean abTestMode;

    /** The built Retrofit; retrofitInstance is the same object. */
    public Retrofit client;
    public Retrofit retrofitInstance;

    /**
     * Each call builds a new client and overwrites the fields; an earlier client is not reused.
     */
    public HttpClientConfig build() {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS);
        // Interceptors are added as application interceptors in list order, so the first one added
        // sees the request first.
        for (Interceptor interceptor : interceptors) {
            http.addInterceptor(interceptor);
        }
        // The base url is testUrl when useTestUrl is set, else serverUrl. Retrofit rejects a null
        // url or an HTTP url whose path does not end in "/".
        client = new Retrofit.Builder()
                .baseUrl(useTestUrl ? testUrl : serverUrl)
                .client(http.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        retrofitInstance = client;
        return this;
    }
}
