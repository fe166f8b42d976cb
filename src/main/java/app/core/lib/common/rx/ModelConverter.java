/*
 * Transformer that runs a Flowable's subscription work on the IO scheduler and delivers its items
 * on the Android main thread.
 */
package app.core.lib.common.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class ModelConverter<T> implements FlowableTransformer<T, T> {

    // Applies the subscribe and observe schedulers to the upstream
    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // subscribeOn takes effect wherever it sits in the chain; observeOn moves only downstream
        // emissions.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
