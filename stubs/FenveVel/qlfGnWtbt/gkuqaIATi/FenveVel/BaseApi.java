/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The base of the open API
 * requests: the token they are made with and the channel settings of an OEM login.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel;

import android.os.Bundle;

import FenveVel.qlfGnWtbt.CzFPexyx.IUiListener;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.QQToken;

public class BaseApi {
    /** Whether the login goes through an OEM channel, and that channel's ids. */
    public static boolean isOEM;
    public static String installChannel;
    public static String registerChannel;
    public static String businessId;

    public final QQToken mToken;

    public BaseApi(QQToken token) {
        mToken = token;
    }

    /** The common parameters of a request: app id, open id and access token. */
    public Bundle composeCGIParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("oauth_consumer_key", mToken.appId);
        if (mToken.openId != null) {
            params.putString("openid", mToken.openId);
        }
        if (mToken.accessToken != null) {
            params.putString("access_token", mToken.accessToken);
        }
        return params;
    }

    /** Hands a request's result to a UI listener. */
    public class TempRequestListener {
        public final IUiListener listener;

        public TempRequestListener(IUiListener listener) {
            this.listener = listener;
        }
    }
}
