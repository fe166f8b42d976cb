/*
 * Takes the newly created task, stores it in the shared reference and derives a tagged ID from it.
 * It registers that tag and hands it to the callback, then polls for the result, keeping only
 * finished results. Later steps read the same references.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopResult2: Function1<TaskIdResult, ObservableSource<out ResultDataOss>>{
    private var imageResult = Ref.ObjectRef<TaskIdResult>()

    private var tagTaskID = Ref.ObjectRef<String>()

    private var callback : RequestCallback

    constructor(imageResult : Ref.ObjectRef<TaskIdResult>, tagTaskID : Ref.ObjectRef<String>,callback: RequestCallback){
        this.imageResult = imageResult
        this.tagTaskID = tagTaskID
        this.callback = callback
    }


    override operator fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        // The tag is the task ID plus a fixed suffix; this string is the key that
        // getReqTaskIdState checks while polling and in the result and error handlers.
        tagTaskID.element = "${imageResult.element.task_id}replaceFace"
        // The tag is registered before polling starts, because every filtered result checks its
        // state.
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        //获取id回调
        callback.onGetTaskIDSuccess(tagTaskID.element)
        //轮询task接口
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { ReplaceFaceOfRoopResult21(imageResult).invoke(it) }
            .filter {
                // Polling runs every 2500 ms starting at once, and nothing here ends it. New
                // objects are built per item but share the same references.
                ReplaceFaceOfRoopResult22(tagTaskID).invoke(it)
            }
    }


}
