/*
 * Stands in for a part of the QQ open SDK, which can't be had here, under the name the code in
 * app/auth uses for it: the token of an app id (its open id and access token, none
 * until a user signs in, which the stand-in never does).
 */
package app.open.auth.dialog;

public class AuthToken {
    public final String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public AuthToken(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
