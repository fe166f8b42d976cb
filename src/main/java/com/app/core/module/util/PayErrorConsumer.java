/*
 * Error handler for payment-status requests that ignores every error, so polling continues on the
 * next tick.
 */
package com.app.core.module.util;

import io.reactivex.functions.Consumer;

public class PayErrorConsumer implements Consumer<Throwable>{

    public PayErrorConsumer(PayStatusPoller poller) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }

}
