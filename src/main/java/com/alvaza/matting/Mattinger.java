/*
 * Matting entry point with an asynchronous call that returns a MattingTask and a blocking call
 * that returns the result or null.
 */
package com.alvaza.matting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.matting.tasks.MattingTask;

/**
 * Separates the subject of an image from its background: the result is an image of the same size
 * whose alpha is the subject mask. Made by {@link MattingerFactory}; close it when done.
 */
public interface Mattinger {

    /** Runs on the matting pool; listeners are called on the main thread. */
    MattingTask<MattingResult> process(@NonNull InputImage inputImage);

    /** Runs on the calling thread; null when matting failed. */
    @Nullable
    MattingResult processSync(@NonNull InputImage inputImage);

    /**
     * Ends use of the instance, which the interface doc asks for once matting is done.
     */
    void close();
}
