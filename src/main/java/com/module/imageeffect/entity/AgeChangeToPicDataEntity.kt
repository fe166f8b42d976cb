/*
 * Serializable age-change request that pairs a guid and a callback with an Extra2Age extra and
 * pictures.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class AgeChangeToPicDataEntity @JvmOverloads constructor(
    var guid: String = "",//任务游戏guid
    var callback: String = "",//任务结束回调地址，如果不存在请传空
    var extra: Extra2Age,// 自定义参数
    var pics: ArrayList<String>
):Serializable
