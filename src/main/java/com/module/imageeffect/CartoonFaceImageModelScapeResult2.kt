/*
 * Starts polling once a task ID arrives. It records the start time and result, and builds a tag
 * from the task ID plus a "cartoonface" suffix. It then registers and announces that tag, and
 * queries the result every 2500 ms, starting immediately.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 轮询结果
 */
class CartoonFaceImageModelScapeResult2(
    private val time: Ref.LongRef,
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) :
    Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        time.element = System.currentTimeMillis()
        this.imageResult.element = it
        tagTaskID.element = "${this.imageResult.element.task_id}cartoonface"
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
            }.takeUntil {
                // Codes 10000 and 100602 let polling go on; any other code fails the stream with a
                // message built from the response.
                when (it.code) {
                    10000, 100602 -> {}
                    else -> {
                        throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
                    }
                }
                // A tag that is no longer active ends polling with a cancellation error.
                if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                    throw Exception("任务取消")
                }
                // takeUntil emits this final item before completing, so downstream receives the
                // finished result; 100602 keeps polling.
                return@takeUntil it.code == 10000
            }
    }
}
