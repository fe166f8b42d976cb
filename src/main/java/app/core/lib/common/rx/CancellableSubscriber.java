package app.core.lib.common.rx;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import rvQfBtsCJ.gkuqaIATi.ErYHilC.dBAgjkqGs.zHIUD_2;
import rvQfBtsCJ.gkuqaIATi.ErYHilC.gkuqaIATi.FenveVel_2;
import rvQfBtsCJ.gkuqaIATi.ndLWbLU_2;

/**
 * Subscriber whose upstream slot moves from null to the subscription to the cancelled marker;
 * requests made before subscription are held in requested.
 */
public abstract class CancellableSubscriber<T> implements ndLWbLU_2<T>, rvQfBtsCJ.gkuqaIATi.zSNcwNm.CzFPexyx {
    public final AtomicReference<TzIRuDlp.MaxAlehFCq.CzFPexyx> upstream = new AtomicReference<>();
    public final FenveVel_2 disposables = new FenveVel_2();

    public final AtomicLong requested = new AtomicLong();

    @Override
    public final void dispose() {
        // Only the call that actually cancels the upstream disposes the attached resources, so
        // repeated dispose calls are harmless.
        if (zHIUD_2.CzFPexyx(this.upstream)) {
            this.disposables.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == zHIUD_2.CANCELLED;
    }

    @Override
    public final void onSubscribe(TzIRuDlp.MaxAlehFCq.CzFPexyx s) {
        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.MaxAlehFCq.gkuqaIATi(s, "next is null");
        boolean set;
        // Accepts only the first subscription; any later one is cancelled at once.
        if (!this.upstream.compareAndSet(null, s)) {
            s.cancel();
            // Already subscribed: report the double subscription unless cancelled
            if (this.upstream.get() != zHIUD_2.CANCELLED) {
                String name = getClass().getName();
                FenveVel.TzIRuDlp.MaxAlehFCq.CzFPexyx.gkuqaIATi.MaxAlehFCq.gkuqaIATi.IcgoCtD(
                        new rvQfBtsCJ.gkuqaIATi.TCzYaEFjC.FenveVel_2("It is not allowed to subscribe with a(n) "
                                + name + " multiple times. Please create a fresh instance of " + name
                                + " and subscribe that to the target source instead."));
            }
            set = false;
        } else {
            set = true;
        }
        if (set) {
            // Forwards demand that was requested before the subscription arrived, then clears it
            // so it is not sent twice.
            long r = this.requested.getAndSet(0);
            if (r != 0) {
                s.request(r);
            }
            // Requests unbounded demand from the upstream.
            zHIUD_2.sYJqqutR(this.upstream, this.requested, Long.MAX_VALUE);
        }
    }
}
