/*
 * Stores the task ID and then polls for its result at once and every 2500 ms. Each tick is fetched
 * through ImageEffectModuleTransTextOfOnerResult31 and screened by
 * ImageEffectModuleTransTextOfOnerResult32. Only finished results pass on; pending ones are
 * dropped, and any other code ends the stream with an error.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTransTextOfOnerResult3 constructor(
    private val taskIdResult: ObjectRef<TaskIdResult?>
) : (TaskIdResult) -> ObservableSource<out ResultDataOss?> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss?> {
        // Must happen before the interval starts, because ImageEffectModuleTransTextOfOnerResult31
        // dereferences this ref with !!.
        taskIdResult.element = it
        // Poll for the task result every 2.5 seconds
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(ImageEffectModuleTransTextOfOnerResult31(taskIdResult)::invoke)
            .filter(ImageEffectModuleTransTextOfOnerResult32::invoke)
    }


}
