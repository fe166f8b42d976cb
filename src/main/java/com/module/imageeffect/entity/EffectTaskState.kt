/*
 * Gives Java callers static constants for task states that alias ProcessState values, so task code
 * and upload code use the same objects.
 */
package com.module.imageeffect.entity

/**
 * The states an effect task reports to its caller (onTaskStateNotify), as the upload/task
 * states of [ProcessState] they correspond to.
 */
object EffectTaskState {
    // 上传、制作中
    @JvmField
    val STATE_TASK_MAKING = ProcessState.UPLOADING

    // 已提交，排队中
    @JvmField
    val STATE_TASK_INQUEUE = ProcessState.TASK_CREATED

    @JvmField
    val STATE_TASK_COMPLETE = ProcessState.TASK_COMPLETE

    /**
     * Same value as UploadState.State.ERROR.
     */
    @JvmField
    val STATE_TASK_ERROR = ProcessState.ERROR
}
