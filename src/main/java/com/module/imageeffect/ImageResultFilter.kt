/*
 * Decides which polled image results move on. Codes 10000 and 100602 keep the poll running, and
 * any other code ends it with an error built from the message.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class ImageResultFilter constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val time: Ref.LongRef,
) : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code == 10000 || it.code == 100602) {
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                throw Exception("任务取消")
            }

            val tmpTime = System.currentTimeMillis()
            // time is set when the task id arrives, so polling more than 120000 ms after that
            // throws.
            if ((tmpTime - time.element) > 120000L) {//轮询-请求超时 2分钟
                throw Exception("请求超时")
            }
            // 100602 returns false, so only 10000 moves downstream.
            return it.code == 10000
        } else {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
    }
}
