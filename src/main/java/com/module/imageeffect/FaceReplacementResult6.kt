/*
 * Stores the submitted task result, then polls for its output every 2500 ms, starting immediately.
 * Only results that pass FaceReplacementResult6Check are forwarded.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 轮询人脸替换任务结果
 */
internal class FaceReplacementResult6(
    val imageResult: Ref.ObjectRef<TaskIdResult?>
) :
    (TaskIdResult) -> ObservableSource<out ResultDataOss?>? {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss?>? {
        // This must be set before polling starts, because FaceReplacementResult6Poll reads task_id
        // from this reference on every tick.
        imageResult.element = it
        val poll = FaceReplacementResult6Poll(imageResult)
        // interval never completes by itself, so polling goes on until the stream is disposed or
        // the check throws.
        return Observable.interval(
            0,
            2500,
            TimeUnit.MILLISECONDS
        ).flatMap { poll.invoke(it) }
            .filter { FaceReplacementResult6Check.invoke(it) }
    }
}
