/*
 * Listens on RxBus for result events and acts only on events of type 5. Error code -1 goes to
 * handlePayFailed and -2 goes to handlePayCancel. Any other code, including 0, is ignored here.
 */
package client.module.main.ui.abtest;

import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;

public class WeChatResultCallback extends RxBus.Callback {

    public final AbTestPayActivity activity;

    public WeChatResultCallback(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object o) {
        WeChatResult result = (WeChatResult) o;
        // Events of any other type on the same bus are dropped without action.
        if (result.getType() == 5) {
            switch (result.getErrCode()) {
                case -1:
                    // 失败
                    AbTestPayActivity.handlePayFailed(activity);
                    break;
                case -2:
                    // 取消
                    AbTestPayActivity.handlePayCancel(activity);
                    break;
            }
        }
    }
}
