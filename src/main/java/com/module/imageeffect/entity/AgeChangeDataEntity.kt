/*
 * Serializable age-change request holding a guid, a callback address, an Extra3 extra and a
 * picture list.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class AgeChangeDataEntity @JvmOverloads constructor(
    var guid: String = "",//任务游戏guid
    var callback: String = "",//任务结束回调地址，如果不存在请传空
    var extra: Extra3,// 自定义参数
    var pics: ArrayList<String>
):Serializable
