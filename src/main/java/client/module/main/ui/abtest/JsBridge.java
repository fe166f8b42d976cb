/*
 * Exposes methods that JavaScript in a WebView can call. Most of them become Handler messages
 * whose what code tells the handler which call arrived. fdAppAddServeChoice instead sets a flag
 * directly on the shared EditManager singleton. JavascriptInterface methods run on a WebView
 * background thread, so sending a message moves the real work onto the handler's own thread.
 */
package client.module.main.ui.abtest;

import client.lib.base.common.util.network.NetworkUtils;
import app.common.base.core.util.AppUtils;
import idphoto.core.app.feature.edit.EditManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 和 H5 页面交互的实现类
 */
public class JsBridge {

    /**
     * Receives every posted code. It must be set before the page calls any posting method, or that
     * call fails with a NullPointerException.
     */
    public Handler handler;
    public WebView webView;
    /**
     * Supplies the Context for the network check in fdAppNativePay.
     */
    public Activity activity;

    public JsBridge(Activity activity, Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void fdEndLoading() {
        Log.e("BuyInJavaScript", "fdEndLoading");
        // A new Message is built for each call, and only its what code carries meaning here.
        Message message = new Message();
        message.what = 7777;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void fdAppCloseActivity() {
        Log.e("BuyInJavaScript", "fdAppCloseActivity");
        Message message = new Message();
        message.what = 1111;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void fdAppAddServeChoice(String type) {
        Log.e("BuyInJavaScript", "fdAppAddServeChoice");
        // Only the exact string "1" sets initialized to true. Null, "0" or any other value sets it
        // false, and TextUtils.equals accepts null without throwing.
        if (TextUtils.equals("1", type)) {
            EditManager.getInstance().initialized = true;
        } else {
            EditManager.getInstance().initialized = false;
        }
    }

    @JavascriptInterface
    public void fdAppNativePay(String serveType) {
        Log.e("BuyInJavaScript", "fdAppNativePay");
        // When offline, the handler is never reached; the user sees a toast and nothing is sent
        // back to the page.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (networkAvailable) {
            Message pay = new Message();
            pay.what = 2222;
            try {
                // The page's service type string travels in obj for the handler to read alongside
                // code 2222.
                pay.obj = serveType;
                handler.sendMessage(pay);
            } catch (Exception e) {

            }
        } else {
            AppUtils.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }

    @JavascriptInterface
    public void fdAppPrivacy(String web) {
        Log.e("BuyInJavaScript", "fdAppPrivacy");
        Message message = new Message();
        // For example, web "1" posts 3333, while "2", null or any other value posts 4444.
        message.what = TextUtils.equals("1", web) ? 3333 : 4444;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void fdAppNeedEdit() {
        Log.e("BuyInJavaScript", "fdAppNeedEdit");
        Message message = new Message();
        message.what = 5555;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public String fdAppGetPhotoBase64() {
        Log.e("BuyInJavaScript", "fdAppGetPhotoBase64");
        EditManager.getInstance();
        return null;
    }

    @JavascriptInterface
    public void singleBg() {

    }

    @JavascriptInterface
    public void multipleBg() {

    }

    @JavascriptInterface
    public void fdonActivityClose() {
        Log.e("BuyInJavaScript", "fdAppCloseActivity");
        Message message = new Message();
        // Posts 6666, which differs from the 1111 that fdAppCloseActivity posts, so the handler
        // can treat the two separately.
        message.what = 6666;
        handler.sendMessage(message);
    }
}
