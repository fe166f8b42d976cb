/*
 * Holds the selected payment method as a string in payMethod; the wx and ali actions set it to
 * "weixinpay" or "alipay".
 */
package com.bravotra.aicapture.ui.preview;

import app.common.base.core.ui.command.action.Action;
import app.common.base.core.ui.command.action.ActionHolder;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class CheckoutViewModel extends BaseViewModel<Object> {

    public MutableLiveData<String> payMethod = new MutableLiveData<>();
    public ActionHolder wx = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            payMethod.setValue("weixinpay");
        }
    });
    public ActionHolder ali = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            payMethod.setValue("alipay");
        }
    });

    /**
     * Field initializers have already run, so payMethod exists; the default gives observers a
     * value before either action runs.
     */
    public CheckoutViewModel() {
        //默认微信
        payMethod.setValue("weixinpay");
    }
}
