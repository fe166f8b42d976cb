/*
 * Handles the task-id response in the photo-coloring chain and returns a polling stream. It stores
 * the response and a tag built from it in Ref holders and registers that tag with
 * ImageEffectModule. It then sends the tag and progress 20 to the callback. The returned stream
 * starts at once, sends each tick through PhotoColoringResult4Step1 and keeps only the items that
 * PhotoColoringResult4Step2 accepts for the tag.
 */
package com.module.imageeffect

import app.util.text.TextHelper

import android.util.Log

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class PhotoColoringResult4(private val imageResult: Ref.ObjectRef<TaskIdResult>, private val tagTaskID:Ref.ObjectRef<String>,
                           private val callback: RequestCallback, private val progress: Ref.IntRef
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(taskIdResult: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = taskIdResult
        // The tag comes from TextHelper.concat over the stored result, and it is registered before
        // onGetTaskIDSuccess receives it.
        tagTaskID.element = TextHelper.concat(imageResult.element, StringBuilder(), "agepic")
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        progress.element = 20
        callback.onProgress(progress.element)
        Log.e("imgfx", "imageResult: ${imageResult.element.code}")
        // A code of 100500 throws here, after progress 20 has been reported, so no polling stream
        // is created.
        if (imageResult.element.code == 100500){
            throw Exception("\u670d\u52a1\u5668\u5904\u7406\u5f02\u5e38")
        }
        // Poll for the task result every 2.5 seconds
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(PhotoColoringResult4Step1(imageResult)::invoke)
            .filter(PhotoColoringResult4Step2(tagTaskID)::invoke)
    }

}
