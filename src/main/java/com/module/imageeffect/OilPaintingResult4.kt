/*
 * Stores the task result in the shared imageResult reference, then polls every 2.5 seconds from
 * time zero, passing each tick to OilPaintingResult41 and keeping only results OilPaintingResult42
 * accepts.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class OilPaintingResult4(private val imageResult: Ref.ObjectRef<TaskIdResult>) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap(OilPaintingResult41(imageResult)::invoke)
                .filter(OilPaintingResult42::invoke)
    }
}
