/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. An error: code, message and
 * detail.
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
