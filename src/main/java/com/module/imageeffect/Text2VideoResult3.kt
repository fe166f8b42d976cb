/*
 * Saves the finished ImageResult in the shared ref, then turns it into a polling stream: each
 * interval tick goes through Text2VideoResult3Poll, and only emissions that Text2VideoResult3Done
 * accepts move on.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Stores the task result and polls for the finished result every 2.5 seconds.
 */
private class Text2VideoResult3(private val imageResult: Ref.ObjectRef<ImageResult>) :
    Function1<ImageResult, ObservableSource<ResultDataEntity>> {
    override fun invoke(it: ImageResult): ObservableSource<ResultDataEntity> {
        imageResult.element = it
        // The first tick fires at once and the next ones every 2500 ms. Interval never completes,
        // so polling goes on until the subscription is disposed.
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap(Text2VideoResult3Poll(imageResult)::invoke)
            .filter(Text2VideoResult3Done::invoke)
    }

}
