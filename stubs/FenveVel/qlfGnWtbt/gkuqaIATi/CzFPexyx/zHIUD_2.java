/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The token of an app id: open id and access token
 * of the signed-in user, none until a login completes.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx;

public class zHIUD_2 {
    public final String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public zHIUD_2(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
