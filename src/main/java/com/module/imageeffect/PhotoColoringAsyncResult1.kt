/*
 * Starts polling once a coloring task is submitted. The returned task is stored and turned into a
 * tagged ID, which is registered and reported, and progress is set to 20. An interval stream then
 * fetches results until one is finished. Throwing here or inside the filter ends the stream with
 * an error, so code 100500, unknown codes and cancellation all reach the error handler.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import android.util.Log

import app.util.text.TextHelper

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

class PhotoColoringAsyncResult1(
    val imageResult: Ref.ObjectRef<TaskIdResult>,
    val tagTaskID: Ref.ObjectRef<String>,
    val callback: RequestCallback,
    val progress: Ref.IntRef
) : (TaskIdResult) -> ObservableSource<out ResultDataOss>? {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss>? {
        imageResult.element = it
        // Registered before the callback and before polling, because the filter below rejects
        // every reply whose tag is not active.
        tagTaskID.element =
            TextHelper.appendTaskResult(imageResult.element, StringBuilder(), "piccolor")
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        progress.element = 20
        callback.onProgress(progress.element)
        Log.e("dev", "imageResult: ${imageResult.element.code}")
        if (imageResult.element.code == 100500) {
            throw Exception("服务器处理异常")
        } else {
            // Poll the task result every 2.5 s; only code 10000 passes, 100602 keeps polling
            return Observable.interval(
                0, 2500,
                TimeUnit.MILLISECONDS
            )
                .flatMap {
                    // flatMap does not wait for the previous request, so a slow reply can overlap
                    // the next tick.
                    ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
                }
                .filter {
                    if (it.code != 10000 && it.code != 100602) {
                        throw Exception(
                            ImageEffectModule.getTaskIdResultException(
                                it.message,
                                "生成失败"
                            )
                        )
                    }
                    // Cancellation is noticed only when a reply arrives, not at the moment it
                    // happens.
                    if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                        throw Exception(
                            "任务取消"
                        )
                    }
                    it.code == 10000
                }
        }
    }

}
