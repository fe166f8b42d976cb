/*
 * Wraps a matting output bitmap, passing it with its width and height to the generic base class;
 * when the object is finalized it recycles the held data bitmap unless that bitmap is already
 * recycled.
 */
package com.alvaza.matting;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.alvaza.utils.internal.ObjectPools;

public class MattingResult extends MattingResultBase<Bitmap> {
    public static ObjectPools.SynchronizedPool<MattingResult> pool = new ObjectPools.SynchronizedPool<>(20);

    public MattingResult(@NonNull Bitmap result) {
        super(result, result.getWidth(), result.getHeight());
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (!data.isRecycled()) {
                try {
                    data.recycle();
                } catch (RuntimeException e) {
                    // ignored
                }
            }
        } finally {
            super.finalize();
        }
    }
}
