/*
 * Turns the task ID returned by a face style request into a polling stream: it stores the result
 * and a tagged ID in shared refs, registers and reports that ID, then polls the result repository
 * every 2.5 seconds.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * @note 人脸特效
 */
class FaceStyleTransferTask(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {

    override fun invoke(result: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = result
        tagTaskID.element = TextHelper.appendTaskIdTag(
            imageResult.element,
            StringBuilder(),
            "facestyle"
        )
        ImageEffectModule.addRequestTaskId(tagTaskID.element)

        callback.onGetTaskIDSuccess(tagTaskID.element)

        // The first poll fires at once, and each tick makes a new getResult call with the stored
        // task_id.
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
            }
            .filter {
                // Code 100602 is dropped as still pending, 10000 passes on, and any other code
                // throws, ending the stream with an error.
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
                }
                it.code == 10000
            }
    }
}
