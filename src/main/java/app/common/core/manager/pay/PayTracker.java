/*
 * Holds the cashier's source and page for the whole process. Callers assign the static source and
 * page, then call start() on the session, which copies both into PaymentState. Nothing resets the
 * two fields, so a later start() without new values repeats the old ones.
 */
package app.common.core.manager.pay;

import photo.app.common.tracking.cashier.PaymentState;

/**
 * What a screen says about the VIP cashier it is about to open: where the payment starts from
 * (source) and on which page; session.start() hands both to the cashier's payment state, so the
 * cashier's events carry them.
 */
public class PayTracker {

    public static volatile PayTracker instance;

    /** The tracking session of the next cashier; made with the instance. */
    public static PayTracker session;

    public static String source;
    public static String page;

    public static PayTracker getInstance() {
        if (instance == null) {
            // This is double-checked locking: the volatile instance lets the unlocked check see
            // only a fully built object, and session is set in the same locked step.
            synchronized (PayTracker.class) {
                if (instance == null) {
                    instance = new PayTracker();
                    session = instance;
                }
            }
        }
        return instance;
    }

    public void start() {
        PaymentState.paySource = source;
        PaymentState.getInstance().pageName = page;
    }
}
