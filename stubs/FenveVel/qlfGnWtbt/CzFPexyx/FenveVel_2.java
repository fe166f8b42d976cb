/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The SDK's UI listener: the result of a login or an
 * API request.
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

public interface FenveVel_2 {
    void onComplete(Object response);

    void onError(zHIUD_2 error);

    void onCancel();
}
