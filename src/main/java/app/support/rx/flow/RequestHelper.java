/*
 * compose hands the whole Flowable to TimeSyncAdapter, so callers must use the Flowable returned
 * here rather than the one they passed in.
 */
package app.support.rx.flow;

import app.module.main.network.api.TimeSyncAdapter;

import io.reactivex.Flowable;

/**
 * Prepares an API call the way the app sends its requests: the server time is synced first, the
 * call runs on the IO scheduler and its results arrive on the main thread.
 */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static <T> Flowable<T> prepare(Flowable<T> request) {
        return request.compose(new TimeSyncAdapter<T>());
    }
}
