package com.module.imageeffect.entity

/**
 * Defaults task_id to an empty string, so a no-argument constructor exists.
 */
data class TaskIdResult(
    var task_id: String = ""
) : BaseApiEntity() {
    // 结果图片的地址（同步返回结果的任务）
    var image_url: String? = null

    // 0: 任务已接收，结果随后通知；其他: 已有结果
    var notify: Int = 0

    // 任务状态（"ok" 为完成）与结果内容
    var status: String = ""
    var contentData: ContentData? = null
    var protectHours: Int = 0
    var protectYears: Int = 0

    // 受理说明，是否需付费
    var strGuideLine: String = ""
    var fHasPay: Boolean = false

    // ---- The other names the module reads the task id and result url under ----

    var taskId: String
        get() = task_id
        set(value) {
            task_id = value
        }

    val reqtaskid: String
        get() = task_id

    val strTaskId: String
        get() = task_id

    val taskId_D: String
        get() = task_id

    val imageUrl: String?
        get() = image_url

    // 大图（结果图）的地址
    val taskIdBig: String?
        get() = image_url

    // 任务与其结果地址
    val data: TaskResult?
        get() = TaskResult(task_id, image_url?.let { listOf(it) })

    data class ContentData(var imageUrl: String?) : java.io.Serializable
}
