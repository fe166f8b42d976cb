/*
 * Turns a task id result into a polling stream: each 2500 ms tick, starting at once, fetches the
 * task's result and passes only finished results on.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class Text2VoiceResult3(
    val imageResult: Ref.ObjectRef<TaskIdResult?>
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Set first, because Step1 reads this holder on every tick.
        this.imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(Text2VoiceResult3Step1(imageResult)::invoke)
            .filter(Text2VoiceResult3Step2::invoke)
    }

}
