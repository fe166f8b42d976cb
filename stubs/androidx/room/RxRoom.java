package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

/**
 * Stands in for androidx.room:room-rxjava2's RxRoom (that AAR is not served): a Flowable that
 * runs the query once on subscription and again each time one of the observed tables changes.
 */
public final class RxRoom {
    public static final Object NOTHING = new Object();

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        Flowable<Object> changes = Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST);
        // The inTransaction argument is ignored, and the query always runs on getQueryExecutor().
        // room-rxjava2 uses the transaction executor when inTransaction is true and also adds
        // unsubscribeOn.
        return changes.subscribeOn(Schedulers.from(database.getQueryExecutor()))
                .observeOn(Schedulers.from(database.getQueryExecutor()))
                .flatMapMaybe(signal -> {
                    T value = callable.call();
                    return value == null ? Maybe.<T>empty() : Maybe.just(value);
                });
    }
}
