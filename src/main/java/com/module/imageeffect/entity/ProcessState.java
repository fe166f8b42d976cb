/*
 * Nine states: IDLE, upload, task and download steps, CANCEL, ERROR, COMPLETE.
 */
package com.module.imageeffect.entity;

public enum ProcessState {
    IDLE,
    UPLOADING,
    UPLOAD_COMPLETE,
    TASK_CREATED,
    TASK_COMPLETE,
    DOWNLOADING,
    CANCEL,
    ERROR,
    COMPLETE
}
