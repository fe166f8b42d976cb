/*
 * Both methods wrap a Flowable and return it without subscribing.
 */
package app.base.rx.util;

import app.module.main.network.api.TimeSyncAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading of the app's requests: run on the IO scheduler, answer on the main thread.
 */
public final class RxHelper {
    private RxHelper() {
    }

    public static <T> Flowable<T> ioToMain(Flowable<T> request) {
        // subscribeOn puts the upstream work on the IO pool; observeOn then delivers every item,
        // error and completion on the Android main thread.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Like ioToMain, after syncing the server time (the signed requests carry it). */
    public static <T> Flowable<T> withNewCallback(Flowable<T> request) {
        return request.compose(new TimeSyncAdapter<T>());
    }
}
