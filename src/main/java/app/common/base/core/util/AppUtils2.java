/*
 * A static toolbox with a little shared mutable state. lastClickTime gates every caller of
 * isNotFastClick across the app, and pageName feeds the payment events until initTracking clears
 * it. The server time offset is read from CacheUtils each time a timestamp is made. Many public
 * methods are aliases that forward unchanged to one implementation, so changing that
 * implementation changes all its names at once. Analytics calls swallow their exceptions. File and
 * image helpers report failure as null, an empty string or false rather than throwing, and log IO
 * errors through logError.
 */
package app.common.base.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.core.lib.common.ui.helper.CacheUtils;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.WeChatPayParams;
import com.bravotra.loginandpaylib.sensors.SensorsUtil;
import com.bravotra.loginandpaylib.utils.MD5Utils;
import com.solnero.sensors.bean.HdPaidPlatform;
import com.solnero.sensors.bean.HdPaymentResult;
import com.studio.capture.app.App;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.photo.core.util.LoginManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import lib.core.album.common.picker.MediaType2;

/**
 * The app's shared helpers: toasts, analytics events, view visibility and click throttling, request
 * signing, server time, and image files (save, compress, copy, convert).
 */
public class AppUtils2 {

    /**
     * Tag for every log line written here, errors and failed analytics alike.
     */
    public static final String TAG = "AppUtils2";

    /** Two taps closer together than this count as one. */
    public static final long CLICK_INTERVAL = 500;

    /**
     * Shared by all callers of isNotFastClick on every screen; it starts at 0, so the first tap
     * after launch always passes.
     */
    public static long lastClickTime;

    /** The switch isEnabled answers. */
    public static boolean enabled = true;

    /** The server's UTC time in seconds, as the last time request returned it. */
    public static long serverTime;

    /** The name of the page the payment events are reported for. */
    public static String pageName = "";

    /** The same page name, as the order screens set it. */
    public static String payPageName = "";
    public static String trackPageName = "";

    /** When true, requests carry no timestamp and the server time is not fetched first. */
    public static boolean timestampDisabled = false;

    /**
     * Every helper that needs a context without being given one goes through here, and showToast
     * and checkPermission treat a null result as nothing to do.
     */
    public static Context context() {
        return App.instance;
    }

    // ---------------------------------------------------------------- messages

    public static void showToast(String msg) {
        Context context = context();
        // Both a missing app context and a null message end the call silently.
        if (context == null || msg == null) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so callers off the main thread post to it
        // first, as SaveBitmapTask does with runOnUiThread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void logError(Throwable error) {
        // Logs at error level under TAG, with the stack trace.
        Log.e(TAG, "error", error);
    }

    /**
     * Logs a failed request; the user sees the error's message.
     */
    public static void handleError(Throwable error) {
        logError(error);
        // Errors without a message are only logged; the user sees nothing.
        if (error != null && error.getMessage() != null) {
            showToast(error.getMessage());
        }
    }

    /**
     * Returns value, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            // Thrown with no message, so the stack trace is the only hint of which value was null.
            throw new NullPointerException();
        }
        return value;
    }

    // ---------------------------------------------------------------- analytics

    /**
     * Reports a click: the page name (aname), page title, tab, module and the clicked item's name.
     * A failure to report never reaches the caller.
     */
    public static void trackEvent(String aname, String title, String tabName, String module, String name) {
        try {
            // Every five-argument click variant below ends here, so this catch keeps analytics
            // failures away from all of them.
            SensorsUtil.hdEventClick(aname, title, tabName, module, name);
        } catch (Exception e) {
            Log.w(TAG, "track click failed", e);
        }
    }

    /** A click known only by its page title and item name. */
    public static void trackEvent(String title, String name) {
        // The missing fields are sent as empty strings, not null.
        trackEvent("", title, "", "", name);
    }

    /**
     * This method and the next ones up to reportEvent forward their five arguments unchanged to
     * trackEvent; they differ only in name.
     */
    public static void trackClick(String aname, String title, String tabName, String module, String name) {
        trackEvent(aname, title, tabName, module, name);
    }

    public static void logEvent(String aname, String title, String tabName, String module, String name) {
        trackEvent(aname, title, tabName, module, name);
    }

    public static void trackClickEvent(String aname, String title, String tabName, String module, String name) {
        trackEvent(aname, title, tabName, module, name);
    }

    public static void trackEventDetail(String aname, String title, String tabName, String module, String name) {
        trackEvent(aname, title, tabName, module, name);
    }

    /**
     * Order clicks use the two-argument form, so page, tab and module go out empty.
     */
    public static void trackOrderEvent(String title, String name) {
        trackEvent(title, name);
    }

    /**
     * Reports a page view: the page title and the name of what it shows.
     */
    public static void trackPageView(String title, String name) {
        try {
            // The first and fourth arguments are sent empty; only title and name carry values.
            SensorsUtil.hdEventView("", title, name, "");
        } catch (Exception e) {
            Log.w(TAG, "track view failed", e);
        }
    }

    /**
     * trackPage and trackPageStart are plain aliases of trackPageView.
     */
    public static void trackPage(String title, String name) {
        trackPageView(title, name);
    }

    public static void reportEvent(String aname, String title, String tabName, String module, String name) {
        trackEvent(aname, title, tabName, module, name);
    }

    public static void trackPageStart(String title, String name) {
        trackPageView(title, name);
    }

    /**
     * Reports an order placed at a cashier: the sku (what is bought, e.g. a single photo), the
     * amount in yuan, the cashier's name and title, and the sub item.
     */
    public static void trackOrder(String sku, float amount, String cashierName, String cashierTitle, String subitem) {
        try {
            // amount fills both amount positions, and the two leading arguments are sent empty.
            SensorsUtil.sensorsTrackOrder("", "", amount, amount, cashierName, cashierTitle, sku, subitem);
        } catch (Exception e) {
            Log.w(TAG, "track order failed", e);
        }
    }

    /**
     * trackPayOrder, trackPayClick, trackPayCashier and the five-argument trackCheckout all
     * forward to trackOrder unchanged.
     */
    public static void trackPayOrder(String sku, float amount, String cashierName, String cashierTitle, String subitem) {
        trackOrder(sku, amount, cashierName, cashierTitle, subitem);
    }

    public static void trackPayClick(String sku, float amount, String cashierName, String cashierTitle, String subitem) {
        trackOrder(sku, amount, cashierName, cashierTitle, subitem);
    }

    public static void trackPayCashier(String sku, float amount, String cashierName, String cashierTitle, String subitem) {
        trackOrder(sku, amount, cashierName, cashierTitle, subitem);
    }

    public static void trackCheckout(String sku, float amount, String cashierName, String cashierTitle, String subitem) {
        trackOrder(sku, amount, cashierName, cashierTitle, subitem);
    }

    /** Reports that a cashier was shown: its name and title. */
    public static void trackCheckout(String name, String title) {
        try {
            // Unlike the five-argument trackCheckout, which reports an order, this overload
            // reports a cashier view; its third argument goes out empty.
            SensorsUtil.trackHdEventCashier(name, title, "");
        } catch (Exception e) {
            Log.w(TAG, "track cashier failed", e);
        }
    }

    /**
     * Reports the outcome of a payment of an order, for the cashier of the current page
     * (pageName).
     */
    public static void trackPayResult(String orderNo, HdPaidPlatform platform, String sku, float amount,
                                      String subitem, boolean success) {
        try {
            // pageName is read at call time, so events carry whichever page set it last, or an
            // empty name after initTracking; success chooses between the two result constants.
            SensorsUtil.sensorsTrackPayment(orderNo, amount, platform,
                    success ? HdPaymentResult.Success : HdPaymentResult.Fail, pageName, "", sku, subitem);
        } catch (Exception e) {
            Log.w(TAG, "track payment failed", e);
        }
    }

    /**
     * trackPay and trackPayRequest are aliases of trackPayResult; the boolean decides the reported
     * outcome, not whether anything is sent.
     */
    public static void trackPay(String orderNo, HdPaidPlatform platform, String sku, float amount,
                                String subitem, boolean success) {
        trackPayResult(orderNo, platform, sku, amount, subitem, success);
    }

    public static void trackPayRequest(String orderNo, HdPaidPlatform platform, String sku, float amount,
                                       String subitem, boolean success) {
        trackPayResult(orderNo, platform, sku, amount, subitem, success);
    }

    /**
     * Starts a new payment page for the events that follow: the page name is cleared.
     */
    public static void initTracking() {
        // payPageName and trackPageName are left as they are; only pageName is cleared.
        pageName = "";
    }

    // ---------------------------------------------------------------- views

    public static void setVisibleOrInvisible(View view, boolean visible) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE below.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * setViewVisible, toggleView and setVisible all mean visible-or-gone.
     */
    public static void setViewVisible(View view, boolean visible) {
        setVisibleOrGone(view, visible);
    }

    public static void toggleView(View view, boolean visible) {
        setVisibleOrGone(view, visible);
    }

    public static void setVisible(View view, boolean visible) {
        setVisibleOrGone(view, visible);
    }

    public static void setEnabledState(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Runs action on a tap, ignoring taps on this view that come within CLICK_INTERVAL of its last
     * one; a tap on another view (or its performClick from this action) goes through.
     */
    public static void setOnSingleClick(View view, Function0<?> action) {
        // A one-element array gives the lambda a mutable slot of its own, so each view throttles
        // on its own, apart from lastClickTime.
        long[] lastTap = {0};
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // With taps at t, t+200 and t+600 ms, the action runs at t and t+600; the rejected tap
            // does not move the mark.
            if (now - lastTap[0] >= CLICK_INTERVAL) {
                lastTap[0] = now;
                action.invoke();
            }
        });
    }

    /**
     * setOnClick, bindClick and bindAction are aliases with the same per-view throttling.
     */
    public static void setOnClick(View view, Function0<?> action) {
        setOnSingleClick(view, action);
    }

    public static void bindClick(View view, Function0<?> action) {
        setOnSingleClick(view, action);
    }

    public static void bindAction(View view, Function0<?> action) {
        setOnSingleClick(view, action);
    }

    /**
     * A small non-cancelable-by-touch dialog with a spinner; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Activity activity) {
        // A plain Dialog on the activity whose whole content is a centred spinner.
        Dialog dialog = new Dialog(activity);
        FrameLayout frame = new FrameLayout(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(frame);
        // Outside taps are ignored, but the dialog stays cancelable, so the back key still closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // The transparent background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /** A length in dp as whole pixels on this screen. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the system picker for one picture from the gallery; the result comes back to the
     * activity's onActivityResult under requestCode.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a picked picture: the path of a file URI, or the data column that the
     * media store keeps for a content URI; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        // A null URI gives null without touching the resolver.
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other URI is queried for the DATA column; a provider without that column gives index
        // -1 and so null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Query errors, such as a provider refusing access, are logged and end in null.
            logError(e);
        }
        return null;
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service is skipped without error.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Copies an order number so the user can paste it (for example to customer service).
     */
    public static void handleOrderNo(String orderNo, Context context) {
        // Only the copy happens; any confirmation to the user is left to the caller.
        copyToClipboard(orderNo, context);
    }

    /**
     * The size code of a photo of the given pixels, as the size lists show it: its pixel count
     * (295 x 413 px gives 121835).
     */
    public static int getSizeName(int widthPx, int heightPx) {
        // The product is an int, so two sides of 46341 px each exceed its range and wrap negative.
        return widthPx * heightPx;
    }

    /**
     * computeSizeCode, calcSizeCode and computePixelValue return the same product.
     */
    public static int computeSizeCode(int widthPx, int heightPx) {
        return getSizeName(widthPx, heightPx);
    }

    public static int calcSizeCode(int widthPx, int heightPx) {
        return getSizeName(widthPx, heightPx);
    }

    public static int computePixelValue(int widthPx, int heightPx) {
        return getSizeName(widthPx, heightPx);
    }

    /** True when the signed-in user holds a paid (VIP) membership. */
    public static boolean isPaid() {
        // LoginManager is asked on every call, so this follows sign-in and membership changes
        // without any caching here.
        return LoginManager.INSTANCE.isVip();
    }

    public static boolean isLoggedIn() {
        return LoginManager.INSTANCE.isLogin();
    }

    /** The installed app's version name, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- media queries

    /**
     * Narrows a media store selection to the given MIME types (nothing is added for an empty
     * list). The types are the picker's own MediaType2 constants.
     */
    public static void appendIncludes(StringBuilder selection, List<MediaType2> types) {
        // For two types A and B this appends AND mime_type IN ('A','B'), with each value taken
        // from the type's toString.
        appendMimeTypes(selection, types, " IN (");
    }

    /** Leaves the given MIME types out of a media store selection. */
    public static void appendExcludes(StringBuilder selection, List<MediaType2> types) {
        appendMimeTypes(selection, types, " NOT IN (");
    }

    static void appendMimeTypes(StringBuilder selection, List<MediaType2> types, String operator) {
        // A null or empty list adds nothing, so the selection is not narrowed at all, for excludes
        // as well.
        if (types == null || types.isEmpty()) {
            return;
        }
        // The clause begins with AND, so the selection must already hold a condition for the SQL
        // to be valid.
        selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(operator);
        for (int i = 0; i < types.size(); i++) {
            if (i > 0) {
                selection.append(',');
            }
            // Each value is quoted as an SQL literal with any single quote doubled: O'x becomes
            // 'O''x'.
            selection.append('\'').append(types.get(i).toString().replace("'", "''")).append('\'');
        }
        selection.append(')');
    }

    // ---------------------------------------------------------------- payment apps

    /** True when an app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters, so no flags are asked for.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        // Alipay is detected by package name alone; isAlipayAvailable below gives the same answer.
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isAlipayAvailable(Context context) {
        return isAlipayInstalled(context);
    }

    public static boolean isWeChatInstalled(Context context) {
        // This check goes by package name, while the order-based overloads below ask the WeChat
        // SDK.
        return isAppInstalled(context, "com.tencent.mm");
    }

    /** True when WeChat is installed for the app id the order's WeChat payment comes with. */
    public static boolean isWechatInstalled(Context context, AppOrderResp order) {
        // An order without WeChat pay parameters, or no order at all, counts as not installed.
        WeChatPayParams params = order == null ? null : order.getPayappurl();
        if (params == null) {
            return false;
        }
        // A new SDK handle, bound to the order's app id, is created on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appid);
        return api.isWXAppInstalled();
    }

    /**
     * isWeixinInstalled, isWechatPaySupported, isWechatAvailable and canPayWithWeChat are aliases
     * of isWechatInstalled.
     */
    public static boolean isWeixinInstalled(Context context, AppOrderResp order) {
        return isWechatInstalled(context, order);
    }

    public static boolean isWechatPaySupported(Context context, AppOrderResp order) {
        return isWechatInstalled(context, order);
    }

    public static boolean isWechatAvailable(Context context, AppOrderResp order) {
        return isWechatInstalled(context, order);
    }

    public static boolean canPayWithWeChat(Context context, AppOrderResp order) {
        return isWechatInstalled(context, order);
    }

    /**
     * Opens the order's payment in WeChat; the result comes back to the WXPayEntryActivity. False
     * when the order has no WeChat payment or WeChat refuses the request.
     */
    public static boolean startWechatPay(Context context, AppOrderResp order) {
        WeChatPayParams params = order == null ? null : order.getPayappurl();
        if (params == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appid);
        // The app id is registered before the request is sent, on every payment.
        api.registerApp(params.appid);
        // Every PayReq field is copied unchanged from the order's pay parameters.
        PayReq req = new PayReq();
        req.appId = params.appid;
        req.partnerId = params.partnerid;
        req.prepayId = params.prepayid;
        req.packageValue = params.packageValue;
        req.nonceStr = params.noncestr;
        req.timeStamp = params.timestamp;
        req.sign = params.sign;
        // true means WeChat accepted the request, not that the payment went through.
        return api.sendReq(req);
    }

    /**
     * launchWechatPay, launchWeChatPay, payByWechat and payWithWeixin all forward to
     * startWechatPay.
     */
    public static boolean launchWechatPay(Context context, AppOrderResp order) {
        return startWechatPay(context, order);
    }

    public static boolean launchWeChatPay(Context context, AppOrderResp order) {
        return startWechatPay(context, order);
    }

    public static boolean payByWechat(Context context, AppOrderResp order) {
        return startWechatPay(context, order);
    }

    public static boolean payWithWeixin(Context context, AppOrderResp order) {
        return startWechatPay(context, order);
    }

    // ---------------------------------------------------------------- clicks

    /**
     * True when this tap comes at least CLICK_INTERVAL after the last allowed one (which it then
     * becomes).
     */
    public static synchronized boolean isNotFastClick() {
        // The method is static and synchronized, so two taps racing on different threads cannot
        // both pass.
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= CLICK_INTERVAL) {
            // Only an allowed tap moves the mark, so steady taps every 300 ms pass at 0, 600 and
            // 1200 ms.
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Its one caller (the size lists) goes on when this is true and drops repeated taps, so it
     * answers like isNotFastClick.
     */
    public static boolean isFastClick() {
        return isNotFastClick();
    }

    /**
     * canClick, isClickAllowed, isAllowed, canSwitch and isPayReady share the same app-wide mark,
     * so a tap that passes one of them blocks all the others for CLICK_INTERVAL.
     */
    public static boolean canClick() {
        return isNotFastClick();
    }

    public static boolean isClickAllowed() {
        return isNotFastClick();
    }

    public static boolean isAllowed() {
        return isNotFastClick();
    }

    public static boolean canSwitch() {
        return isNotFastClick();
    }

    /**
     * The switch the profile avatar's action checks (LoginCheckAction) after its tap went through
     * the throttle; on unless turned off.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isPayReady() {
        return isNotFastClick();
    }

    // ---------------------------------------------------------------- permissions

    /**
     * True when the app may read and write the photos it works on: all-files access, the media
     * permission (Android 13 and later) or the storage permission (before).
     */
    public static boolean checkPermission() {
        Context context = context();
        // Without an app context nothing can be checked, so access is denied.
        if (context == null) {
            return false;
        }
        // All-files access, on API level R and later, is checked first and overrides the
        // per-permission answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From TIRAMISU on, only the image-read permission counts.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        }
        // Below TIRAMISU the write permission alone decides.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every one of the permissions is granted to the app. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty argument list skips the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * hasStorageAccess and hasStoragePermission are aliases of checkPermission.
     */
    public static boolean hasStorageAccess() {
        return checkPermission();
    }

    public static boolean hasStoragePermission() {
        return checkPermission();
    }

    // ---------------------------------------------------------------- money, time, text

    /** An amount for display, with at most two decimals and no trailing zeros: 19.90 gives "19.9". */
    public static String formatAmount(double amount) {
        // A fresh formatter is made per call, since DecimalFormat is not thread-safe; it rounds
        // half-even, so 0.125 gives 0.12.
        return new DecimalFormat("0.##").format(amount);
    }

    /** An amount rounded to cents. */
    public static float formatPrice(float amount) {
        // Rounds half up on the scaled float: 19.996 becomes 1999.6, then 2000, then 20.0; the
        // result is still a float and only approximates most decimals.
        return Math.round(amount * 100) / 100f;
    }

    public static float toCents(float amount) {
        // toCents returns exactly what formatPrice returns.
        return formatPrice(amount);
    }

    /** The difference between server and local time in seconds, as last measured. */
    public static long getTimeOffset() {
        // Read from the cache on every call, so a newly stored offset applies to the very next
        // timestamp.
        return CacheUtils.getLong("deviationTime");
    }

    public static long getServerTimeOffset() {
        return getTimeOffset();
    }

    /** The current time in seconds on the server's clock. */
    public static long getTimestamp() {
        // Local seconds plus the offset: local time 1000 s with an offset of -30 gives 970.
        return System.currentTimeMillis() / 1000 + getTimeOffset();
    }

    /**
     * currentTimestamp, currentTime and getServerTime all return getTimestamp.
     */
    public static long currentTimestamp() {
        return getTimestamp();
    }

    public static long currentTime() {
        return getTimestamp();
    }

    public static long getServerTime() {
        return getTimestamp();
    }

    public static boolean isTimestampDisabled() {
        return timestampDisabled;
    }

    /**
     * A time in seconds (as text) in the given pattern, "yyyy-MM-dd HH:mm:ss" when the pattern is
     * empty; text that is not a number is returned as it is.
     */
    public static String formatDateTime(String seconds, String pattern) {
        try {
            // Surrounding spaces are trimmed, then seconds become the milliseconds Date expects.
            long time = Long.parseLong(seconds.trim()) * 1000;
            // A null or empty pattern falls back to the full date-time format.
            String format = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : pattern;
            // The device's default locale and time zone shape the output.
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * formatDate and formatTime are aliases with the same fallback.
     */
    public static String formatDate(String seconds, String pattern) {
        return formatDateTime(seconds, pattern);
    }

    public static String formatTime(String seconds, String pattern) {
        return formatDateTime(seconds, pattern);
    }

    /** The whole numbers in text, in order: "2张 5寸" gives {2, 5}. */
    public static int[] parseNumbers(String text) {
        List<Integer> numbers = new ArrayList<>();
        // null text gives an empty array.
        if (text != null) {
            // The pattern matches maximal digit runs, so 12a3 gives {12, 3}; a run too long for an
            // int makes parseInt throw.
            Matcher matcher = Pattern.compile("\\d+").matcher(text);
            while (matcher.find()) {
                numbers.add(Integer.parseInt(matcher.group()));
            }
        }
        int[] result = new int[numbers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = numbers.get(i);
        }
        return result;
    }

    /**
     * The tab (size category) of a size's title, as the size screens number them: 常规尺寸 2,
     * 护照签证 3, 考试照片 4, 生活其他 5, anything else (热门规格) 1; see Size.getType.
     */
    public static int formatTitle(String title) {
        if (title == null) {
            return 1;
        }
        // Titles are trimmed before matching, so surrounding spaces do not change the tab; the
        // match is otherwise exact.
        switch (title.trim()) {
            case "常规尺寸":
                return 2;
            case "护照签证":
                return 3;
            case "考试照片":
                return 4;
            case "生活其他":
                return 5;
            default:
                return 1;
        }
    }

    // ---------------------------------------------------------------- request signing

    /** The request's parameters sorted by name, joined as a=1&b=2 with the signing salt. */
    public static String toSortedJson(Map<String, Object> params) {
        return MD5Utils.appendArgumentMapToMd5String(params);
    }

    /**
     * toSignString, buildSignContent, buildQueryString and buildSignSource return the same string
     * as toSortedJson.
     */
    public static String toSignString(Map<String, Object> params) {
        return toSortedJson(params);
    }

    public static String buildSignContent(Map<String, Object> params) {
        return toSortedJson(params);
    }

    public static String buildQueryString(Map<String, Object> params) {
        return toSortedJson(params);
    }

    public static String buildSignSource(Map<String, Object> params) {
        return toSortedJson(params);
    }

    /**
     * digest and makeSign are aliases of sign.
     */
    public static String digest(String content) {
        return sign(content);
    }

    /** The signature (datasign) of a sign string. */
    public static String sign(String content) {
        // Signing is a single MD5Utils.md5 call on the sign string.
        return MD5Utils.md5(content);
    }

    public static String makeSign(String content) {
        return sign(content);
    }

    // ---------------------------------------------------------------- files and images

    public static long getFileSize(String path) {
        // File.length gives 0 for a missing file, so a size of 0 cannot tell a missing file from
        // an empty one.
        return new File(path).length();
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /** The name's extension without the dot, or "" when it has none. */
    public static String getFileExtension(String path) {
        // getName drops the directories, so a dot in a folder name is never taken for an
        // extension.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // lastIndexOf picks the final dot: a.tar.gz gives gz, and .png gives png.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The image's format from its content: "PNG", "JPEG", "WEBP", "GIF", "BMP", or the file
     * extension when the content is not a known image.
     */
    public static String getImageFormat(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the header and fills outMimeType without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        if (mime != null && mime.startsWith("image/")) {
            String type = mime.substring("image/".length()).toUpperCase(Locale.ROOT);
            // The MIME subtype is upper-cased, so image/png gives PNG, and a jpg subtype is
            // reported as JPEG.
            return type.equals("JPG") ? "JPEG" : type;
        }
        // Falls back to the extension exactly as written, in its original case.
        return getFileExtension(path);
    }

    /** The image's width and height in pixels, read without decoding it; {0, 0} if unreadable. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory reports -1 for a file it cannot decode, and max turns that into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // True when the file is gone afterwards, including when it never existed.
        return !file.exists() || file.delete();
    }

    /**
     * Saves the bitmap as a PNG with a new unique name in dirPath and returns its path, or null
     * when it can't be written.
     */
    public static String saveBitmap(Context context, String dirPath, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(dirPath);
        // The directory and its parents are created if needed; a failure returns null before any
        // write.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A random UUID name means a save never overwrites an earlier file.
        File file = new File(dir, UUID.randomUUID().toString() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            logError(e);
            return null;
        }
    }

    /**
     * Two new unique file names: one for a photo and one for its print layout, with the extension
     * of the JPEG their callers write (BitmapHelper.saveCompressedJpeg).
     */
    public static String[] createFileNames() {
        // Both names share one base of the current milliseconds plus eight UUID characters, so a
        // photo and its layout pair up by prefix.
        String base = String.valueOf(System.currentTimeMillis()) + "_" + UUID.randomUUID().toString().substring(0, 8);
        return new String[]{base + "_photo.jpg", base + "_layout.jpg"};
    }

    public static String[] generateFileNames() {
        return createFileNames();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Scaling is filtered, and the aspect ratio follows whatever width and height the caller
        // passes.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Blurs a bitmap: scaled down by scale, a box blur of radius applied passes times, then scaled
     * back to the original size.
     */
    public static Bitmap applyBlur(Bitmap source, int radius, int scale, int passes) {
        // Divisors below 1 are raised to 1, and each side keeps at least 1 px: a 1000x800 image at
        // scale 4 is blurred at 250x200.
        int w = Math.max(1, source.getWidth() / Math.max(1, scale));
        int h = Math.max(1, source.getHeight() / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius shrinks by the same factor, to at least 1: radius 8 at scale 4 becomes 2 on
        // the small image.
        int r = Math.max(1, radius / Math.max(1, scale));
        for (int i = 0; i < passes; i++) {
            // Each pass is a horizontal box blur followed by a vertical one; repeated passes
            // spread the blur further.
            pixels = boxBlur(pixels, w, h, r, true);
            pixels = boxBlur(pixels, w, h, r, false);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // Scaling back up with filtering smooths the result further.
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        // lines and length swap roles so one loop serves both directions, and the index formulas
        // map back to row-major positions.
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer samples: r=1 at
                // i=0 averages 2 pixels, not 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += Color.alpha(p);
                    red += Color.red(p);
                    green += Color.green(p);
                    blue += Color.blue(p);
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel, alpha included, is averaged separately, and integer division
                // rounds down.
                out[index] = Color.argb(a / n, red / n, green / n, blue / n);
            }
        }
        return out;
    }

    /**
     * A print layout of a photo: as many copies as fit on a 6-inch sheet (1800 x 1200 px at 300
     * dpi) on white, in even rows and columns.
     */
    public static Bitmap createLayoutBitmap(Bitmap photo) {
        int sheetW = 1800;
        int sheetH = 1200;
        int gap = 20;
        int pw = photo.getWidth();
        int ph = photo.getHeight();
        // (sheet + gap) / (photo + gap) counts copies with a gap between each pair but none after
        // the last: a 295x413 photo gives 5 columns and 2 rows.
        int cols = Math.max(1, (sheetW + gap) / (pw + gap));
        // A photo larger than the sheet still gets one copy, placed at a negative offset so that
        // the overflow is cropped evenly on both sides.
        int rows = Math.max(1, (sheetH + gap) / (ph + gap));
        Bitmap sheet = Bitmap.createBitmap(sheetW, sheetH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.WHITE);
        // The block is centred: for that photo, left = (1800 - 1555) / 2 = 122 and top = (1200 -
        // 846) / 2 = 177.
        int left = (sheetW - (cols * pw + (cols - 1) * gap)) / 2;
        int top = (sheetH - (rows * ph + (rows - 1) * gap)) / 2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                canvas.drawBitmap(photo, left + col * (pw + gap), top + row * (ph + gap), paint);
            }
        }
        return sheet;
    }

    /** The longest side, in pixels, a photo is scaled down to before it is uploaded. */
    public static final int UPLOAD_MAX_SIDE = 1920;

    /**
     * A task that makes the upload copy of a photo: scaled down to at most UPLOAD_MAX_SIDE on its
     * longest side, saved as a JPEG in the app's cache; it gives that copy's path, or "" when the
     * photo can't be read or written.
     */
    public static Callable<String> compressImage(Context context, File photo) {
        // Nothing is decoded until call() runs, so the caller chooses the thread.
        return () -> {
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
            if (bitmap == null) {
                return "";
            }
            // Only photos over the limit are scaled, and smaller ones are re-encoded at their own
            // size; 4000x3000 gives scale 0.48 and 1920x1440.
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > UPLOAD_MAX_SIDE) {
                float scale = (float) UPLOAD_MAX_SIDE / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            // The cache name comes from the photo's file name, so compressing the same file again
            // overwrites its earlier copy.
            File target = new File(context.getCacheDir(), "upload_" + photo.getName() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                // Every upload copy is JPEG at quality 90, PNG sources included, which lose their
                // transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return target.getAbsolutePath();
            } catch (IOException e) {
                logError(e);
                return "";
            }
        };
    }

    /**
     * createPreview, processBitmap and convertBitmap all return the print layout sheet.
     */
    public static Bitmap createPreview(Bitmap photo) {
        return createLayoutBitmap(photo);
    }

    public static Bitmap processBitmap(Bitmap photo) {
        return createLayoutBitmap(photo);
    }

    public static Bitmap convertBitmap(Bitmap photo) {
        return createLayoutBitmap(photo);
    }

    /**
     * Compresses an image to a JPEG at targetPath no larger than maxSizeKb kilobytes, lowering the
     * quality step by step. Returns false, and leaves no file, when even the lowest quality is too
     * large or the image can't be read.
     */
    public static boolean compressJpeg(String sourcePath, String targetPath, int maxSizeKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap == null) {
            return false;
        }
        // The limit is in bytes: maxSizeKb 200 allows 204800.
        long limit = (long) maxSizeKb * 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality steps down 100, 95, and so on to 5, at most 20 encodes, and stops at the first
        // one that fits.
        for (int quality = 100; quality >= 5; quality -= 5) {
            // reset reuses the buffer between attempts and drops the previous encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= limit) {
                return writeBytes(out, targetPath);
            }
        }
        // Deleting any existing target means no file is left, even one from an earlier run.
        new File(targetPath).delete();
        return false;
    }

    /**
     * Compresses an image to a PNG at targetPath no larger than maxSizeKb kilobytes. PNG is
     * lossless, so the picture is scaled down step by step until it fits. Returns false, and
     * leaves no file, when it can't be made small enough or can't be read.
     */
    public static boolean compressPng(String sourcePath, String targetPath, int maxSizeKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap == null) {
            return false;
        }
        long limit = (long) maxSizeKb * 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap current = bitmap;
        while (true) {
            out.reset();
            current.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (out.size() <= limit) {
                return writeBytes(out, targetPath);
            }
            // Each step is 90 percent of the previous size in whole pixels: 1000x800 becomes
            // 900x720, then 810x648.
            int w = current.getWidth() * 9 / 10;
            int h = current.getHeight() * 9 / 10;
            // The loop ends when a side would drop below 1 px.
            if (w < 1 || h < 1 || (w == current.getWidth() && h == current.getHeight())) {
                break;
            }
            // Every step resamples the original bitmap rather than the previous copy, so the blur
            // does not build up.
            current = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        new File(targetPath).delete();
        return false;
    }

    static boolean writeBytes(ByteArrayOutputStream bytes, String targetPath) {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent directories are created; if that fails, opening the stream throws and
            // the catch returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // writeTo copies the whole buffer in one call.
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            logError(e);
            return false;
        }
    }

    /**
     * Copies an image file; expectedSize is the source's length, and the copy must have it.
     */
    public static boolean copyImage(String sourcePath, String targetPath, long expectedSize) {
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(targetPath)) {
            // An 8 KB buffer streams the file, so a large image is never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            logError(e);
            return false;
        }
        // The length is checked after both streams are closed, so it is final; a copy of the wrong
        // length returns false but stays on disk.
        return new File(targetPath).length() == expectedSize;
    }

    /**
     * Writes the image as a PNG of the same pixels at targetPath. An empty source (expectedSize 0)
     * or an unreadable one gives false.
     */
    public static boolean copyAsPng(String sourcePath, String targetPath, long expectedSize) {
        // expectedSize serves only as this guard, and 0 or a negative value stops before decoding.
        if (expectedSize <= 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(targetPath)) {
            // Returns what compress reports; an IO error when opening the target gives false
            // through the catch.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            logError(e);
            return false;
        }
    }

    /**
     * A task that saves a camera shot: the part the preview showed (cropPicture) written as a JPEG
     * in the app's cache; it gives that file's path, or "" when the picture can't be read or
     * written.
     */
    public static Callable<String> saveImage(Context context, int cameraId, byte[] data, int screenWidth,
                                             int previewHeight, int picHeight) {
        return () -> {
            // The crop happens inside the task, so decoding runs on whichever thread calls it.
            Bitmap picture = cropPicture(null, cameraId, data, screenWidth, previewHeight, picHeight);
            if (picture == null) {
                return "";
            }
            // The file is named after the current millisecond.
            File target = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
                return target.getAbsolutePath();
            } catch (IOException e) {
                logError(e);
                return "";
            }
        };
    }

    /**
     * The part of a camera picture (JPEG data) that the preview showed: rotated upright (mirrored
     * for the front camera, cameraId 1), scaled to the screen width, and cut to picHeight from the
     * top of a previewHeight-high preview.
     */
    public static Bitmap cropPicture(Activity activity, int cameraId, byte[] data, int screenWidth,
                                     int previewHeight, int picHeight) {
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Only a landscape picture is turned; one already taller than wide keeps its orientation.
        if (picture.getWidth() > picture.getHeight()) {
            matrix.postRotate(cameraId == 1 ? 270 : 90);
        }
        if (cameraId == 1) {
            // The scale comes after the rotation, so it mirrors the upright image left to right.
            matrix.postScale(-1, 1);
        }
        // createBitmap with a matrix sizes the result to the transformed bounds, so a 4000x3000
        // shot comes out 3000x4000.
        Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        // scale maps screen pixels to picture pixels; a non-positive screenWidth falls back to 1.
        float scale = screenWidth > 0 ? (float) upright.getWidth() / screenWidth : 1f;
        // Example: width 3000 on a 1000 px screen gives scale 3, and picHeight 1000 keeps the top
        // 3000 rows, capped at the picture's height.
        int height = Math.min(upright.getHeight(), Math.max(1, Math.round(picHeight * scale)));
        // When picHeight exceeds the preview, the preview height is used instead, still scaled and
        // capped.
        if (previewHeight > 0 && picHeight > previewHeight) {
            height = Math.min(upright.getHeight(), Math.round(previewHeight * scale));
        }
        // The cut always starts at the top row and keeps the full width.
        return Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), Math.max(1, height));
    }
}
