/*
 * Tracks matting sessions by handle in a static map guarded by the class lock, and runs each frame
 * through PlainMatting. A session is opened from a parcel of options, used by process and dropped
 * by close. Handles count up from 1, which leaves 0 free to mean failure.
 */
package com.alvaza.internal.matting;

import android.graphics.Bitmap;

import com.alvaza.internal.editor.utils.ParcelWrapper;

import engine.PlainMatting;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry points of the matting library. The library itself (a model run natively) can't be
 * had; its calls go to the plain stand-in {@link PlainMatting}, which separates the subject by
 * colour distance from the background.
 */
public final class MattingBase {

    private static final Map<Long, int[]> SESSIONS = new HashMap<>();
    private static long nextHandle = 1;

    private MattingBase() {
    }

    /**
     * Opens a matting session from the marshalled options (type, model path, param path, input
     * width, input height, extra).
     *
     * @return the session handle, or 0 when the options cannot be read
     */
    public static synchronized long native_mattingInit(byte[] options, boolean debug) {
        if (options == null || options.length == 0) {
            return 0;
        }
        ParcelWrapper parcel = ParcelWrapper.obtain();
        try {
            parcel.unmarshall(options, 0, options.length);
            int modelType = parcel.readInt();
            // The two path strings are read only to move past them; the extra field after the size
            // is never read.
            parcel.readString();
            parcel.readString();
            int inputWidth = parcel.readInt();
            int inputHeight = parcel.readInt();
            long handle = nextHandle++;
            SESSIONS.put(handle, new int[]{modelType, inputWidth, inputHeight});
            return handle;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Writes the matte of input into output.
     *
     * @return 0 or above on success, negative on failure (unknown session, bad bitmaps)
     */
    public static int native_mattingProcess(long handle, Bitmap input, Bitmap output) {
        // The lock covers only the lookup, so processing runs unlocked and a close during it does
        // not stop the frame.
        synchronized (MattingBase.class) {
            if (!SESSIONS.containsKey(handle)) {
                return -1;
            }
        }
        return PlainMatting.process(input, output);
    }

    public static synchronized void native_mattingClose(long handle) {
        // Removing an unknown handle does nothing.
        SESSIONS.remove(handle);
    }
}
