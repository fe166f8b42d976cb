/*
 * Handles each polled art signature result: a video URL reports 100, then the plain URL as success
 * if the URL check passes, else a fixed failure text; no URL raises progress by 10 until it
 * reaches 90.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

/**
 * 艺术签名
 * 处理轮询结果, 未拿到视频时更新进度
 */
internal class ArtSignatureResult2(private val callback: RequestCallback, private val progress: Ref.IntRef) : (ResultDataOss?) -> Unit {

    override fun invoke(oss: ResultDataOss?) {
        val url = oss?.video_url
        if (url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(url)) {
                callback.onTaskProcessSucceed(url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            if (progress.element < 90) {
                progress.element += 10
                callback.onProgress(progress.element)
            }
        }
    }

}
