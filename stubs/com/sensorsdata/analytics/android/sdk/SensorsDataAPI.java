/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the SDK's entry point. Each tracked event or profile change becomes one row of the
 * SDK's data format ({"_track_id", "time", "type", "event", "distinct_id", "properties"}), is kept in
 * the DbAdapter store and is posted, as a JSON array, to the collector URL given at start; rows the
 * collector took (a 2xx answer) leave the store. Before start (or with no http URL) nothing is sent;
 * before start nothing is recorded either, as with the SDK's empty instance.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.data.adapter.DbAdapter;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final String TABLE_EVENTS = "events";
    private static final int FLUSH_BULK = 50;

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final Random random = new Random();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SA.Sender");
        t.setDaemon(true);
        return t;
    });
    private volatile Context context;
    private volatile SAConfigOptions options;
    private volatile String anonymousId;
    private volatile String loginId;

    SensorsDataAPI() {
    }

    /** Starts the SDK: later events are recorded and sent to options' collector URL. */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.options = options;
        INSTANCE.anonymousId = readAnonymousId(app);
        INSTANCE.context = app;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    /** The login id when logged in, otherwise the anonymous id; null before start. */
    public String getDistinctId() {
        if (!TextUtils.isEmpty(loginId)) {
            return loginId;
        }
        return anonymousId;
    }

    public void login(String loginId) {
        if (context == null || TextUtils.isEmpty(loginId) || loginId.equals(this.loginId)) {
            return;
        }
        this.loginId = loginId;
        record("track_signup", "$SignUp", new JSONObject());
    }

    public void logout() {
        this.loginId = null;
    }

    /** Whether the SDK logs each event it records (the start options' log switch). */
    public boolean isDebugMode() {
        // In the SDK, isDebugMode reports the debug mode chosen at start, which is a setting apart
        // from the log switch. In this stub the two are the same.
        SAConfigOptions o = options;
        return o != null && o.logEnabled;
    }

    /** Whether events of this SensorsAnalyticsAutoTrackEventType are tracked on their own. */
    public boolean isAutoTrackEventTypeEnabled(int eventType) {
        SAConfigOptions o = options;
        return context != null && o != null && (o.autoTrackEventType & eventType) != 0;
    }

    public void track(String eventName, JSONObject properties) {
        record("track", eventName, properties);
    }

    public void track(String eventName) {
        record("track", eventName, null);
    }

    /** Tracks a page view ($AppViewScreen); url becomes $url when given. */
    public void trackViewScreen(String url, JSONObject properties) {
        JSONObject p = copy(properties);
        try {
            if (!TextUtils.isEmpty(url)) {
                p.put("$url", url);
            }
        } catch (Exception e) {
            // keeps what was copied
        }
        record("track", "$AppViewScreen", p);
    }

    public void profileSet(JSONObject properties) {
        record("profile_set", null, properties);
    }

    public void profileSetOnce(JSONObject properties) {
        record("profile_set_once", null, properties);
    }

    public void profileIncrement(String property, Number value) {
        JSONObject p = new JSONObject();
        try {
            p.put(property, value);
        } catch (Exception e) {
            return;
        }
        record("profile_increment", null, p);
    }

    public void profileIncrement(Map<String, ? extends Number> properties) {
        record("profile_increment", null, new JSONObject(properties));
    }

    /** Sends the rows waiting in the store to the collector, in the background. */
    public void flush() {
        if (context == null) {
            return;
        }
        sender.execute(this::send);
    }

    private void record(String type, String eventName, JSONObject properties) {
        Context app = context;
        if (app == null) {
            return;
        }
        try {
            JSONObject props = presetProperties(app);
            JSONObject given = copy(properties);
            for (Iterator<String> it = given.keys(); it.hasNext(); ) {
                String key = it.next();
                props.put(key, given.get(key));
            }
            JSONObject row = new JSONObject();
            row.put("_track_id", random.nextInt());
            row.put("time", System.currentTimeMillis());
            row.put("type", type);
            if (eventName != null) {
                row.put("event", eventName);
            }
            row.put("distinct_id", getDistinctId());
            row.put("anonymous_id", anonymousId);
            if (!TextUtils.isEmpty(loginId)) {
                row.put("login_id", loginId);
            }
            row.put("properties", type.startsWith("profile") ? given : props);
            DbAdapter.getInstance().addJSON(TABLE_EVENTS, row);
            if (isDebugMode()) {
                Log.i(TAG, row.toString());
            }
        } catch (Exception e) {
            Log.w(TAG, "event not recorded: " + eventName, e);
            return;
        }
        // Every recorded row starts a send here. The SDK instead waits until enough rows are
        // stored or until its flush interval has passed.
        flush();
    }

    private void send() {
        SAConfigOptions o = options;
        if (o == null || TextUtils.isEmpty(o.serverUrl) || !o.serverUrl.startsWith("http")) {
            return;
        }
        DbAdapter db = DbAdapter.getInstance();
        while (true) {
            String[] data = db.generateDataString(TABLE_EVENTS, FLUSH_BULK, false);
            if (data == null) {
                return;
            }
            if (!post(o.serverUrl, data[1])) {
                return;
            }
            db.cleanupEvents(data[0], TABLE_EVENTS);
        }
    }

    private boolean post(String serverUrl, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The SDK posts its batches as form data, gzip-compressed and Base64-encoded. This
            // stub posts the JSON array as plain text.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream sink = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    sink.write(buf, 0, n);
                }
                in.close();
            }
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w(TAG, "collector not reached: " + serverUrl, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static JSONObject presetProperties(Context context) throws Exception {
        JSONObject p = new JSONObject();
        p.put("$lib", "Android");
        p.put("$os", "Android");
        p.put("$os_version", Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);
        p.put("$manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
        p.put("$model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                p.put("$app_version", info.versionName);
            }
        } catch (Exception e) {
            // no version known
        }
        return p;
    }

    private static JSONObject copy(JSONObject properties) {
        if (properties == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(properties.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The device's Android id, else a random id kept in the SDK's preferences. */
    private static String readAnonymousId(Context context) {
        String id = SensorsDataUtils.getIdentifier(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("com.sensorsdata.analytics.android.sdk.SensorsDataAPI", Context.MODE_PRIVATE);
        id = sp.getString("events_distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("events_distinct_id", id).apply();
        }
        return id;
    }
}
