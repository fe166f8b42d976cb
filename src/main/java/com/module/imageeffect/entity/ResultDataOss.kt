/*
 * Carries a task id with its video and cover URLs as a BaseApiEntity.
 */
package com.module.imageeffect.entity

data class ResultDataOss(
    var task_id: String,
    var video_url: String,
    var cover_url: String
) : BaseApiEntity() {
}
