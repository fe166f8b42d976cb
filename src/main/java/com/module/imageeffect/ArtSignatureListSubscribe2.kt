/*
 * Handles each polled result: a video URL reports 100, then success or failure by the URL check;
 * no URL raises progress by 10.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.service.ArtSignalType
import kotlin.jvm.internal.Ref

/**
 * 艺术签名列表
 * 处理轮询结果, 未拿到视频时更新进度
 */
internal class ArtSignatureListSubscribe2(private val callback: RequestCallback, private val artSignalType: ArtSignalType, private val progress: Ref.IntRef) : (ResultDataOss?) -> Unit {

    override fun invoke(oss: ResultDataOss?) {
        val url = oss?.video_url
        if (url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(url)) {
                // The success value is the URL followed by "&#" and the art signal type's string.
                callback.onTaskProcessSucceed(url + "&#" + ImageEffectModule.getArtSignalType(artSignalType))
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // For example, 80 becomes 90 and is reported; at 90 nothing more is sent.
            if (progress.element < 90) {
                progress.element += 10
                callback.onProgress(progress.element)
            }
        }
    }

}
