/*
 * Turns each polling tick into a result query for the task held in the shared reference; the tick
 * value is unused, so every tick repeats the same query.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopMultip71: Function1<Long, ObservableSource<out ResultDataOss>> {
     private var imageResult = Ref.ObjectRef<TaskIdResult>()


     constructor(imageResult : Ref.ObjectRef<TaskIdResult>){
         this.imageResult = imageResult
     }



    override operator fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The shared TaskIdResult must be set before the first tick.
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
