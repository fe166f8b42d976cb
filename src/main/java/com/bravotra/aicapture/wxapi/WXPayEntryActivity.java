/*
 * Handles WeChat pay callbacks when PayConfig.localPay is set, and otherwise leaves them to the
 * base entry activity. onCreate and onNewIntent pass the intent to an IWXAPI built from
 * WeChatConfig.appId, which calls back onResp. onResp turns each pay response into a WeChatResult
 * posted on RxBus, skips a repeat of the same error code within 200 ms, and then closes the
 * activity.
 */
package com.bravotra.aicapture.wxapi;

import app.common.base.core.util.LogHelper;
import lib.loginpay.common.pay.config.PayConfig;
import lib.loginpay.common.wechat.WeChatConfig;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.bravotra.loginandpaylib.ui.activity.BaseWXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * App微信应用 接受从微信支付结果的activity
 */
public final class WXPayEntryActivity extends BaseWXEntryActivity {

    public IWXAPI api;

    /**
     * Time in milliseconds of the previous pay response; it starts at zero, so the first response
     * is always past the interval.
     */
    public long lastRespTime;
    public final int respIntervalMs = 200;
    /**
     * Error code of the last posted result, seeded with -99 before any response arrives.
     */
    public int lastErrCode = -99;

    @Override
    public void onCreate(Bundle bundle) {
        Log.w("wxpay", "WXPayEntryActivity LocalPay=" + PayConfig.localPay);
        super.onCreate(bundle);
        if (PayConfig.localPay) {
            api = WXAPIFactory.createWXAPI(this, WeChatConfig.appId);
            if (api != null) {
                api.handleIntent(getIntent(), this);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 仅在本地支付时自行处理回调
        if (PayConfig.localPay) {
            // Stored so that getIntent returns the newest callback rather than the launch intent.
            setIntent(intent);
            if (api != null) {
                api.handleIntent(intent, this);
            }
        }
    }

    /**
     * 微信支付结果回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (!PayConfig.localPay) {
            super.onResp(baseResp);
            return;
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogHelper.log("onResp errCode = " + baseResp.errCode);
            long now = System.currentTimeMillis();
            boolean checked = false;
            // For example, a response 150 ms after the previous one is not checked, and it is
            // dropped only if its errCode matches lastErrCode.
            if (now - lastRespTime >= respIntervalMs) {
                checked = true;
            }
            lastRespTime = now;
            // 短时间内重复的相同结果直接忽略
            if (!checked && lastErrCode == baseResp.errCode) {
                return;
            }
            lastErrCode = baseResp.errCode;
            LogHelper.log("postEvent errCode = " + lastErrCode);
            WeChatResult weChatResult = new WeChatResult();
            weChatResult.setType(baseResp.getType());
            weChatResult.setErrCode(baseResp.errCode);
            weChatResult.setErrMsg(baseResp.errStr);
            RxBus.getDefault().post(weChatResult);
        }
        // In local mode this runs for every response type, not only pay responses.
        finish();
    }
}
