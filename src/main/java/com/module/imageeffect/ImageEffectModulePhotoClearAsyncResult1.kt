/*
 * Takes the task-id response of the async photo clear and returns the stream that polls for its
 * result. The response and its tag (task id plus "photoClear") are stored in Ref holders shared
 * with the fetcher, the filter and the later result and error handlers. This must therefore run
 * before any of them reads those holders.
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
internal class ImageEffectModulePhotoClearAsyncResult1(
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

        // Code 100500 fails the stream only after the tag has been registered and progress 20 has
        // been reported.
        if (imageResult.element.code == 100500) {
            throw Exception("服务器处理异常")
        }

        // First poll fires at once, then every 2500 ms until a code-10000 result with its url
        // passes or an error ends the stream.
        val polling = Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
        val fetchResult = ImageEffectModulePhotoClearAsyncResult1Sub1(imageResult)
        val results = polling.flatMap { fetchResult.invoke(it) }
        val checkResult = ImageEffectModulePhotoClearAsyncResult1Sub2(tagTaskID)
        // takeUntil emits the matching item before it completes, so the success handler still
        // receives the url.
        return results.filter { checkResult.invoke(it) }.takeUntil { it.video_url != null }
    }

}
