/*
 * Receives the result of a successful MattingTask, typed by the task.
 */
package com.alvaza.matting.tasks;

/**
 * Called with the result of a task that succeeded.
 */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
