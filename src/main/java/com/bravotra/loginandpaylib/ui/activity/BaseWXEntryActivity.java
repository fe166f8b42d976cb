/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the shared IWXAPI, which
 * then calls onReq or onResp on this activity. onResp sends payment results to the pay entry and
 * authorization results to the WeChat login helper, then closes the screen.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.PayVipEntry;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * @Description 微信登录支付回调页面抽象类
 * 微信登录回调等页面需要在该包名下写WXEntryActivity并继承BaseWXEntryActivity，否则无法收到回调
 */
public abstract class BaseWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginEntry.getInstance().getWechatHelper().getWxApi().handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayVipEntry.getInstance().payWechatCallback(resp.errCode);
        }else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            LoginEntry.getInstance().getWechatHelper().weChatCallBack(resp);
        }
        // Finishes for every response type, including types matched by neither branch, so this
        // callback screen never stays on the back stack.
        finish();
    }
}
