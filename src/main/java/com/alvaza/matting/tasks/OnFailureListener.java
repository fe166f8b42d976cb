/*
 * Receives the non-null exception of a failed MattingTask.
 */
package com.alvaza.matting.tasks;

import androidx.annotation.NonNull;

/**
 * Called with the cause of a task that failed.
 */
public interface OnFailureListener {

    void onFailure(@NonNull Exception e);
}
