/*
 * Polls for an art signature list result: the task is stored in the shared ref, then ticks at once
 * and every 2500 ms each fetch the result by its id, and the filter keeps only finished ones.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * 艺术签名列表
 * 轮询接口 2.5 秒一次
 */
internal class ArtSignatureListSubscribe1(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) : (TaskIdResult) -> ObservableSource<out ResultDataOss?> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { ArtSignatureListSubscribe11(taskIdResult).invoke(it) }
            .filter { ArtSignatureListSubscribe12(it) }
    }

}
