/*
 * Passes each TimeStamp response, with the Flowable given at construction, to
 * TimeSyncAdapter.saveTimeDeviation, then returns that same Flowable as the next stream.
 */
package app.module.main.network.api;

import com.bravotra.aicapture.model.http.bean.TimeStamp;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class TimeStampMapper implements Function {
    public final Flowable call;

    public TimeStampMapper(Flowable call) {
        this.call = call;
    }

    @Override public final Object apply(Object value) throws Exception {
        TimeSyncAdapter.saveTimeDeviation(this.call, ((TimeStamp) value));
        return this.call;
    }
}
