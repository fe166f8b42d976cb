/*
 * Paging state for a template list, kept as plain Ints and Serializable.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PicFacePageEntity(
        // 当前页
        var current: Int,
        // 总数量
        var count: Int,
        // 是否更多
        var more: Int
) : Serializable
