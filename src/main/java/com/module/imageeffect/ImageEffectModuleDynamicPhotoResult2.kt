/*
 * Stores the task result, reports progress 20, and fails on code 100500. It then returns a polling
 * stream. The stream asks for the task result at once and then every 2.5 s, and passes on only
 * results the check accepts.
 */
package com.module.imageeffect

import android.util.Log

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

class ImageEffectModuleDynamicPhotoResult2 constructor(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    /**
     * The holder is filled first because the fetch step reads the task id from it on every tick.
     */
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        progress.element = 20
        callback.onProgress(progress.element)
        // Reads the code through the holder, which now holds `it`.
        Log.e("zsp", "imageResult: ${imageResult.element?.code}")
        // Only 100500 fails here. Every other code goes on to polling.
        when (imageResult.element?.code) {
            100500 -> throw Exception("服务器处理异常")
        }
        // Query the task result every 2.5 seconds
        return Observable.interval(0, 2500L, TimeUnit.MILLISECONDS)
            .flatMap(ImageEffectModuleDynamicPhotoResultFetch(imageResult)::invoke)
            .filter(ImageEffectModuleDynamicPhotoResultCheck::invoke)
    }
}
