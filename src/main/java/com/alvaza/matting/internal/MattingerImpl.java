/*
 * Drives the native matting engine through one handle. The constructor initialises the handle from
 * the marshalled options, process wraps a pass in a background MattingTaskBitmap, and processSync
 * does the pass on the caller's thread. close or finalize releases the handle. Processing and
 * closing lock the same object, so the handle is not freed while a pass is using it.
 */
package com.alvaza.matting.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.matting.MattingBase;
import com.alvaza.matting.InputImage;
import com.alvaza.matting.MattingResult;
import com.alvaza.matting.Mattinger;
import com.alvaza.matting.MattingerFactory;
import com.alvaza.matting.tasks.MattingTask;
import com.alvaza.utils.Log;

public class MattingerImpl implements Mattinger {


    static {
        if (!CoreHelper.isLoadLibrayExternal()) {
            System.loadLibrary("AlvaZaInfer");
        }
    }

    /**
     * Zero means closed; a pass on a zero handle yields no result.
     */
    public long nativeHandle;

    public MattingerImpl(MattingerFactory.MattingerOption option) {
        nativeHandle = MattingBase.native_mattingInit(option.marshall(), LogUtil.isDebug());
    }

    @Override
    public synchronized void close() {
        // The zero check and the reset make repeated close calls, including the one from finalize,
        // free the handle only once.
        if (nativeHandle != 0) {
            MattingBase.native_mattingClose(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public MattingTask<MattingResult> process(@NonNull InputImage inputImage) {
        return new MattingTaskBitmap(inputImage, this).execute();
    }

    @Nullable
    @Override
    public MattingResult processSync(@NonNull InputImage inputImage) {
        MattingResult result = null;
        Bitmap bitmap;
        Log.d("AlvaZa(MattingTask)", "Matting start");
        try {
            bitmap = Bitmap.createBitmap(inputImage.getWidth(), inputImage.getHeight(), Bitmap.Config.ARGB_8888);
            int code;
            synchronized (this) {
                code = nativeHandle != 0
                        ? MattingBase.native_mattingProcess(nativeHandle, inputImage.getBitmap(), bitmap)
                        : -1;
            }
            // Negative codes, including the -1 used for a closed handle, free the output bitmap
            // and return null.
            if (code >= 0) {
                result = new MattingResult(bitmap);
            } else {
                bitmap.recycle();
            }
        } finally {
            Log.d("AlvaZa(MattingTask)", "Matting end");
        }
        return result;
    }


}
