/*
 * Holds one task's result record as a Serializable value; picDownloadMarkUrl wraps fileUrl in a
 * DownloadUrl, or gives null when fileUrl is empty.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ResultData(
    var id: String,
    var appkey: String,
    var guid: String,
    var taskId: String,
    var fileUrl: String,
    var coverUrl: String,
    var videoUrl: String,
    var callback: String,
    var pics: String,
    var status: Int
) : Serializable {
    // 结果文件（带水印）的下载地址
    val picDownloadMarkUrl: DownloadUrl?
        get() = if (fileUrl.isNullOrEmpty()) null else DownloadUrl(fileUrl)

}
