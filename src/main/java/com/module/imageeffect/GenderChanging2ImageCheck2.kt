/*
 * Filters each polled ResultDataOss for the gender-change image task, letting only a finished
 * result through and turning cancellation or an unexpected code into an exception thrown from the
 * filter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss

class GenderChanging2ImageCheck2(
    private val tagTaskID: Ref.ObjectRef<String>,
) : Lambda<Boolean>(1), Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        // Code 100602 still goes through the cancellation check but returns false, so polling
        // continues; only 10000 returns true.
        if (it.code == 10000 || it.code == 100602) {
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) { // 方法返回真表示允许任务进入, 假为已取消
                throw Exception("任务取消")
            }
            return it.code == 10000
        } else {
            // Any other code throws with text from getTaskIdResultException, built from the
            // response message and the fallback text.
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
    }
}
