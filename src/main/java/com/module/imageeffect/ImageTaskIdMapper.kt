/*
 * Takes the task id result of an image request and stores it in refs shared with the fetcher and
 * filter. It then registers and reports the built id and starts a poll that emits a result once
 * the filter passes one.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class ImageTaskIdMapper constructor(
    private val time: Ref.LongRef,
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Starts the clock that ImageResultFilter measures its two-minute timeout against.
        time.element = System.currentTimeMillis()
        imageResult.element = it
        // The id must be built and registered before polling starts, because the filter and
        // progress callbacks check it with getReqTaskIdState.
        tagTaskID.element = TextHelper.buildTaskText(imageResult.element, StringBuilder(), "cartoon")
        // 1.记录任务id  2.通知回调
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)

        // 每2.5秒轮询一次结果
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(ImageResultFetcher(imageResult)::invoke)
            .filter(ImageResultFilter(tagTaskID, time)::invoke)
    }
}
