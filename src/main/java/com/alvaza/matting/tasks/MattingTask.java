/*
 * Handle for a background matting call: each add method returns the task so listeners can be
 * chained, and getResult and getException let a caller read the outcome directly, each null unless
 * that outcome happened.
 */
package com.alvaza.matting.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A matting call running in the background; its outcome goes to the listeners added.
 */
public abstract class MattingTask<T> {

    public abstract MattingTask<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> listener);

    public abstract MattingTask<T> addOnFailureListener(@NonNull OnFailureListener listener);

    /** The result once the task succeeded, else null. */
    @Nullable
    public abstract T getResult();

    /** The cause once the task failed, else null. */
    @Nullable
    public abstract Exception getException();
}
