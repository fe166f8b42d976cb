/*
 * Wraps one ResultData as a BaseApiEntity; resultData returns that same data object.
 */
package com.module.imageeffect.entity

data class ResultDataEntity(
    var data: ResultData
) : BaseApiEntity() {
    // 任务结果（data 的另一种叫法）
    val resultData: ResultData?
        get() = data

}
