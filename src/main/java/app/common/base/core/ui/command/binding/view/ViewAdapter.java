/*
 * Turns a view's clicks into an Observable and subscribes the holder's consumer, throttled or not
 * depending on the flag. Subscribing is what installs the click listener.
 */
package app.common.base.core.ui.command.binding.view;

import android.view.View;

import java.util.concurrent.TimeUnit;

import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.binding.consumer.ActionConsumer;
import app.common.base.core.ui.command.binding.consumer.HolderConsumer;

import io.reactivex.Observable;

/**
 * Binding adapter of the layouts' click commands: a click on the view runs the holder's action.
 */
public class ViewAdapter {
    // 防重复点击间隔(秒)
    public static final int CLICK_INTERVAL = 1;

    /**
     * @param isThrottleFirst true runs the action on every click; false lets one click through per
     *                        CLICK_INTERVAL and drops the clicks in between
     */
    public static void onClickCommand(View view, final ActionHolder clickCommand, final boolean isThrottleFirst) {
        // The listener is set only when this Observable is subscribed, which happens at once
        // below.
        Observable<Object> clicks = Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            // Disposing the subscription removes the listener, so the view stops emitting.
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
        if (isThrottleFirst) {
            clicks.subscribe(new HolderConsumer(clickCommand));
        } else {
            // throttleFirst passes the first click of each one-second window and drops the rest.
            clicks.throttleFirst(CLICK_INTERVAL, TimeUnit.SECONDS).subscribe(new ActionConsumer(clickCommand));
        }
    }
}
