/*
 * Wraps a request stream so that, unless timestamps are disabled, it first fetches the server's
 * UTC time and stores its offset from the local clock, then runs the original request. The
 * combined stream subscribes on the IO scheduler and delivers on the Android main thread.
 */
package app.module.main.network.api;

import app.common.base.core.util.AppUtils2;
import app.core.lib.common.ui.helper.CacheUtils;

import android.util.Log;

import com.bravotra.aicapture.model.http.bean.TimeStamp;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.base.common.net.api.HttpManager;

import org.reactivestreams.Publisher;

public class TimeSyncAdapter<T> implements FlowableTransformer<T, T> {
    public final OrderApi orderApi;

    public TimeSyncAdapter() {
        orderApi = HttpManager.getInstance().retrofit.client.create(OrderApi.class);
    }

    @Override
    public Publisher<T> apply(Flowable<T> loader) {
        Flowable<T> source = loader;
        //  需要先获取时间戳
        if (!AppUtils2.isTimestampDisabled()) {
            Log.e("TimeSync","获取时间戳");
            // flatMap starts the loader only after the time response arrives; an unsuccessful
            // response still runs it, while an error from the time request ends the stream before
            // the loader runs.
            source = orderApi.getTimeStamp().flatMap(timeStamp -> saveTimeDeviation(loader, timeStamp));
        }
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Stores the difference between server time and local time in seconds, then continues with the source.
    public static Publisher saveTimeDeviation(Flowable source, TimeStamp timeStamp) throws Exception {
        if (timeStamp.isSuccess()) {
            Log.e("TimeSync","获取时间戳success");
            AppUtils2.serverTime = Long.valueOf(timeStamp.getUtctime());
            // Offset in seconds: a server time of 1000 and a local clock of 995500 ms give 1000 -
            // 995 = 5.
            long deviationTime = AppUtils2.serverTime - System.currentTimeMillis() / 1000L;
            Log.e("TimeSync","获取差值："+deviationTime);
            CacheUtils.preferences.edit().putLong("deviationTime", deviationTime).apply();
        } else {
            Log.e("TimeSync","获取时间戳fail");
        }
        return source;
    }
}
