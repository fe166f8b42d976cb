/*
 * Stores the task result, then polls every 2500 ms starting immediately. Each tick is fetched by
 * the Poll class and filtered by the Check object.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import io.reactivex.Observable
import io.reactivex.ObservableSource

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

class ReplaceFaceOfMultifaceResult5(
    private val imageResult: Ref.ObjectRef<TaskIdResult?>
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        //开始轮询查询生成结果
        imageResult.element = it
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap(ReplaceFaceOfMultifaceResult5Poll(imageResult)::invoke)
            .filter(ReplaceFaceOfMultifaceResult5Check::invoke)
    }
}
