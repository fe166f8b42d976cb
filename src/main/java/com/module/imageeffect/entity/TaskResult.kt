/*
 * Pairs a task id with its list of result URLs.
 */
package com.module.imageeffect.entity

/**
 * With the defaults, the id is empty and the list is null, so readers must handle a missing list.
 */
data class TaskResult(
    var taskId: String = "",
    // 结果地址
    var urlList: List<String>? = null
){
}
