/*
 * Maps each polling tick to a result request for the held task; the tick count is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class Text2VoiceResult3Step1(
    val imageResult: Ref.ObjectRef<TaskIdResult?>
) : Function1<Long, ObservableSource<out ResultDataOss>> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The !! throws unless the holder was filled before the first tick.
        return ImageEffectModule.getResultAtOssRepository
            .getResult(imageResult.element!!.task_id)
    }

}
