/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. An error: code, message and detail.
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

public class zHIUD_2 {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public zHIUD_2(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
