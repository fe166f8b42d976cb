/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The manager of listeners waiting for an activity
 * result; the stand-in never starts the QQ app, so none is registered.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel;

import android.util.SparseArray;

public class FenveVel_2 {
    private static final FenveVel_2 INSTANCE = new FenveVel_2();

    private final SparseArray<FenveVel.qlfGnWtbt.CzFPexyx.FenveVel_2> listeners = new SparseArray<>();

    public static FenveVel_2 gkuqaIATi() {
        return INSTANCE;
    }

    /** Takes the listener waiting for this request code, or null. */
    public synchronized FenveVel.qlfGnWtbt.CzFPexyx.FenveVel_2 CzFPexyx(int requestCode) {
        FenveVel.qlfGnWtbt.CzFPexyx.FenveVel_2 listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        return listener;
    }
}
