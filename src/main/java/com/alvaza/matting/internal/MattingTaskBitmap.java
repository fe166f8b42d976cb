/*
 * Runs one matting pass off the main thread and reports the outcome on it. execute queues the task
 * on the shared MattingThreadPool, and run calls the engine's processSync and stores the result or
 * the exception. It then posts a runnable to the main looper that notifies either every success
 * listener or every failure listener. The listener lists are read when that posted runnable runs,
 * so only listeners added by then are called.
 */
package com.alvaza.matting.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.matting.InputImage;
import com.alvaza.matting.MattingResult;
import com.alvaza.matting.tasks.MattingTask;
import com.alvaza.matting.tasks.OnFailureListener;
import com.alvaza.matting.tasks.OnSuccessListener;

import java.util.LinkedList;

public class MattingTaskBitmap extends MattingTask<MattingResult> implements Runnable {
    public LinkedList<OnSuccessListener<? super MattingResult>> successListeners;
    public LinkedList<OnFailureListener> failureListeners;
    public Exception exception;
    public MattingResult result;
    public InputImage inputImage;
    public MattingerImpl matting;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever pool thread ran
     * the task.
     */
    public Handler handler;

    public MattingTaskBitmap(@NonNull InputImage inputImage, MattingerImpl matting) {
        this.inputImage = inputImage;
        successListeners = new LinkedList<>();
        failureListeners = new LinkedList<>();
        this.matting = matting;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public MattingTask<MattingResult> addOnFailureListener(@NonNull OnFailureListener failureListener) {
        failureListeners.add(failureListener);
        return this;
    }

    @Override
    public MattingTask<MattingResult> addOnSuccessListener(@NonNull OnSuccessListener<? super MattingResult> successListener) {
        successListeners.add(successListener);
        return this;
    }

    public MattingTask<MattingResult> execute() {
        MattingThreadPool.instance().execute(this);
        return this;
    }

    @Nullable
    @Override
    public Exception getException() {
        return exception;
    }

    @Nullable
    @Override
    public MattingResult getResult() {
        return result;
    }

    @Override
    public void run() {

        MattingResult result;
        try {
            result = matting.processSync(inputImage);
        } catch (Exception e) {
            exception = e;
            result = null;
        } catch (OutOfMemoryError e) {
            result = null;
        }
        // Stored before posting, so getResult and the success runnable see the same value.
        this.result = result;

        if (result != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnSuccessListener<? super MattingResult> successListener : successListeners) {
                        successListener.onSuccess(MattingTaskBitmap.this.result);
                    }
                }
            });

        } else {
            // Covers a null result without an exception: processSync returning null on a negative
            // native code, or the caught out-of-memory error.
            if (exception == null) {
                exception = new InvalidStateException("Matting failed.");
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnFailureListener failureListener : failureListeners) {
                        failureListener.onFailure(exception);
                    }
                }
            });
        }
    }
}
