/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The SDK's UI listener: the
 * result of a login or an API request.
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
