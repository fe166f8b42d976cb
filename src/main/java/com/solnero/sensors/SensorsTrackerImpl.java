/*
 * Turns each typed tracker call into one analytics event. The public methods gather their values
 * as a bean or as a map of hd_ keys and hand them to track, which assembles the JSON properties
 * and sends the event through SensorsDataAPI. Some calls also update a user profile through
 * SensorsProfileAction, keeping first-visit and first-paid dates in a shared preferences file. Two
 * values set by earlier calls shape later ones: adsAnalysisMode decides whether activations,
 * orders and paid payments go on to reportOCPC, and the oaid from trackOAID is attached to events,
 * profiles and reports.
 */
package com.solnero.sensors;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solnero.sensors.action.SensorsAdAction;
import com.solnero.sensors.action.SensorsProfileAction;
import com.solnero.sensors.bean.CommonAttribute;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdEventRefund;
import com.solnero.sensors.bean.HdEventRenew;
import com.solnero.sensors.bean.HdEventUnsubs;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdNotifyPlatform;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdPaymentResult;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdSubsResult;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.ProfileActivity;
import com.solnero.sensors.bean.ProfileLaunch;
import com.solnero.sensors.bean.ProfileLogin;
import com.solnero.sensors.bean.ProfilePayment;
import com.solnero.sensors.bean.SensorNotification;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;
import com.solnero.sensors.net.SensorsHttpRequest;
import com.solnero.sensors.utils.ChannelUtil;
import com.solnero.sensors.utils.OCPCUtils;
import com.solnero.sensors.utils.SensorsThreadPoolWrapper;
import com.solnero.sensors.utils.SensorsUtil;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 神策追踪实现: every event carries the common attributes, the fields of its bean (the public
 * field names are the property keys, enum values their names) and the context properties set for
 * that event, and is tracked through the analytics SDK under the HdEvent name. In ads analysis mode
 * activation (event type 1), orders (5) and paid payments (6) are also reported to the OCPC
 * attribution server.
 */
public class SensorsTrackerImpl implements SensorsTracker {

    /** OCPC event types: activation, order, payment. */
    public static final int EVENT_TYPE_ACTIVITY = 1;
    public static final int EVENT_TYPE_ORDER = 5;
    public static final int EVENT_TYPE_PAYMENT = 6;

    /**
     * The same preferences file ChannelUtil uses; the first-visit and first-paid dates are kept in
     * it beside the cached channel.
     */
    private static final String SP_FILE = "sensor_shared_file";

    public final Application application;
    public final boolean isDebug;
    public final TrackLogger trackLogger;
    /**
     * Starts false, so no OCPC report is made until isOpenAdsAnalysMode turns it on; it is read at
     * each call, so a change affects only later calls.
     */
    public volatile boolean adsAnalysisMode;
    /**
     * Empty until trackOAID runs; track leaves an empty oaid out of the event, but profiles and
     * OCPC reports get it as it is.
     */
    public volatile String oaid = "";

    public SensorsTrackerImpl(Application application, boolean isDebug, TrackLogger trackLogger) {
        this.application = application;
        this.isDebug = isDebug;
        this.trackLogger = trackLogger;
    }

    @Override
    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    /**
     * Tracks the launch and updates the visit profile: the first visit date is kept from the first
     * launch, the last one is now, and the visit count grows by one.
     */
    @Override
    public void trackLaunch(Application application, HdContextProperties hdContextProperties) throws Exception {
        // The first launch stores its own time as the first visit date, and later launches read it
        // back, so the date is never changed after the first write; apply updates the in-memory
        // value at once.
        SharedPreferences sp = application.getSharedPreferences(SP_FILE, Application.MODE_PRIVATE);
        String now = SensorsUtil.getLocalDate2String(System.currentTimeMillis(), SensorsUtil.TIME_FORMAT);
        String first = sp.getString("hd_first_visit_date", "");
        if (TextUtils.isEmpty(first)) {
            first = now;
            sp.edit().putString("hd_first_visit_date", first).apply();
        }
        ProfileLaunch profileLaunch = new ProfileLaunch();
        profileLaunch.setAttribute(first, now, 1, null);
        SensorsProfileAction.profileLaunch(profileLaunch);
        // The profile is updated before the Launch event is sent, so if the profile call throws,
        // no event is tracked.
        track(HdEvent.Launch, null, null, hdContextProperties);
    }

    @Override
    public void trackAppOpenNotification(SensorNotification notification, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.AppOpenNotification, notification, null, hdContextProperties);
    }

    /**
     * Only sets the flag; nothing tracked earlier is reported again.
     */
    @Override
    public void isOpenAdsAnalysMode(boolean showAdAnalysis) {
        this.adsAnalysisMode = showAdAnalysis;
    }

    /**
     * The shorter overloads fill in event type 1 and no callback as needed; all of them end in the
     * four-argument trackActivity.
     */
    @Override
    public void trackActivity(String name, HdContextProperties hdContextProperties) throws Exception {
        trackActivity(name, EVENT_TYPE_ACTIVITY, null, hdContextProperties);
    }

    @Override
    public void trackActivity(String name, OCPCCallBack ocpcCallBack, HdContextProperties hdContextProperties) throws Exception {
        trackActivity(name, EVENT_TYPE_ACTIVITY, ocpcCallBack, hdContextProperties);
    }

    @Override
    public void trackActivity(String name, int eventType, HdContextProperties hdContextProperties) throws Exception {
        trackActivity(name, eventType, null, hdContextProperties);
    }

    /**
     * Activation: name is the manifest meta-data key that holds the channel when the APK carries
     * no channel of its own. The device profile is set, the Activity event tracked, and in ads
     * analysis mode the activation is reported to OCPC, whose reply goes to ocpcCallBack; outside
     * that mode the callback hears null at once.
     */
    @Override
    public void trackActivity(String name, int eventType, OCPCCallBack ocpcCallBack, HdContextProperties hdContextProperties) throws Exception {
        // The channel is resolved once and used for the profile, the hd_app_store property and the
        // OCPC report alike.
        String channel = channel(name);
        String androidId = SensorsUtil.getAndroidId(application);
        ProfileActivity profileActivity = new ProfileActivity();
        // oaid is whatever trackOAID stored before this call; if trackActivity runs first, it is
        // empty here.
        profileActivity.setAttribute("Android", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, null, channel,
                String.valueOf(OCPCUtils.getHD_APP_PLATFORM()), OCPCUtils.getHD_APP_ID(application),
                SensorsUtil.getVersionName(application), null, SensorsUtil.getIMEI(application), androidId, oaid);
        SensorsProfileAction.profileSetActivity(profileActivity);

        Map<String, Object> extra = new HashMap<>();
        extra.put("hd_app_store", channel);
        // eventType is passed on as given, e.g. a caller passing 5 gets an Activity event with
        // hd_event_type 5 and, in ads mode, an OCPC report of type 5 with no price.
        extra.put("hd_event_type", eventType);
        track(HdEvent.Activity, null, extra, hdContextProperties);

        if (adsAnalysisMode) {
            reportOCPC(eventType, null, ocpcCallBack, channel);
        } else if (ocpcCallBack != null) {
            ocpcCallBack.ocpcActivityCallBack(null);
        }
    }

    @Override
    public void trackOAID(String oaid) throws Exception {
        // Null is stored as "", so track then leaves the oaid out; the ProfileActivity sent here
        // carries only the oaid.
        this.oaid = oaid == null ? "" : oaid;
        ProfileActivity profileActivity = new ProfileActivity();
        profileActivity.setOaid(this.oaid);
        SensorsProfileAction.profileSetActivity(profileActivity);
    }

    /** The product id goes into the X-Product header of the attribution requests. */
    @Override
    public void trackProductId(String productId) throws Exception {
        // A static field, so the value is shared by every later request; null is stored as "".
        SensorsHttpRequest.productId = productId == null ? "" : productId;
    }

    @Override
    public void trackUpdate(String oldVersionName, String newVersionName, float fileSize, HdContextProperties hdContextProperties) throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("hd_old_version", oldVersionName);
        extra.put("hd_new_version", newVersionName);
        // track drops only null values, so a size of 0 is still sent.
        extra.put("hd_size", fileSize);
        track(HdEvent.HdEventUpdate, null, extra, hdContextProperties);
    }

    /**
     * The shorter overloads pass null for the task id and error message, and track leaves those
     * keys out.
     */
    @Override
    public void trackTask(String taskName, float timeSpan, HdTaskResult taskResult, HdContextProperties hdContextProperties) throws Exception {
        trackTask(null, taskName, timeSpan, taskResult, null, hdContextProperties);
    }

    @Override
    public void trackTask(String taskId, String taskName, float timeSpan, HdTaskResult taskResult, HdContextProperties hdContextProperties) throws Exception {
        trackTask(taskId, taskName, timeSpan, taskResult, null, hdContextProperties);
    }

    @Override
    public void trackTask(String taskId, String taskName, float timeSpan, HdTaskResult taskResult, String errorMsg, HdContextProperties hdContextProperties) throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("hd_task_id", taskId);
        extra.put("hd_name", taskName);
        extra.put("hd_time_span", timeSpan);
        // Results go in by name, e.g. HdTaskResult.Fail becomes "Fail"; a null result leaves
        // hd_result out.
        extra.put("hd_result", taskResult == null ? null : taskResult.name());
        extra.put("hd_error_msg", errorMsg);
        track(HdEvent.Task, null, extra, hdContextProperties);
    }

    /** Also reports the order (event type 5, totalYuan) to OCPC in ads analysis mode. */
    @Override
    public void trackOrder(HdOrder hdOrder, int totalYuan, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.Order, hdOrder, null, hdContextProperties);
        if (adsAnalysisMode) {
            // totalYuan is widened to float, e.g. 30 becomes 30.0.
            reportOCPC(EVENT_TYPE_ORDER, (float) totalYuan, null);
        }
    }

    /**
     * This overload never reports to OCPC, whatever the mode.
     */
    @Override
    public void trackOrder(HdOrder hdOrder, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.Order, hdOrder, null, hdContextProperties);
    }

    /** Also reports a paid payment (event type 6, totalYuan) to OCPC in ads analysis mode. */
    @Override
    public void trackPayment(HdPayment payment, int totalYuan, HdContextProperties hdContextProperties) throws Exception {
        // The event and the profile update come first; OCPC then gets only a Success, so a Cancel
        // or Fail is tracked but not reported.
        trackPayment(payment, hdContextProperties);
        if (adsAnalysisMode && payment.getHd_result() == HdPaymentResult.Success) {
            reportOCPC(EVENT_TYPE_PAYMENT, (float) totalYuan, null);
        }
    }

    /**
     * A paid payment also updates the payment profile: first and last paid date, one more paid
     * order and the paid amount added to the consumption.
     */
    @Override
    public void trackPayment(HdPayment payment, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.Payment, payment, null, hdContextProperties);
        // A null payment throws NullPointerException here, after the Payment event has already
        // gone out with no bean properties.
        if (payment.getHd_result() == HdPaymentResult.Success) {
            SharedPreferences sp = application.getSharedPreferences(SP_FILE, Application.MODE_PRIVATE);
            String now = SensorsUtil.getLocalDate2String(System.currentTimeMillis(), SensorsUtil.TIME_FORMAT);
            ProfilePayment profilePayment = new ProfilePayment();
            Float paid = payment.getHd_paid_amount();
            // The first paid date falls back to now, so the very first paid payment reports now as
            // both first and last date; a null paid amount counts as 0.
            profilePayment.setAttribute(sp.getString("hd_first_paid_date", now), now, 1, paid == null ? 0f : paid);
            // Presence, not the value read, decides, so the first paid date is written once and
            // never overwritten.
            if (!sp.contains("hd_first_paid_date")) {
                sp.edit().putString("hd_first_paid_date", now).apply();
            }
            SensorsProfileAction.profilePayment(profilePayment);
        }
    }

    /**
     * A successful login with a user id logs the SDK in under that id and sets the user profile,
     * with the location from the area service when the calling thread can receive its answer.
     */
    @Override
    public void trackLogin(SensorsUserProfile sensorsUserProfile, HdLoginType loginType, String pluginProject,
                           String subPluginProject, HdLoginResult loginResult, HdContextProperties hdContextProperties) throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("hd_login_type", loginType == null ? null : loginType.name());
        extra.put("hd_plugin_project", pluginProject);
        extra.put("hd_sub_plugin_project", subPluginProject);
        extra.put("hd_result", loginResult == null ? null : loginResult.name());
        track(HdEvent.Login, null, extra, hdContextProperties);
        // A failed login, a missing profile or an empty uid stops here after the Login event,
        // leaving the SDK's login id unchanged.
        if (loginResult != HdLoginResult.Success || sensorsUserProfile == null || TextUtils.isEmpty(sensorsUserProfile.getUid())) {
            return;
        }
        SensorsDataAPI.sharedInstance().login(sensorsUserProfile.getUid());
        // A thread without a Looper could not receive the Handler.Callback answer, so the profile
        // is set at once, without location.
        if (Looper.myLooper() == null) {
            SensorsProfileAction.doSensorsUserProfile(application, new ProfileLogin(), sensorsUserProfile, null);
            return;
        }
        // The answer arrives later as a Message whose obj is the raw response text; areaData keeps
        // only its data object.
        SensorsThreadPoolWrapper.getInstance().requestArea(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                SensorsProfileAction.doSensorsUserProfile(application, new ProfileLogin(), sensorsUserProfile, areaData((String) msg.obj));
                return true;
            }
        }, SensorsUtil.REQUEST_EARER_RESULT);
    }

    @Override
    public void trackHdEventCashier(HdCashier hdCashier, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventCashier, hdCashier, null, hdContextProperties);
    }

    @Override
    public void trackHdEventClick(HdClick hdClick, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventClick, hdClick, null, hdContextProperties);
    }

    @Override
    public void trackHdEventFile(HdFile hdFile, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventFile, hdFile, null, hdContextProperties);
    }

    @Override
    public void trackHdEventView(HdView hdView, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventView, hdView, null, hdContextProperties);
    }

    @Override
    public void trackHdEventRefund(HdEventRefund hdEventRefund, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventRefund, hdEventRefund, null, hdContextProperties);
    }

    @Override
    public void trackHdEventRenew(HdEventRenew hdEventRenew, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventRenew, hdEventRenew, null, hdContextProperties);
    }

    @Override
    @Deprecated
    public void trackHdEventSubs(HdNotifyPlatform notifyPlatform, String mobileno, String username, String openId, String remark,
                                 HdSubsResult subsResult, Long totalAmount, HdContextProperties hdContextProperties) throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("hd_notify_platform", notifyPlatform == null ? null : notifyPlatform.name());
        extra.put("hd_mobileno", mobileno);
        extra.put("hd_username", username);
        extra.put("hd_open_id", openId);
        extra.put("hd_remark", remark);
        extra.put("hd_result", subsResult == null ? null : subsResult.name());
        // totalAmount is a boxed Long: null leaves hd_total_amount out, while 0 is sent as 0.
        extra.put("hd_total_amount", totalAmount);
        track(HdEvent.HdEventSubs, null, extra, hdContextProperties);
    }

    @Override
    public void trackHdEventUnsubs(HdEventUnsubs hdEventUnsubs, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventUnsubs, hdEventUnsubs, null, hdContextProperties);
    }

    @Override
    public void trackHdEventShare(HdShare hdShare, HdContextProperties hdContextProperties) throws Exception {
        track(HdEvent.HdEventShare, hdShare, null, hdContextProperties);
    }

    /**
     * Builds the event's properties (common attributes, bean fields, extra values, the event's
     * context properties, later ones replacing earlier keys; null values left out) and tracks it.
     */
    private void track(HdEvent event, Object bean, Map<String, Object> extra, HdContextProperties hdContextProperties) throws Exception {
        JSONObject properties = new JSONObject();
        properties.put(CommonAttribute.HD_APP_ID, OCPCUtils.getHD_APP_ID(application));
        properties.put(CommonAttribute.HD_APP_PLATFORM, OCPCUtils.getHD_APP_PLATFORM());
        properties.put(CommonAttribute.HD_ANDROID_ID, SensorsUtil.getAndroidId(application));
        if (!TextUtils.isEmpty(oaid)) {
            properties.put(CommonAttribute.HD_OAID, oaid);
        }
        // The locale is read for each event, so a language change shows from the next event; e.g.
        // language zh and country CN give "zh_CN".
        Locale locale = Locale.getDefault();
        properties.put(CommonAttribute.HD__L10N_LANGUAGE, locale.getLanguage());
        properties.put(CommonAttribute.HD__L10N_COUNTRY, locale.getCountry());
        properties.put(CommonAttribute.HD__L10N_LOCALE, locale.getLanguage() + "_" + locale.getCountry());
        if (bean != null) {
            // getFields returns public fields only, inherited public ones included, so private
            // fields behind getters are never sent.
            for (Field field : bean.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // If the field can't be read, the exception leaves track and the event is not
                // sent.
                Object value = field.get(bean);
                if (value != null) {
                    properties.put(field.getName(), value instanceof Enum ? ((Enum<?>) value).name() : value);
                }
            }
        }
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                if (entry.getValue() != null) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (hdContextProperties != null) {
            // Only the properties that HdContextProperties returns for this event are added.
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(event));
        }
        SensorsDataAPI.sharedInstance().track(event.name(), properties);
        // In debug builds the final JSON is also written to TrackLogger under the event name.
        if (isDebug) {
            trackLogger.log(event.name(), properties.toString());
        }
    }

    /**
     * Orders and payments come here: the channel is the APK's or "", with no manifest meta-data
     * fallback as in trackActivity.
     */
    private void reportOCPC(int eventType, Float price, OCPCCallBack ocpcCallBack) {
        reportOCPC(eventType, price, ocpcCallBack, ChannelUtil.getChannel(application, ""));
    }

    private void reportOCPC(int eventType, Float price, OCPCCallBack ocpcCallBack, String channel) {
        String appId = OCPCUtils.getHD_APP_ID(application);
        String androidId = SensorsUtil.getAndroidId(application);
        String version = SensorsUtil.getVersionName(application);
        // The callback overload is used only when there is a callback to answer; the other
        // arguments are the same in both.
        if (ocpcCallBack != null) {
            SensorsAdAction.sendOCPC(application, androidId, appId, oaid, price, version, channel,
                    String.valueOf(eventType), isDebug, 0, ocpcCallBack);
        } else {
            SensorsAdAction.sendOCPC(application, androidId, appId, oaid, price, version, channel,
                    String.valueOf(eventType), isDebug, 0);
        }
    }

    /** The channel from the APK, else the manifest meta-data under key, else "". */
    private String channel(String key) {
        String channel = ChannelUtil.getChannel(application, "");
        // The APK channel wins even when a key is given; with no APK channel and an empty key, ""
        // is returned without asking the package manager.
        if (!TextUtils.isEmpty(channel) || TextUtils.isEmpty(key)) {
            return channel;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is turned into text, e.g. an integer 1001 becomes "1001".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            // A failed lookup is printed and falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    /** The area service answers {"code", "data": {...}}: the location fields are in data. */
    private static String areaData(String response) {
        // Empty answers pass through unchanged, and so does text that isn't JSON or has no data
        // object; e.g. {"code":0,"data":{"city":"x"}} gives {"city":"x"}.
        if (TextUtils.isEmpty(response)) {
            return response;
        }
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            return data != null ? data.toString() : response;
        } catch (Exception e) {
            return response;
        }
    }
}
