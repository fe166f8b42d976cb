/*
 * Filter for polled results. It throws on any code other than 10000 or 100602, or when the task is
 * no longer active, and it passes only results with code 10000.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class ResultOssCheck(taskID: Ref.ObjectRef<String>) : (ResultDataOss) -> Boolean{

    private val tagTaskID = taskID

    override fun invoke(result: ResultDataOss): Boolean {
        if(result.code != 10000 && result.code != 100602){//100602代表任务进行中
            throw Exception(ImageEffectModule.getTaskIdResultException(result.message,"生成失败"))
        }

        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)){
            throw Exception("任务取消")
        }

        return result.code == 10000
    }
}
