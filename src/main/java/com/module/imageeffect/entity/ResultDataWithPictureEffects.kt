/*
 * Carries one result image URL as a BaseApiEntity, and defines DownloadUrl, a Serializable wrapper
 * for a single download address.
 */
package com.module.imageeffect.entity

/**
 * Each derived view gives false or null when image_url is empty; data builds a TaskResult with an
 * empty taskId and a one-item list.
 */
data class ResultDataWithPictureEffects(
    var image_url: String
) : BaseApiEntity() {
    // 是否有结果图
    val result: Boolean
        get() = isSuccess && !image_url.isNullOrEmpty()

    // 结果图的下载地址
    val picDownloadUrl: DownloadUrl?
        get() = if (image_url.isNullOrEmpty()) null else DownloadUrl(image_url)

    // 结果地址列表
    val data: TaskResult?
        get() = if (image_url.isNullOrEmpty()) null else TaskResult("", listOf(image_url))
}

/** A result's download address. */
data class DownloadUrl(val url: String) : java.io.Serializable
