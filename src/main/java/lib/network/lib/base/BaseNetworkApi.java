/*
 * Subclasses supply the test and formal URLs, an optional interceptor and an optional error
 * handler. getRetrofit combines these into a cached Retrofit whose call adapter wraps each
 * Observable. Cached instances live in one static map shared by every subclass, while each
 * subclass instance builds its own OkHttpClient on first use.
 */
package lib.network.lib.base;

import net.http.exception.api.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of a network module: one Retrofit per base URL and service, with Gson and RxJava2. Each
 * Observable a service returns runs its request on the io scheduler, delivers on the main thread,
 * passes items through the module's error handler (when it has one) and turns HTTP errors into
 * {@link ApiException}.
 */
public abstract class BaseNetworkApi {

    /**
     * Chooses getFormal() or getTest() as the base URL.
     */
    public static boolean isFormal = true;

    /**
     * Keyed by base URL plus service class name, so a test URL and a formal URL give two entries
     * for one service. Two modules with the same URL and service share the first module's
     * Retrofit, along with its client and error handler.
     */
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();

    /**
     * Built lazily by getOkHttpClient and then reused by every Retrofit this instance creates.
     */
    private OkHttpClient okHttpClient;

    /**
     * May return null, in which case items pass through unmapped; it is fetched again on every
     * service call, not once.
     */
    public abstract <T> Function<T, T> getAppErrorHandler();

    public abstract String getTest();

    public abstract String getFormal();

    /**
     * May return null, in which case the client is built without an interceptor; it is only asked
     * once, when the client is first built.
     */
    public abstract Interceptor getInterceptor();

    /**
     * Reads isFormal on each call, so flipping it changes the URL only for Retrofits built
     * afterwards; services already created keep their old URL.
     */
    public String getBaseUrl() {
        return isFormal ? getFormal() : getTest();
    }

    public Retrofit getRetrofit(Class<?> service) {
        String baseUrl = getBaseUrl();
        String key = baseUrl + service.getName();
        // Lookup and insert happen under one lock, so concurrent first calls for the same key
        // build a single Retrofit.
        synchronized (retrofitMap) {
            Retrofit retrofit = retrofitMap.get(key);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(getOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(new SchedulingCallAdapterFactory(this))
                        .build();
                retrofitMap.put(key, retrofit);
            }
            return retrofit;
        }
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            Interceptor interceptor = getInterceptor();
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Wraps RxJava2CallAdapterFactory so that every Observable is already scheduled and mapped.
     */
    private static final class SchedulingCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();
        private final BaseNetworkApi api;

        SchedulingCallAdapterFactory(BaseNetworkApi api) {
            this.api = api;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Only Observable return types get the wrapping; Single, Flowable, Completable or Call
            // go to the plain delegate with no scheduling, handler or error conversion.
            if (getRawType(returnType) != Observable.class) {
                return delegate.get(returnType, annotations, retrofit);
            }
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> adapter =
                    (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            // A null adapter tells Retrofit that this factory cannot serve the type, so Retrofit
            // tries the next factory.
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // This is the body type Gson converts, for example Foo for Observable<Foo>.
                    return adapter.responseType();
                }

                @Override
                @SuppressWarnings("unchecked")
                public Object adapt(retrofit2.Call<Object> call) {
                    // subscribeOn puts the request on the io scheduler wherever subscribe is
                    // called.
                    Observable<Object> observable = ((Observable<Object>) adapter.adapt(call))
                            .subscribeOn(Schedulers.io());
                    Function<Object, Object> handler = api.getAppErrorHandler();
                    if (handler != null) {
                        // The handler runs before error conversion, so an exception it throws also
                        // reaches onErrorResumeNext.
                        observable = observable.map(handler);
                    }
                    // observeOn comes last, so items and errors, converted ones included, reach
                    // subscribers on the main thread.
                    return observable
                            .onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                                @Override
                                public ObservableSource<Object> apply(Throwable throwable) {
                                    // HTTP status errors become ApiException with the status code
                                    // and message; any other throwable, such as a network failure,
                                    // passes through unchanged.
                                    if (throwable instanceof HttpException) {
                                        HttpException e = (HttpException) throwable;
                                        return Observable.error(new ApiException(e, e.code(), e.message()));
                                    }
                                    return Observable.error(throwable);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
