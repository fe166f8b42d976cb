package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    lateinit var imageEffectRepository: ImageEffectRepository
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null //上下文

    private lateinit var uploadFileRepository: UploadFileRepository

    private var mStrDeviceId: String? = null

    private var mDiff = 0L


    private var mStrProductInfo: String? = null

    private const val TEXT_TO_BITMAP_LIST = "EFFECT_TEXT_TO_BITMAP_LIST"

    lateinit var filePath: String
    /*************************************************************文生图********************************************************************/

    /**
     * 文生图
     * @param negative_prompt 表示不想出现的内容或元素
     * @param models 使用的模型
     * @param prompt 表示自己的文本描述
     * @param lora_models lora 风格模型
     * @param models_version 模型版本
     * @param sampling 用于设置生成图像的采样方法
     * @param steps 用于设置生成图像的步数
     * @param width 用于设置生成图像的宽度
     * @param height 用于设置生成图像的高度
     * @param seed 用于设置生成图像的随机种子
     * @param batchSize 用于设置生成图像的批量大小
     * @param cfgScale 用于设置生成图像的guidance scale
     * @param useHighRes 用于设置高分辨率图像
     * @param useNsfwFilter 用于设置NSFW过滤器
     * @param clipSkip 用于设置clip skip
     * @param watermark 用于设置水印
     *
     */
    @SuppressLint("CheckResult")
    fun aiPainting(
        negative_prompt: String, models: String, callback: RequestCallback,
        bitmap: Bitmap? = null,
        controlnet_type: String, prompt: String,
        lora_models: String, models_version: String, sampling: String, steps: Int,
        width: Int, height: Int, seed: String, batchSize: Int, strength: Float, cfgScale: Int,
        useHighRes: Boolean, useNsfwFilter: Boolean, clipSkip: Int, watermark: String,
    ) {

        var picList: ArrayList<PicUploadEntity>? = ArrayList()

        // 用于存储上传得到的URL
        var imageUrl: String? = ""
        //生成完成的图片
        var taskIdResult: TaskIdResult? = null
        var taskIdBean = ""
        var isReportedLightning = false
        var statusCode = 0

        var uploadObservable: Observable<UploadFileProgressInfo>? = null
        var inputBitmap: Bitmap? = null

        var uploadBean: PicUploadEntity? = null

        var b = false

        if (bitmap != null) {
            // The image is scaled against the larger of the requested width and height before it
            // is written to a file and compared.
            inputBitmap =
                BitmapUtil.judgeBitmap(bitmap, config = if (width > height) width else height)
            val file: File? = BitmapUtil.bitmapToFile(
                inputBitmap!!,
                filePath,
                "temp.jpg"
            )
            // A bitmap that cannot be written to a file ends the call with a failure; nothing is
            // sent.
            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            } else {
                // The upload repository is built lazily on first use with the stored device id,
                // negated time offset and product info.
                if (!::uploadFileRepository.isInitialized) {
                    uploadFileRepository =
                        UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
                }
                // Creating the observable does not upload anything yet; the upload starts only if
                // it is subscribed below, i.e. when no cached URL is reused.
                uploadObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
                // 判断是否获取过这张图片url
                picList = EffectSpUtils.getObject(
                    context!!,
                    TEXT_TO_BITMAP_LIST
                ) as ArrayList<PicUploadEntity>?

                if (picList != null) {
                    judgeLoop@ for (i in picList.indices) {
                        // Each stored entry is expected to decode to a bitmap; a null decode
                        // throws here, outside the try block.
                        val bitmapPro = BitmapUtil.getBitmap(picList[i].bitmap)!!
                        // 判断两图的相似度
                        val pro = BitmapUtil.similarity(bitmapPro, inputBitmap)

                        // A stored image counts as the same picture when similarity exceeds 0.9;
                        // the first such entry wins and its URL replaces the empty imageUrl.
                        if (pro > 0.9) {
                            imageUrl = picList[i].imageUrl
                            b = true
                            break@judgeLoop
                        }
                    }
                } else {
                    picList = ArrayList<PicUploadEntity>()
                }

                if (b) {
                    // A matching cache entry is reused only if its URL still resolves; otherwise b
                    // goes back to false and the image is uploaded again.
                    b = BitmapUtil.checkIfUrlExists(imageUrl!!)
                }
            }
        }

        try {
            val observable =
                if (uploadObservable == null) {
                    // With no bitmap there is no upload: imageUrl is still "" and the request goes
                    // straight to the generation service.
                    statusCode = 8
                    imageEffectRepository.aiPainting(
                        negative_prompt,
                        models,
                        imageUrl,
                        controlnet_type,
                        prompt,
                        lora_models,
                        models_version,
                        sampling,
                        steps,
                        width,
                        height,
                        seed,
                        batchSize,
                        strength,
                        cfgScale,
                        useHighRes,
                        useNsfwFilter,
                        clipSkip,
                        watermark
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())

                } else {
                    // 上传文件
                    val upload = if (b) {
                        // When a cached URL is reused, this source never emits and never
                        // completes, so the flatMap below never runs and no generation request is
                        // sent for that path.
                        Observable.create<UploadFileProgressInfo> {}.observeOn(Schedulers.io())
                    } else {
                        // Progress events are moved to the main thread so the callback runs there,
                        // then moved back to io for the follow-up request.
                        uploadObservable.subscribeOn(Schedulers.io())!!
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { progress ->
                                if (progress.progress == 100) {
                                    // Code 200 tells the caller the upload finished and passes the
                                    // uploaded URL before generation starts.
                                    callback.onTaskProcessSuccess(
                                        200,
                                        -1,
                                        progress.uploadPicBean.imageUrl,
                                        0,

                                        )
                                    statusCode = 202

                                    //保存当前上传的图片路径和url
                                    imageUrl = progress.uploadPicBean.imageUrl
                                    uploadBean = progress.uploadPicBean
                                    // The scaled input bitmap is kept with the entry so later
                                    // calls can compare against it for similarity.
                                    uploadBean!!.setBitmap(inputBitmap)
                                    // 判断之前有没有存放过图片
                                    picList?.add(
                                        uploadBean!!,
                                    )

                                    picList?.let {
                                        // The whole list, including the new entry, is written
                                        // back; entries are appended, never pruned, so the stored
                                        // list only grows.
                                        EffectSpUtils.putObject(context!!, it)
                                    }

                                } else {
                                    statusCode = 8
                                    callback.onTaskProcessSuccess(
                                        8,
                                        -1,
                                        progress.progress.toString() + "%",
                                        0,

                                        )

                                }
                            }
                            .observeOn(Schedulers.io())
                    }

                    /*****图生图****/
                    upload.flatMap {
                        // imageUrl is read when flatMap fires, i.e. after doOnNext has stored the
                        // uploaded URL, so the request carries the new upload, not the empty start
                        // value.
                        imageEffectRepository.aiPainting(
                            negative_prompt,
                            models,
                            imageUrl,
                            controlnet_type,
                            prompt,
                            lora_models,
                            models_version,
                            sampling,
                            steps,
                            width,
                            height,
                            seed,
                            batchSize,
                            strength,
                            cfgScale,
                            useHighRes,
                            useNsfwFilter,
                            clipSkip,
                            watermark
                        ).subscribeOn(Schedulers.io())
                    }
                }

            observable
                .flatMap { taskResult ->
                    taskIdResult = taskResult
                    // The task id is recorded before the result reaches the subscriber so the
                    // error handler can tell whether a task was already created.
                    taskIdBean = taskResult.taskId
                    isReportedLightning = true
                    Observable.just(taskResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { v ->
                        if (v.status == "ok") {
                            callback.onTaskProcessSuccess(
                                1,
                                v.protectHours,
                                v.contentData?.imageUrl,
                                v.protectYears,
                            )
                        } else {
                            callback.onTaskProcessSuccess(
                                2,
                                -1,
                                v.status,
                                0,
                            )
                        }
                        statusCode = 0
                    }, { throwable: Throwable ->
                        val message = throwable.message
                        // Errors are reported only if no task id was received yet, or if
                        // getReqTaskIdState says the id's state warrants reporting; otherwise a
                        // failure after a task id arrived is silently dropped.
                        if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                )

        } catch (e: Exception) {
            val message = e.message
            // Covers exceptions thrown while building the chain, with the same reporting rule as
            // the async error handler.
            if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }
    /**
     * AI参数生图
     */
    fun aiPaintingForParm(
        bitmap: Bitmap? = null,
        param_extra: String,
        style: Int,
        watermark: String,
        callback: RequestCallback,
    ) {
        var picList: ArrayList<PicUploadEntity>? = null

        // 用于存储上传得到的URL
        var imageUrl: String? = ""
        //生成完成的图片
        var taskIdResult: TaskIdResult? = null
        var taskIdBean = ""
        var isReportedLightning = false
        var statusCode = 0

        var uploadObservable: Observable<UploadFileProgressInfo>? = null

        var inputBitmap: Bitmap? = null

        var uploadBean: PicUploadEntity? = null

        var b = false

        if (bitmap != null) {
            // Unlike aiPainting, the image here is always scaled against a fixed 1024.
            inputBitmap = BitmapUtil.judgeBitmap(bitmap, 1024)
            val file: File? = BitmapUtil.bitmapToFile(
                inputBitmap!!,
                filePath,
                "temp.jpg"
            )
            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            } else {
                if (!::uploadFileRepository.isInitialized) {
                    uploadFileRepository =
                        UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
                }
                uploadObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
                // 判断是否获取过这张图片url
                picList = EffectSpUtils.getObject(
                    context!!,
                    TEXT_TO_BITMAP_LIST
                ) as ArrayList<PicUploadEntity>?

                if (picList != null && picList.size > 0 && !TextUtils.isEmpty(picList[0].imageUrl)) {
                    judgeLoop@ for (i in picList.indices) {
                        val bitmapPro = BitmapUtil.getBitmap(picList[i].bitmap)!!
                        // 判断两图的相似度
                        val pro = BitmapUtil.similarity(bitmapPro, inputBitmap)
                        if (pro > 0.9) {
                            imageUrl = picList[i].imageUrl
                            b = true
                            break@judgeLoop
                        }
                    }
                } else {
                    picList = ArrayList<PicUploadEntity>()
                }

                if (b) {
                    b = BitmapUtil.checkIfUrlExists(imageUrl!!)
                }
            }
        }

        try {

            val observable =
                if (uploadObservable == null) {
                    statusCode = 8
                    imageEffectRepository.aiPaintingPara(
                        param_extra,
                        imageUrl,
                        style,
                        watermark
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                } else {
                    // 上传文件
                    val upload = if (b) {
                        // As in aiPainting, this source never emits, so on a cache hit
                        // aiPaintingPara is never called from this branch.
                        Observable.create<UploadFileProgressInfo> {}.observeOn(Schedulers.io())
                    } else {
                        uploadObservable.subscribeOn(Schedulers.io())!!
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { progress ->
                                if (progress.progress == 100) {
                                    callback.onTaskProcessSuccess(
                                        200,
                                        -1,
                                        progress.uploadPicBean.imageUrl,
                                        0,

                                        )
                                    statusCode = 202

                                    //保存当前上传的图片路径和url
                                    imageUrl = progress.uploadPicBean.imageUrl
                                    uploadBean = progress.uploadPicBean
                                    uploadBean!!.setBitmap(inputBitmap)
                                    // 判断之前有没有存放过图片
                                    picList?.add(
                                        uploadBean!!,
                                    )

                                    picList?.let {
                                        EffectSpUtils.putObject(context!!, it)
                                    }

                                } else {
                                    statusCode = 8
                                    callback.onTaskProcessSuccess(
                                        8,
                                        -1,
                                        progress.progress.toString() + "%",
                                        0,

                                        )

                                }
                            }
                            .observeOn(Schedulers.io())
                    }

                    /*****图生图****/
                    upload.flatMap {
                        // imageUrl holds the URL stored by doOnNext by the time this runs, because
                        // flatMap only fires after a progress event.
                        imageEffectRepository.aiPaintingPara(
                            param_extra, imageUrl,
                            style, watermark
                        ).subscribeOn(Schedulers.io())
                    }
                }

            observable
                .flatMap { taskResult ->
                    taskIdResult = taskResult
                    taskIdBean = taskResult.taskId
                    isReportedLightning = true
                    Observable.just(taskResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { v ->
                        if (v.status == "ok") {
                            callback.onTaskProcessSuccess(
                                1,
                                v.protectHours,
                                v.contentData?.imageUrl,
                                v.protectYears,
                            )
                        } else {
                            callback.onTaskProcessSuccess(
                                2,
                                -1,
                                v.status,
                                0,
                            )
                        }
                        statusCode = 0
                    }, { throwable: Throwable ->
                        val message = throwable.message
                        // Same reporting rule as aiPainting: a failure is passed on only before a
                        // task id arrives or when getReqTaskIdState allows it.
                        if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                )
        } catch (e: Exception) {
            val message = e.message
            if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }


}
