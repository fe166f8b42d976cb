/*
 * Handles each polled result that reaches the subscriber. Nothing happens once the tag's task is
 * no longer active. A result with video_url ends in success or failure, depending on
 * checkResultUrl. Any other result raises progress.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

/**
 * 图片高清修复
 * @param   [RequestCallback]  请求结果监听
 * @return  [Unit]  NULL
 * @see     ImageEffectModule.photoClearAsync
 */
internal class ImageEffectModulePhotoClearAsyncResult2(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : (ResultDataOss?) -> Unit {

    override fun invoke(oss: ResultDataOss?) {
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            return
        }

        if (oss?.video_url != null) {
            callback.onProgress(100)

            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }

            return
        }

        // Progress starts from the 20 set when the task id arrived and adds 5 per result without a
        // url. It reaches 90 after 14 such results and then stays there.
        if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }

}
