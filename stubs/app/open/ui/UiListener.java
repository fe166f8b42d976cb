/*
 * Stands in for a part of the QQ open SDK, which can't be had here, under the name the code in
 * app/auth uses for it: the listener of an SDK call's result.
 */
package app.open.ui;

public interface UiListener {
    void onComplete(Object response);

    void onError(Object error);

    void onCancel();
}
