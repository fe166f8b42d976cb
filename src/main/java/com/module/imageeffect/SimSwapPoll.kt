/*
 * Starts polling once a merge task id arrives. The id is stored in the shared reference, then a
 * timer repeatedly queries the result and lets only finished results pass.
 */
package com.module.imageeffect

import io.reactivex.Observable
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal class SimSwapPoll(val imageResult: Ref.ObjectRef<TaskIdResult>) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it:TaskIdResult): ObservableSource<out ResultDataOss> {
        // This must be stored first, because SimSwapGetResultAtOss reads the id from this
        // reference on every tick.
        imageResult.element = it
        // Query the task result every 2500 ms; only results with code 10000 pass
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { SimSwapGetResultAtOss(imageResult).invoke(it) }
            .filter { SimSwapResultCheck.invoke(it) }
    }
}
