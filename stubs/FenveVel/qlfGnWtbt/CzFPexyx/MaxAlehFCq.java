/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. A UI listener that ignores what it is not given.
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

public class MaxAlehFCq implements FenveVel_2 {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(zHIUD_2 error) {
    }

    @Override
    public void onCancel() {
    }
}
