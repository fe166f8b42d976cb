/*
 * Gathers stateless helpers used across the engine. The rect helpers all rest on
 * fixClipRect(float, int, int, Rect), which finds the largest centred rect of an aspect inside a
 * size; the other overloads and show-rect variants reuse it, turn it into fractions, or invert it
 * to cover instead of fit. Output rects are passed in and overwritten, except zoomRectF and
 * buildSize, which return new ones. The file helpers treat content, file and android.resource
 * strings as URIs and anything else as a plain path.
 */
package com.alvaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Small helpers of the engine: time units, alignment, rect fitting, decoding and file checks.
 * Rects passed as "clip" rects are crops of the source (pixels); "show" rects place content in a
 * frame.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    /** Seconds to whole milliseconds, rounded. */
    public static int s2ms(float seconds) {
        // e.g. 0.5 s gives 500 ms; Math.round saturates at Integer.MAX_VALUE for very large
        // inputs.
        return Math.round(seconds * 1000);
    }

    /** Milliseconds to seconds. */
    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    /** Rounds a value to the nearest multiple of align (at least one align). */
    public static int alignValue(int value, int align) {
        // An align of 1, 0 or below leaves the value unchanged.
        if (align <= 1) {
            return value;
        }
        // Nearest multiple: 1078 with align 16 is 67.375, so 67 * 16 = 1072; values under half an
        // align round to 0 and are then lifted to align.
        int aligned = Math.round(value / (float) align) * align;
        return Math.max(align, aligned);
    }

    /**
     * The largest rect of the given aspect (width / height) inside width x height, centred: the
     * crop that turns the source into that aspect.
     */
    public static void fixClipRect(float aspect, int width, int height, Rect out) {
        // Degenerate input gives the whole source, with negative sizes clamped to 0.
        if (aspect <= 0 || width <= 0 || height <= 0 || Float.isNaN(aspect) || Float.isInfinite(aspect)) {
            out.set(0, 0, Math.max(width, 0), Math.max(height, 0));
            return;
        }
        int w = width;
        // Full width is tried first; 1920x1080 with aspect 1 gives height 1920, too tall, so it
        // falls back to 1080x1080 placed at left 420.
        int h = Math.round(width / aspect);
        if (h > height) {
            h = height;
            w = Math.round(height * aspect);
        }
        // Integer halving puts an odd leftover pixel on the right or bottom.
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        out.set(left, top, left + w, top + h);
    }

    /**
     * As {@link #fixClipRect(float, int, int, Rect)}; with keepCenter and a non-empty rect, the new
     * crop is centred where the old one was (moved back inside the source where needed).
     */
    public static void fixClipRect(float aspect, int width, int height, Rect out, boolean keepCenter) {
        if (!keepCenter || out.isEmpty()) {
            fixClipRect(aspect, width, height, out);
            return;
        }
        // The old centre is read before the rect is replaced.
        int cx = out.centerX();
        int cy = out.centerY();
        fixClipRect(aspect, width, height, out);
        // Shift toward the old centre, limited to keep the crop inside the source: width 1920, new
        // crop 420..1500 (centre 960), old centre 1800 wants 840 but is cut to 420, giving
        // 840..1920.
        int dx = Math.max(-out.left, Math.min(width - out.right, cx - out.centerX()));
        int dy = Math.max(-out.top, Math.min(height - out.bottom, cy - out.centerY()));
        out.offset(dx, dy);
    }

    /** The crop of a source that has the aspect of the given show rect. */
    public static void fixClipRect(RectF showRect, int width, int height, Rect out) {
        // A show rect of zero height gives aspect 0, which falls back to the whole source.
        float aspect = showRect.height() > 0 ? showRect.width() / showRect.height() : 0;
        fixClipRect(aspect, width, height, out);
    }

    /** Content of the given aspect fitted inside width x height, centred, in pixels. */
    public static void fixShowRect(float aspect, int width, int height, Rect out) {
        // Fitting inside is the same computation as cropping, so this reuses fixClipRect.
        fixClipRect(aspect, width, height, out);
    }

    /** Content of the given aspect fitted inside width x height, centred, as fractions 0..1. */
    public static void fixShowRectF(float aspect, int width, int height, RectF out) {
        Rect rect = new Rect();
        fixClipRect(aspect, width, height, rect);
        // An empty size maps to the full unit rect, which also keeps the divisions below from
        // dividing by zero.
        if (width <= 0 || height <= 0) {
            out.set(0, 0, 1, 1);
            return;
        }
        // Aspect 1 in 1920x1080 gives 420..1500 by 0..1080, so 0.21875..0.78125 by 0..1.
        out.set(rect.left / (float) width, rect.top / (float) height,
                rect.right / (float) width, rect.bottom / (float) height);
    }

    /**
     * Content of the given aspect covering width x height (expanding past the shorter side),
     * centred, in pixels; the overflow gives negative left/top.
     */
    public static void fixShowRectByExpanding(float aspect, int width, int height, RectF out) {
        if (aspect <= 0 || width <= 0 || height <= 0 || Float.isNaN(aspect) || Float.isInfinite(aspect)) {
            out.set(0, 0, Math.max(width, 0), Math.max(height, 0));
            return;
        }
        float w = width;
        // Opposite of fitting: start at full width and grow to full height if short; aspect 1 in
        // 1920x1080 gives 1920x1920 with top -420.
        float h = width / aspect;
        if (h < height) {
            h = height;
            w = height * aspect;
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        out.set(left, top, left + w, top + h);
    }

    /** A new rect scaled about the centre of the given one. */
    public static RectF zoomRectF(RectF rect, float scaleX, float scaleY) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        // Half sizes are scaled so the centre stays put; scale 2 on 0..100 gives -50..150.
        float hw = rect.width() * scaleX / 2f;
        float hh = rect.height() * scaleY / 2f;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    /**
     * A rect of the given ratio (width / height) whose shorter side is the shorter side of
     * minSize.
     */
    public static Rect buildSize(float ratio, Rect minSize) {
        // Ratio 1.5 with minSize 1280x720 gives 1080x720; ratio 0.5 gives 720x1440.
        int min = Math.min(minSize.width(), minSize.height());
        if (ratio >= 1) {
            return new Rect(0, 0, Math.round(min * ratio), min);
        }
        return new Rect(0, 0, min, Math.round(min / ratio));
    }

    /** The largest power of two that keeps the decoded size at or above the target. */
    public static int getInSampleSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        int sample = 1;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return sample;
        }
        // Doubling stops before either side would drop below its target: 4000x3000 to 1000x750
        // gives 4, since 8 would leave 500x375. A target of 0 or less gives 1.
        while (srcWidth / (sample * 2) >= targetWidth && srcHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static boolean isUri(String path) {
        // A case-sensitive prefix test; a plain path such as /sdcard/a.mp4 is not a URI.
        return path != null && (path.startsWith("content://") || path.startsWith("file://")
                || path.startsWith("android.resource://"));
    }

    /** Whether the file or URI exists and can be opened. */
    public static boolean existsFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (isUri(path)) {
            Uri uri = Uri.parse(path);
            // file URIs are checked on disk directly and need no context.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath() != null && new File(uri.getPath()).exists();
            }
            if (context == null) {
                return false;
            }
            try {
                // Opening a stream is the existence test for content and resource URIs; it is
                // closed at once, and any exception, a missing file included, returns false.
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    in.close();
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
        return new File(path).exists();
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process and
        // user.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Bitmap sysDecodeImageFile(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 become 1, a full-size decode; BitmapFactory returns null when the file
        // cannot be decoded.
        options.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** The first frame of a video, or null. */
    public static Bitmap sysDecodeVideoFile(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Time 0 in microseconds; with no option given the retriever picks a sync frame near
            // that time.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released on every path; an error from release is swallowed so it never replaces
                // the returned frame.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
