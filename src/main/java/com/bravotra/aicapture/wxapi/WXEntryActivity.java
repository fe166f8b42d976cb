package com.bravotra.aicapture.wxapi;

import com.bravotra.loginandpaylib.ui.activity.BaseWXEntryActivity;

/**
 * App微信应用 接受从微信客户端回调的activity
 */
public final class WXEntryActivity extends BaseWXEntryActivity {

}
