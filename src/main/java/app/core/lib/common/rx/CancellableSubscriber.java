/*
 * Base RxJava Flowable subscriber that can also be disposed. The upstream subscription is stored
 * once in an atomic reference. Disposing cancels that subscription and then disposes the attached
 * composite of resources. On subscribe it forwards any demand recorded earlier in requested, then
 * asks for an unbounded amount, so subclasses get every item without handling backpressure
 * themselves.
 */
package app.core.lib.common.rx;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

public abstract class CancellableSubscriber<T> implements FlowableSubscriber<T>, Disposable {
    public final AtomicReference<Subscription> upstream = new AtomicReference<>();
    public final ListCompositeDisposable disposables = new ListCompositeDisposable();

    public final AtomicLong requested = new AtomicLong();

    @Override
    public final void dispose() {
        // SubscriptionHelper.cancel returns true only for the call that swaps in CANCELLED, so the
        // disposables are disposed at most once even when dispose is called concurrently.
        if (SubscriptionHelper.cancel(this.upstream)) {
            this.disposables.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        ObjectHelper.requireNonNull(s, "next is null");
        boolean set;
        // compareAndSet from null lets only the first subscription win; any later one is cancelled
        // at once.
        if (!this.upstream.compareAndSet(null, s)) {
            s.cancel();
            // Already subscribed: report the double subscription unless cancelled
            if (this.upstream.get() != SubscriptionHelper.CANCELLED) {
                String name = getClass().getName();
                RxJavaPlugins.onError(
                        new ProtocolViolationException("It is not allowed to subscribe with a(n) "
                                + name + " multiple times. Please create a fresh instance of " + name
                                + " and subscribe that to the target source instead."));
            }
            set = false;
        } else {
            set = true;
        }
        if (set) {
            // Takes demand recorded before a subscription existed and resets it to zero, so it is
            // requested exactly once.
            long r = this.requested.getAndSet(0);
            if (r != 0) {
                s.request(r);
            }
            // The upstream is already set here, so this passes the unbounded Long.MAX_VALUE
            // request straight to it.
            SubscriptionHelper.deferredRequest(this.upstream, this.requested, Long.MAX_VALUE);
        }
    }
}
