/*
 * Turns a started recognition task into a polling stream: it stores the task result in a shared
 * reference, then queries the task repeatedly until the status check reports completion or throws.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import io.reactivex.Observable
import io.reactivex.ObservableSource

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity

import java.util.concurrent.TimeUnit

internal class ImageTxtDiscernPoll(
    private val imageResult: Ref.ObjectRef<ImageResult>
) : (ImageResult) -> ObservableSource<out ResultDataEntity> {

    override fun invoke(result: ImageResult): ObservableSource<out ResultDataEntity> {
        // Stored before polling starts because each query reads the task id from this reference on
        // every tick.
        imageResult.element = result
        // Query the task every 2.5 s until its status reports completion
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap(ImageTxtDiscernQuery(imageResult)::invoke)
            .takeUntil(ImageTxtDiscernStatusCheck)
    }
}
