/*
 * Finds the distribution channel in three steps, cheapest first. It checks a static in-memory
 * value, then a preferences cache valid only while the app's version name matches the one stored
 * with it, and last scans the installed APK's zip entries. Only a found channel is cached. An APK
 * without one is therefore scanned again on every call, and defaultChannel is returned each time.
 */
package com.solnero.sensors.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号: reads the channel that packaging wrote into the APK as an empty entry
 * "META-INF/channel_NAME", and keeps it for the installed version so the APK is read once.
 */
public class ChannelUtil {
    private static final String CHANNEL_PREFIX = "META-INF/channel_";
    private static final String SP_FILE = "sensor_shared_file";
    private static final String SP_CHANNEL = "sensor_channel";
    private static final String SP_VERSION = "sensor_channel_version";

    /**
     * Process-wide and never cleared, so the first channel found is returned for the rest of the
     * process.
     */
    private static String mChannel;

    /**
     * Returns the channel, or defaultChannel when the APK carries none.
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        String version = SensorsUtil.getVersionName(context);
        String cached = sp.getString(SP_CHANNEL, "");
        // A version change, e.g. stored 1.2 against installed 1.3, skips the cache and rescans the
        // APK.
        if (!TextUtils.isEmpty(cached) && TextUtils.equals(version, sp.getString(SP_VERSION, null))) {
            mChannel = cached;
            return mChannel;
        }
        String channel = readChannel(context.getApplicationInfo().sourceDir);
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }
        mChannel = channel;
        // Channel and version are stored together so that the version check above can later tell
        // whether the cache still applies.
        sp.edit().putString(SP_CHANNEL, channel).putString(SP_VERSION, version).apply();
        return mChannel;
    }

    private static String readChannel(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return "";
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry wins, and a bare prefix with nothing after it is
                // skipped; e.g. META-INF/channel_abc gives "abc".
                if (name.startsWith(CHANNEL_PREFIX) && name.length() > CHANNEL_PREFIX.length()) {
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (Exception e) {
            // not an APK that can be read: no channel
        } finally {
            // The zip is closed on every path, including the early return from inside the loop.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }
}
