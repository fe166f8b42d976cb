/*
 * Keeps process-wide editor state in static fields set by initialize, and offers stateless helpers
 * for device checks, paths and URIs, mime types, bitmap sampling and speed-curve length. Until
 * initialize runs, context is null, debug is false and env is empty, so isLowEndDevice answers
 * false. Both path resolvers use parseUri, so a string it accepts as a URI is never rebased.
 */
package com.alvaza.internal.editor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alvaza.models.SpeedCurvePoint;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers of the editor core: its environment (context, debug, features), path and URI
 * resolution, mime types, sampling, speed curves.
 */
public final class EditorUtils {

    /** Supplies the editor's work folder. */
    public interface PathProvider {
        String getPath();
    }

    private static Context context;
    private static boolean debug;
    private static String env = "";
    private static final Set<String> FEATURES = new HashSet<>();

    private EditorUtils() {
    }

    /**
     * @param libraryInfo the library description the editor was loaded with; kept as its
     *                    environment string
     */
    public static void initialize(Context ctx, boolean debuggable, String libraryInfo) {
        // Stores the application context rather than the one passed in, so this static field does
        // not keep a given Activity or Service alive.
        context = ctx != null ? ctx.getApplicationContext() : null;
        debug = debuggable;
        env = libraryInfo != null ? libraryInfo : "";
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getEnv() {
        return env;
    }

    public static boolean isFeatureEnabled(String name) {
        return FEATURES.contains(name);
    }

    /** The package name, version and debuggable flag of the app, as one string. */
    public static String getAppInfo(Context ctx) {
        if (ctx == null) {
            return "";
        }
        ApplicationInfo info = ctx.getApplicationInfo();
        boolean debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Joins the package name, the device SDK level and the debuggable flag with semicolons,
        // e.g. "pkg;30;true". A null ApplicationInfo counts as not debuggable.
        return ctx.getPackageName() + ";" + Build.VERSION.SDK_INT + ";" + debuggable;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLongStatFsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean supportsHighFrameRate() {
        return Runtime.getRuntime().availableProcessors() >= 4;
    }

    public static boolean isLowEndDevice() {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** Rounds a value to the nearest multiple of align (at least one align). */
    public static int alignTo(int value, int align) {
        if (align <= 1) {
            return value;
        }
        // Rounds to the nearest multiple, with halves going up, then raises anything below one
        // align to align. E.g. 1081 at 16 gives 67.56, which rounds to 68, so 1088; 5 at 16 rounds
        // to 0 and becomes 16.
        return Math.max(align, Math.round(value / (float) align) * align);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsSafe(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsSafe(Rect a, Rect b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A content, file or resource URI in the string, or null for a plain path. */
    public static Uri parseUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Only these three schemes count as URIs; http and any other scheme fall through to null
        // and are treated as paths.
        if (path.startsWith("content://") || path.startsWith("file://") || path.startsWith("android.resource://")) {
            return Uri.parse(path);
        }
        return null;
    }

    /** A relative path is taken under the app's files folder; others are kept. */
    public static String resolvePath(Context ctx, String path) {
        // Empty strings, URIs, absolute paths, asset: paths and a missing context are returned
        // untouched. E.g. "clips/a.mp4" becomes the files folder joined with clips/a.mp4.
        if (TextUtils.isEmpty(path) || parseUri(path) != null || path.startsWith("/")
                || path.startsWith("asset:") || ctx == null) {
            return path;
        }
        return new File(ctx.getFilesDir(), path).getAbsolutePath();
    }

    /** A relative path is taken under root; others are kept. */
    public static String resolvePath(String root, String path) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(root) || parseUri(path) != null
                || path.startsWith("/") || path.startsWith("asset:")) {
            return path;
        }
        return new File(root, path).getAbsolutePath();
    }

    /** The mime type by the file's extension, or null. */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // getFileExtensionFromUrl can return empty for names it will not parse, so the text after
        // the last dot is used instead; with no dot the extension is empty.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(ext)) {
            int dot = path.lastIndexOf('.');
            ext = dot >= 0 ? path.substring(dot + 1) : "";
        }
        // Lower-cased with Locale.ROOT, so neither the lookup nor the table below depends on the
        // device locale.
        ext = ext.toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            // This table answers only when the system map has no entry for the extension.
            switch (ext) {
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "png":
                    return "image/png";
                case "webp":
                    return "image/webp";
                case "gif":
                    return "image/gif";
                case "mp4":
                    return "video/mp4";
                case "mp3":
                    return "audio/mpeg";
                default:
                    return null;
            }
        }
        return type;
    }

    /** The largest power of two that keeps the decoded size at or above the target. */
    public static int computeSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        int sample = 1;
        if (options == null || targetWidth <= 0 || targetHeight <= 0) {
            return sample;
        }
        // Doubles the sample while halving once more still meets both targets. E.g. a 4000x3000
        // source for 1000x700 passes at 2 (2000x1500) and at 4 (1000x750) but not at 8 (500 wide),
        // so the result is 4.
        while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The playing time of a source of the given length under a speed curve: each stretch
     * between points plays at the mean of its end speeds; before the first and after the last
     * point the nearest point's speed holds.
     */
    public static long calcCurveDuration(List<SpeedCurvePoint> points, long sourceDuration) {
        if (points == null || points.isEmpty() || sourceDuration <= 0) {
            return sourceDuration;
        }
        double total = 0;
        float lastFactor = 0f;
        // Seeding lastSpeed with the first point makes the stretch before that point play at its
        // own speed.
        float lastSpeed = speedOf(points.get(0));
        for (SpeedCurvePoint p : points) {
            float speed = speedOf(p);
            // A point out of time order gives a zero span, and lastFactor keeps the largest factor
            // seen, so no stretch of the source is counted twice.
            float span = Math.max(0f, p.timeFactor - lastFactor);
            // E.g. points (0, speed 1) and (0.5, speed 3) over 1000 ms add 0.5*1000/2 = 250 here.
            // The tail below then adds 0.5*1000/3 = 166.67, for a total of 417.
            total += span * sourceDuration / ((lastSpeed + speed) / 2f);
            lastFactor = Math.max(lastFactor, p.timeFactor);
            lastSpeed = speed;
        }
        total += Math.max(0f, 1f - lastFactor) * sourceDuration / lastSpeed;
        return Math.round(total);
    }

    public static long getSpeedCurveDuration(List<SpeedCurvePoint> points, long sourceDuration) {
        return calcCurveDuration(points, sourceDuration);
    }

    private static float speedOf(SpeedCurvePoint p) {
        // Zero or negative speeds count as 1, so no divisor is ever zero.
        return p.speed > 0 ? p.speed : 1f;
    }
}
