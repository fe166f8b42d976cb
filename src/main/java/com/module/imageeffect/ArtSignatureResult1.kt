/*
 * Polls for an art signature result with the fetch and filter inlined: stores the task in the
 * shared ref, ticks at once and every 2500 ms, requests the result by task id, keeps code 10000,
 * drops 100602 and throws on any other code.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * 艺术签名
 * 轮询接口 2.5 秒一次
 * 10000 表示成功获取视频, 100602 表示仍在处理中, 其他视为失败
 */
internal class ArtSignatureResult1(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) : (TaskIdResult) -> ObservableSource<out ResultDataOss?> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id) }
            .filter { t ->
                if (t.code != 100602 && t.code != 10000) {
                    // The thrown exception ends the stream and reaches its error handler.
                    throw Exception(ImageEffectModule.getTaskIdResultException(t.message, "签名失败"))
                } else {
                    t.code == 10000
                }
            }
    }

}
