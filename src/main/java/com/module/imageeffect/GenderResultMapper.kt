/*
 * Stores the submit result in a shared ObjectRef, then polls GenderPollSource at once and every
 * 2.5 seconds after that, emitting only results with status 2.
 */
package com.module.imageeffect

import io.reactivex.Observable
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

class GenderResultMapper(private val imageResult: Ref.ObjectRef<ImageResult>) :
    Function1<ImageResult, ObservableSource<out ResultDataEntity>> {
    override operator fun invoke(result: ImageResult): ObservableSource<out ResultDataEntity> {
        imageResult.element = result

        return Observable.interval(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        )
            .flatMap(GenderPollSource(imageResult)::invoke)
            .filter {
                // Status -1 ends the stream with an error; any other status except 2 is filtered
                // out and polling goes on.
                if (it.data.status == -1) {
                    throw Exception("获取性别失败")
                }
                it.data.status == 2
            }
    }

}
