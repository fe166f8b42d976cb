/*
 * Takes the created task, reports and registers its tag id, and then polls the task's result until
 * it finishes, fails or is cancelled. The tag, task and cancel refs are shared with
 * TextToImageResult3 and TextToImageResult4, which read them later. The task must be stored before
 * polling starts, because every poll reads its id from the ref.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class TextToImageResult2(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val isCancel: Ref.BooleanRef,

    ) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        // The tag is the task id with "ttplib" appended, and it is the key used for registering
        // and for later cancel checks.
        tagTaskID.element = "${taskIdResult.element.task_id}ttplib"
        callback.onGetTaskIDSuccess(tagTaskID.element)
        if (tagTaskID.element.isNotEmpty()) {
            // Set only once the tag is registered. TextToImageResult4 uses it to tell a task that
            // was tracked and then dropped apart from one that never started.
            isCancel.element = true
            ImageEffectModule.addRequestTaskId(tagTaskID.element)
        }
        // Poll the result every 2.5 seconds until the task is done
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                val resultAtOss = ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
                resultAtOss
            }
            .takeUntil { resultData ->
                if (resultData.code != 100602 && resultData.code != 10000) throw Exception(ImageEffectModule.getTaskIdResultException(errorShow = resultData.message, errorHide = "转化失败${resultData.code}"))

                // While the tag is tracked, 100602 keeps polling and 10000 stops it. For example,
                // the codes 100602, 100602 and 10000 give three polls, and all three results are
                // emitted. Other codes have already thrown above.
                return@takeUntil if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                    resultData.code == 10000
                } else {
                    // An untracked tag means the task was cancelled, so the stream ends in its
                    // error handler.
                    throw Exception("任务取消")
                }
            }
    }

}
