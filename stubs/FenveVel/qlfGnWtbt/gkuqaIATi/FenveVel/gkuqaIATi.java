/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The base of the open API requests: the token they
 * are made with and the channel settings of an OEM login.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel;

import android.os.Bundle;

import FenveVel.qlfGnWtbt.CzFPexyx.FenveVel_2;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.zHIUD_2;

public class gkuqaIATi {
    /** Whether the login goes through an OEM channel, and that channel's ids. */
    public static boolean sYJqqutR;
    public static String CzFPexyx;
    public static String MaxAlehFCq_3;
    public static String FenveVel_4;

    public final zHIUD_2 gkuqaIATi_4;

    public gkuqaIATi(zHIUD_2 token) {
        gkuqaIATi_4 = token;
    }

    /** The common parameters of a request: app id, open id and access token. */
    public Bundle MaxAlehFCq() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("oauth_consumer_key", gkuqaIATi_4.appId);
        if (gkuqaIATi_4.openId != null) {
            params.putString("openid", gkuqaIATi_4.openId);
        }
        if (gkuqaIATi_4.accessToken != null) {
            params.putString("access_token", gkuqaIATi_4.accessToken);
        }
        return params;
    }

    /** Hands a request's result to a UI listener. */
    public class gkuqaIATi_2 {
        public final FenveVel_2 listener;

        public gkuqaIATi_2(FenveVel_2 listener) {
            this.listener = listener;
        }
    }
}
