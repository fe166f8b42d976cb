package com.module.imageeffect.repository

import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.entity.ReqAlgoFaceBean
import com.module.imageeffect.entity.ReqAlgoTwoTaskBean
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable

/**
 * The algorithm tasks (cartoon face, cartoon video, landscape cartoon): a task is started with
 * its model and picture, and its result is the task's result image.
 */
class AlgoReqRepository(private val videoTask: Boolean) {

    private val repository: ImageEffectRepository
        get() = ImageEffectRepository(ImageEffectModule.mStrDeviceId, -ImageEffectModule.mDiff, ImageEffectModule.mStrProductInfo)

    /** 人像卡通画: starts the task, emits its id. */
    fun faceToImage(req: ReqAlgoFaceBean): Observable<String> =
        repository.aeTask(
            "cartoon-face", "image_url" to req.imageUrl, "model" to req.model, "watermark" to req.watermark.ifEmpty { null }
        ).map { it.task_id }

    /** 人像卡通视频: starts the task, emits its id. */
    fun faceToVideo(req: ReqAlgoFaceBean): Observable<String> =
        repository.aeTask(
            "cartoon-face-video", "image_url" to req.imageUrl, "model" to req.model, "watermark" to req.watermark.ifEmpty { null }
        ).map { it.task_id }

    /** A task of two steps (the picture went up before): starts it with its model and picture. */
    fun twoTask(req: ReqAlgoTwoTaskBean): Observable<TaskIdResult> =
        repository.aeTask(
            "cartoon-model", "image_url" to req.imageUrl, "model" to req.model, "watermark" to req.watermark.ifEmpty { null }
        )

    /**
     * The result of a task once it has one: the task id, and the result's address as its guide
     * line; hasPay tells whether the result is a paid one.
     */
    fun taskRes(taskId: String, hasPay: Int = 0): Observable<TaskIdResult> =
        repository.checkResult(taskId).map { result ->
            TaskIdResult(taskId).also {
                it.image_url = result.url
                it.strGuideLine = result.url
                it.fHasPay = hasPay != 0
                it.code = 10000
            }
        }

    override fun toString(): String = if (videoTask) "video" else "image"
}

/** The algorithm tasks on pictures. */
object AlgoNetWork {
    @JvmStatic
    val algoReqRepository = AlgoReqRepository(false)
}

/** The algorithm tasks that make a video. */
object VideoNetWork {
    @JvmStatic
    val algoReqRepository = AlgoReqRepository(true)
}
