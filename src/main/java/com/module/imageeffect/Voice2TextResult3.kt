package com.module.imageeffect

import io.reactivex.Observable
import kotlin.jvm.internal.Ref


import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.ObservableSource

class Voice2TextResult3(private val imageResult: Ref.ObjectRef<TaskIdResult>) :
    (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Saved so that every poll uses the task_id of this task.
        imageResult.element = it
        // Query the task result every 2.5 s; codes other than 10000 and 100602 fail the task,
        // and only results with code 10000 are passed on
        return Observable.interval(
            0, 2500L,
            TimeUnit.MILLISECONDS
        ).flatMap {
            ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
        }.filter {
            // Code 100602 keeps polling without failing, and code 10000 lets the result through.
            if (it.code == 10000 || it.code == 100602) {
                it.code == 10000
            } else
                throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
    }
}
