/*
 * Takes the created task and stores it and a derived task key in shared references. It then
 * registers the key in memory, tells the callback, and returns a stream that polls for the result.
 * The stream ticks at once and then every 2500 ms, fetches the result on each tick, and passes on
 * only results that ResultCodeFilter accepts.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import app.util.text.TextHelper

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

class TaskIdHandler(
  private val imageResult:  Ref.ObjectRef<TaskIdResult>,
  private val tagTaskID:  Ref.ObjectRef<String>,
   private val callback: RequestCallback
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(result: TaskIdResult): ObservableSource<out ResultDataOss> {
        //存储结果到成员变量
        imageResult.element = result
        //生成一个taskId存储本地
        tagTaskID.element = TextHelper.buildTaskKey(imageResult.element, StringBuilder(), "agepic")
        //将taskId缓存到内存
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // The interval never completes, so polling ends only through an error thrown by the filter
        // or by disposal.
        return Observable.interval(0L,2500L,  TimeUnit.MILLISECONDS)
            .flatMap(FetchResultOss(imageResult)::invoke)
            .filter(ResultCodeFilter(tagTaskID)::invoke)
    }
}
