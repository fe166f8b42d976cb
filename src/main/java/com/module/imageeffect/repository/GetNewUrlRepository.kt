/*
 * Builds unsigned JSON commands for the task service and reads task states back from it. Every
 * command goes through command(), which puts the cmd name, the picture list and image_url ahead of
 * its own fields. body() drops null fields and keeps insertion order. The service comes from a
 * Retrofit that follows Const.url.
 */
package com.module.imageeffect.repository

import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.ContorlNetModelType
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Private to this file, so the same name in the other repository files does not clash.
 */
private const val CONTENT_TYPE = "application/json; charset=utf-8"

/**
 * The newer task service (receivecmd): a command with its pictures creates a task whose id comes
 * back in ImageResult.data.taskId, and the same service reports the task's state and files
 * (ResultDataEntity.data: status 2 done, -1 failed). The first picture also goes as image_url.
 */
object GetNewUrlRepository {
    /**
     * Cached Retrofit holder; the getter replaces it, under its lock, when the base URL setting
     * changes.
     */
    private var repository: BaseRepository? = null

    /** The service on the current base URL; rebuilt when the setting changes. */
    private val api: ApiService
        @Synchronized get() {
            val current = repository
            // Reused only while the cached base URL equals Const.url; after Const.backstageUrl
            // changes, the next call builds a new one.
            val repo = if (current != null && current.retrofit.baseUrl().toString() == Const.url) current
            else BaseRepository(Const.url).also { repository = it }
            // A new service proxy is created on each access, even when the Retrofit is reused.
            return repo.retrofit.create(ApiService::class.java)
        }

    private fun body(vararg fields: Pair<String, Any?>): RequestBody {
        // Insertion order keeps cmd, pics and image_url first in the JSON; unlike the effect
        // repository, this adds no common fields and no datasign.
        val param = LinkedHashMap<String, Any>()
        for ((key, value) in fields) {
            // Null values are skipped, so an empty watermark that ifEmpty turned into null is left
            // out rather than sent empty.
            if (value != null) param[key] = value
        }
        return RequestBody.create(MediaType.parse(CONTENT_TYPE), Gson().toJson(param))
    }

    /**
     * image_url is the first non-empty picture, so ["", "a", "b"] gives "a". With no such picture
     * it is null and omitted, while pics is still sent, possibly empty.
     */
    private fun command(cmd: String, pics: List<String>, vararg fields: Pair<String, Any?>): Observable<ImageResult> =
        api.imageDynamicTaskIdNew(
            body("cmd" to cmd, "pics" to pics, "image_url" to pics.firstOrNull { it.isNotEmpty() }, *fields)
        )

    /** The state and files of a task. */
    fun getResult(taskId: String): Observable<ResultDataEntity> = api.imageResultNew(body("taskId" to taskId))

    /**
     * Identical to getResult.
     */
    fun getResultV2(taskId: String): Observable<ResultDataEntity> = getResult(taskId)

    /** 去水印: the picture and the mask of the parts to remove. */
    fun deWatermark(originalImageUrl: String, maskImageUrl: String): Observable<ImageResult> =
        command("inpaint", listOf(originalImageUrl, maskImageUrl), "mask_url" to maskImageUrl)

    /** 手写擦除 */
    fun handWritingErase(frameImageUrl: List<String>): Observable<ImageResult> =
        command("handwriting-erase", frameImageUrl)

    /** 线稿/涂鸦生成图片 */
    fun contorlNetOrig(
        pics: List<String?>, prompt: String, useType: ContorlNetModelType, strength: Int, language: String,
        scale: Float, steps: Int, isHd: Boolean, isFast: Boolean, watermark: String
    ): Observable<ImageResult> = command(
        "controlnet", pics.filterNotNull(), "prompt" to prompt, "model" to useType.name.lowercase(), "strength" to strength,
        "language" to language, "scale" to scale, "steps" to steps, "hd" to isHd, "fast" to isFast,
        "watermark" to watermark.ifEmpty { null }
    )

    /** AI绘画 v2: the pictures, the mask of the part to repaint and the drawing settings. */
    fun aiPaintv2(
        pics: List<String>, imageMaskUrl: String, prompt: String, negative_prompt: String, model: String,
        sampling: String, count: Int, width: Int, height: Int, denoising_strength: Float, strict: Boolean,
        sr_rate: Int, resize_mode: Int, out_json: Boolean, out_zip: Boolean, watermark: String
    ): Observable<ImageResult> = command(
        "ai-paint", pics, "mask_url" to imageMaskUrl.ifEmpty { null }, "prompt" to prompt,
        "negative_prompt" to negative_prompt, "model" to model, "sampling" to sampling, "count" to count,
        "width" to width, "height" to height, "denoising_strength" to denoising_strength, "strict" to strict,
        "sr_rate" to sr_rate, "resize_mode" to resize_mode, "out_json" to out_json, "out_zip" to out_zip,
        "watermark" to watermark.ifEmpty { null }
    )

    /** 图片文字识别 */
    fun imageTxtDiscern(pics: List<String?>): Observable<ImageResult> = command("image-txt-discern", pics.filterNotNull())

    /** A cloud task: the command, its pictures and its request (sent as "input"). */
    fun cloudTask(cmd: String, pics: List<String>, input: Any): Observable<ImageResult> = command(cmd, pics, "input" to input)
}
