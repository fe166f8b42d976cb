/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The manager of listeners
 * waiting for an activity result; the stand-in never starts the QQ app, so none is registered.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel;

import android.util.SparseArray;

import FenveVel.qlfGnWtbt.CzFPexyx.IUiListener;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private final SparseArray<IUiListener> listeners = new SparseArray<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    /** Takes the listener waiting for this request code, or null (the SDK spells the name so). */
    public synchronized IUiListener getListnerWithRequestCode(int requestCode) {
        IUiListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        return listener;
    }
}
