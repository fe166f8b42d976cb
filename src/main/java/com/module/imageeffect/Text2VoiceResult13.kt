/*
 * Saves the started task in the shared ref and polls its result. Each interval tick asks getResult
 * through Query, and Check lets only finished replies continue downstream.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Stores the task id and polls for the finished result every 2.5 seconds.
 */
private class Text2VoiceResult13(private val imageResult: Ref.ObjectRef<TaskIdResult?>) :
    Function1<TaskIdResult, ObservableSource<ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<ResultDataOss> {
        // This is set before the interval starts, so the !! in Query does not meet null in this
        // chain.
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(Query(imageResult)::invoke)
            .filter(Check::invoke)
    }

    /**
     * Reads the task id from the ref on every tick, so each poll asks about the task stored most
     * recently.
     */
    class Query(private val imageResult: Ref.ObjectRef<TaskIdResult?>) : Function1<Long, ObservableSource<ResultDataOss>> {
        override fun invoke(it: Long): ObservableSource<ResultDataOss> {
            return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element!!.task_id)
        }

    }

    /**
     * Passes finished results, keeps polling while still processing and fails on any other code.
     */
    object Check : Function1<ResultDataOss, Boolean> {
        override fun invoke(it: ResultDataOss): Boolean {
            // Code 10000 passes the filter. Code 100602 returns false, so it is dropped and
            // polling continues. Any other code throws an exception built by
            // getTaskIdResultException from the reply message and a fixed fallback.
            if (it.code != 10000 && it.code != 100602) {
                throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
            }
            return it.code == 10000
        }
    }

}
