/*
 * Holds the state of one upload (progress, byte counts, result url or urls, code and message) and
 * exposes it again through computed properties under other names. Each derived property is
 * recomputed from the mutable fields on every read, so setting url or urls changes data, result,
 * picUploadEntity and success at once. Most nullable views treat an empty url as not uploaded yet.
 * For example, url "a" with empty urls gives data [FileLink("a")].
 */
package com.module.imageeffect.entity

import java.io.Serializable

/**
 * 文件上传进度信息
 * */
data class UploadFileProgressInfo(
    //进度条和数值用于显示
    var progress: Int = 0,
    //接口返回多少个文件 position
    var index: Int = 0,
    //接口错误码
    var code: Int=0,
    //接口 提示消息
    var message :String="",
//    显示Item 样式
    var state: ProcessState = ProcessState.IDLE,
//    文件的地址
    var url:String="",
//    图片文件批量上传时 所有url数组
    var urls:MutableList<String> = mutableListOf(),
    // 已上传的字节数与总字节数
    var current: Long = 0,
    var total: Long = 0,
    // 本批上传的文件数
    var num: Int = 1,
    // 上传的本地文件路径
    var filePath: String = "",
) : Serializable {
    // ---- The other names the module reads the same upload state under ----

    val taskPercent: Int
        get() = progress

    // 本批已上传的地址
    val taskStatus: List<String>?
        get() = if (urls.isEmpty()) null else urls

    /**
     * An empty message maps to null, so callers can check for null instead of for emptiness.
     */
    val errorMsg: String?
        get() = message.ifEmpty { null }

    /**
     * Only UPLOAD_COMPLETE counts as finished; any other ProcessState, including IDLE, gives
     * false.
     */
    val isFinish: Boolean
        get() = state == ProcessState.UPLOAD_COMPLETE

    /**
     * Needs both the complete state and a non-empty url; a complete state with an empty url still
     * gives false.
     */
    val success: Boolean
        get() = isFinish && url.isNotEmpty()

    // 上传后的地址（未完成时为 null）
    val resUploadUrl: String?
        get() = url.ifEmpty { null }

    /**
     * Same value as resUploadUrl, so it stays null until url is set.
     */
    val uploadUrl: String?
        get() = resUploadUrl

    // 上传后的文件标识：即其地址
    val strKey: String
        get() = url

    // 上传后的文件链接
    val data: List<FileLink>?
        get() = if (url.isEmpty()) null else urls.ifEmpty { listOf(url) }.map { FileLink(it) }

    // 上传结果：结果地址，是否为已存在的图片
    val result: UploadResult?
        get() = if (url.isEmpty()) null else UploadResult(url, false)

    // 上传完成的一项（带上传后的地址），未完成时为 null
    val picUploadEntity: PicUploadEntity?
        get() = if (url.isEmpty()) null else uploadPicBean

    /**
     * Builds a new PicUploadEntity on every read from an empty byte array and url, then also sets
     * previewUrl to url; unlike picUploadEntity it is returned even when url is empty.
     */
    val uploadPicBean: PicUploadEntity
        get() = PicUploadEntity(ByteArray(0), url).also { it.previewUrl = url }

    /**
     * Either condition alone is enough: code equal to 10000, or the complete state.
     */
    fun isSuccess(): Boolean = code == 10000 || isFinish

    /**
     * Nested types are Serializable because Java serialization of the outer object fails on any
     * non-serializable field.
     */
    data class FileLink(var link: String?) : Serializable

    data class UploadResult(var resultUrl: String, var isExistedImage: Boolean) : Serializable
}
