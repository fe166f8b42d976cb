/*
 * Stands in for the phone-number one-click auth SDK (com.mobile.auth.gatewayauth), which can't be
 * had here.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no carrier network to take the phone number from, so pre-login fails and a login token
 * request answers as the SDK does on a device where one-click sign-in isn't available, with its
 * environment check's code "600008" and no page shown; the app then falls back to its own phone
 * login page. Nobody is signed in by it. Only a test's own call to answerWith() gives another
 * answer (for example a success "600000" with a token that the replacement server issued, or
 * "700000", the user leaving the page).
 */
public class PhoneNumberAuthHelper {

    public static final String CODE_CANCELLED = "700000";
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_NO_NETWORK = "600008";

    private static PhoneNumberAuthHelper instance;
    private static volatile TokenRet answer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private ActivityResultListener activityResultListener;
    private AuthUIConfig authUIConfig;
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private String sdkInfo;
    private boolean loginPageShown;
    private boolean loginLoadingShown;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        authListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.authListener = listener;
        }
        return instance;
    }

    /** For a test: the next getLoginToken answers with this code and token; null restores 600008. */
    public static void answerWith(String code, String token) {
        answer = code == null ? null : TokenRet.of(code, "", token);
    }

    public void setAuthSDKInfo(String info) {
        // The key is only stored and never checked, so any value is accepted.
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        // The click listener is kept but never called, since no login page with controls is ever
        // shown, unlike the SDK, which reports clicks on its page to it.
        uiClickListener = listener;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        // Configs are only collected: no layout is inflated, so a delegate's onViewCreated is
        // never called, whereas the SDK calls it when its login page shows the custom layout.
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /**
     * Empty body: there are no custom views to remove here, unlike the SDK, which drops the views
     * registered for its login page.
     */
    public void removeAuthRegisterViewConfig() {
    }

    /** No carrier network: the environment check reports it to the auth listener. */
    public void checkEnvAvailable(int type) {
        final TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        final String ret = TokenRet.of(CODE_NO_NETWORK, "no carrier network", null).toJsonString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(ret);
            }
        });
    }

    /** Pre-login needs the carrier network too, so it fails. */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        final String ret = TokenRet.of(CODE_NO_NETWORK, "no carrier network", null).toJsonString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", ret);
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        final TokenRet ret = answer != null ? answer : TokenRet.of(CODE_NO_NETWORK, "no carrier network", null);
        // No page is drawn; the flag only records whether the SDK would have shown one: set for a
        // test answer other than 700000, left false for the default 600008.
        loginPageShown = answer != null && !CODE_CANCELLED.equals(ret.getCode());
        final String json = ret.toJsonString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (CODE_SUCCESS.equals(ret.getCode())) {
                    listener.onTokenSuccess(json);
                } else {
                    listener.onTokenFailed(json);
                }
            }
        });
    }

    public void quitLoginPage() {
        loginPageShown = false;
        loginLoadingShown = false;
    }

    public void hideLoginLoading() {
        loginLoadingShown = false;
    }

    public boolean isLoginPageShown() {
        return loginPageShown;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }
}
