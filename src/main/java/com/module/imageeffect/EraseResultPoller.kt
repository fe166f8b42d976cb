/*
 * Polls the erase task once the submit result arrives. It stores that result in a shared
 * ObjectRef, then fetches the task status at once and every 2.5 seconds after that, and passes on
 * only finished results.
 */
package com.module.imageeffect

import io.reactivex.Observable
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

class EraseResultPoller(
    private val imageResult: Ref.ObjectRef<ImageResult>,
    private val frameImageUrl: ArrayList<String>
) : Function1<ImageResult, ObservableSource<out ResultDataEntity>> {
    override operator fun invoke(result: ImageResult): ObservableSource<out ResultDataEntity> {
        imageResult.element = result

        return Observable.interval(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        )
            .flatMap { GetNewUrlRepository.getResult(imageResult.element.data.taskId) }
            .filter {
                // Status -1 ends the stream with an error: the size message if any frame URL is
                // empty, otherwise the generic failure.
                if (it.data.status == -1) {
                    frameImageUrl.forEach {
                        if (it.isEmpty()) throw Exception("选择图片过大，请尽量保持在4M以内")
                    }
                    throw Exception("擦除失败")
                }
                it.data.status == 2
            }
    }

}
