package com.module.imageeffect.entity

/**
 * Defaults task_id to an empty string, so a no-argument constructor exists.
 */
data class TaskIdResult(
    var task_id: String = ""
) : BaseApiEntity() {
}
