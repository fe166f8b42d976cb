package com.module.imageeffect.entity

/**
 * Wraps one TaskResult as the data payload of a BaseApiEntity response.
 */
data class ImageResult(var data: TaskResult) : BaseApiEntity() {

    /** A result made here: the task id and the result urls. */
    constructor(taskId: String? = null, urlList: List<String>?) : this(TaskResult(taskId ?: "", urlList))

    // ---- The fields the callers read off the result ----

    val taskId: String?
        get() = data.taskId.ifEmpty { null }

    // 请求id：即任务id
    val requestId: String?
        get() = taskId

    val urlList: List<String>?
        get() = data.urlList

    // 第一个结果地址
    val url: String
        get() = data.urlList?.firstOrNull() ?: ""

    val error_msg: String?
        get() = message.ifEmpty { null }
}
