/*
 * Handles each music upload event. It copies a non-empty URL into the shared music holder, sets
 * the shared progress to 50 and reports it.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

/**
 * 音乐文件上传进度回调处理
 */
class Image3DMusicProgress(private val musicUrl:ObjectRef<String?>,
                           private val progress:IntRef,
                           private val callback: RequestCallback)
    : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
            // An empty url, such as the placeholder sent when there is no music, leaves the holder
            // unchanged.
            when(it.url){
                ""-> {}
                else -> musicUrl.element = it.url
            }
            progress.element = 50
            callback.onProgress(progress.element)
            when(it.state){
                // The check runs after progress is reported, so the caller sees 50 before the
                // thrown exception ends the stream.
                ProcessState.ERROR -> throw Exception("上传失败")
                else -> {}
            }
    }

}
