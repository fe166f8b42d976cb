/*
 * Takes the task-id response of the async photo clear and stores it and its "photoClear" tag in
 * shared Ref holders. It registers the tag, reports progress 20, and returns a stream of polled
 * results that pass the filter.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * 图片高清修复(支持异步)
 * @param   [RequestCallback]  请求结果监听
 * @see     ImageEffectModule.photoClearAsync
 */
internal class ImageEffectModulePhotoClearAsyncResult4(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {

        this.imageResult.element = it
        tagTaskID.element = "${this.imageResult.element.task_id}photoClear"
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)

        progress.element = 20
        callback.onProgress(progress.element)

        if (imageResult.element.code == 100500) {
            throw Exception("服务器处理异常")
        }

        val polling = Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
        val fetchResult = ImageEffectModulePhotoClearAsyncResult4Sub1(imageResult)
        // flatMap merges fetches as they finish, so responses from successive ticks can overlap or
        // arrive out of tick order.
        val results = polling.flatMap { fetchResult.invoke(it) }
        val checkResult = ImageEffectModulePhotoClearAsyncResult4Sub2(tagTaskID)
        // Nothing here completes the stream, so polling continues after a code-10000 result until
        // an error or disposal ends it; the filter's cancellation check is one such error.
        return results.filter { checkResult.invoke(it) }
    }

}
