package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.repository.GetBaiduTransRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import kotlin.math.max

/**
 * 类描述: 图像特效功能模块入口
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /** 已上传图片记录在 sp 中的键 */
    @JvmField
    val TEXT_TO_BITMAP_LIST = "text2Bitmap"

    lateinit var uploadFileRepository: UploadFileRepository
    lateinit var imageEffectRepository: ImageEffectRepository

    @JvmField
    var context: Context? = null
    lateinit var filePath: String

    /** 服务器与本地时间差-通用  */
    @JvmField
    var mDiff : Long = 0

    /** 设备唯一标识 */
    @JvmField
    var mStrDeviceId: String? = null

    /** 厂商 + 机型 */
    @JvmField
    var mStrProductInfo: String? = null

    /**
     * 基于参考图文本生成音频
     * @param txtFile 待转化的文本文件
     * @param callback 回调接口
     * @param changeLanguage 语言
     * @param congWords 音调
     */
    fun text2Voice(txtFile:File, callback: RequestCallback, changeLanguage:String, congWords:Int) {

        // 首先判空
        if(!::uploadFileRepository.isInitialized){
            // Created lazily on first use. The server offset is passed negated (-mDiff), so a
            // later change to mDiff has no effect once this repository exists.
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId, -mDiff, mStrProductInfo);
        }

        // 上传后的文件地址
        var fileUrl = ""
        var progress = 0
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var taskIdResult: TaskIdResult? = null
        try {
            val result = uploadObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    val uploadUrl = info.uploadUrl
                    // Emissions without a URL are progress ticks. Each adds 5 while progress is at
                    // most 90, so the reported value tops out at 95 until the result arrives and
                    // sets it to 100.
                    if (uploadUrl.isNullOrEmpty()) {
                        if (progress <= 90) {
                            progress += 5
                        }
                        callback.onTaskProcessResult(progress, "上传中")
                    } else {
                        // The emission that carries the URL records it for the request step that
                        // follows.
                        fileUrl = uploadUrl
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    imageEffectRepository.text2Voice(fileUrl, changeLanguage, congWords)
                }
                .flatMap { taskResult: TaskIdResult ->
                    taskIdResult = taskResult
                    // The task id from the text2Voice request is polled until it yields the audio
                    // URL passed to onTaskProcessSuccess.
                    imageEffectRepository.queryTaskState(taskResult.task_id)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ audioUrl ->
                    progress = 100
                    // 100 is reported just before success, so listeners see completion before the
                    // URL.
                    callback.onTaskProcessResult(progress, "")
                    callback.onTaskProcessSuccess(audioUrl, "")
                }, { error ->
                    error.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        } catch (e: Exception) {
            // This catches only exceptions thrown synchronously while the chain is assembled.
            // Asynchronous errors go to the subscriber's error handler. In both places an
            // exception without a message produces no callback.
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * 文本生成图片
     * @param bitmap 参考图片，可为空
     * @param inputContent 输入生成的内容
     * @param callback 回调接口，不同状态通过接口返回
     * @param seed seed种子
     * @param timeSteps 时步数
     * @param width 宽度
     * @param height 高度
     * @param batchSize 生成数量
     * @param sdScale 随机种子数
     * @param scheduler 算法
     * @param version 模型
     * @param useGpuAcc 是否启用GPU加速
     * @param watermark 水印
     */
    fun textToImage(
        bitmap: Bitmap?,
        inputContent: String,
        callback: RequestCallback,
        seed: String,
        timeSteps: Int,
        width: Int,
        height: Int,
        batchSize: Int,
        sdScale: Float,
        scheduler: String,
        version: String,
        useGpuAcc: Boolean,
        watermark: String
    ) {

        // 首先判空
        if(!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId, -mDiff, mStrProductInfo);
        }

        var cracUrl = ""
        var progressIndex = 0
        var taskIdResult: TaskIdResult? = null
        var strCurrentTask = ""
        var status = false
        var picList: ArrayList<PicUploadEntity>? = ArrayList<PicUploadEntity>()
        var pic : PicUploadEntity? = null
        // 传入图片的处理逻辑
        if (bitmap != null) {
            // This replaces the empty list with the stored one. If nothing has been stored yet it
            // can be null, and then the new upload is not added to the history.
            picList = EffectSpUtils.getObject(
                context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
            val newBitmap = BitmapUtil.judgeBitmap(bitmap, max(width, height))
            // The file always has the same name, so each call overwrites the previous temp.jpg in
            // filePath.
            val file = BitmapUtil.bitmapToFile(newBitmap!!, filePath, "temp.jpg")

            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            val uploadFile = uploadFileRepository.uploadFile(file, FileType.Photo)

            // 与已上传的图片足够相似时复用其地址
            var isUrlUseful = false
            val history = picList
            if (history != null) {
                for (i in history.indices) {
                    // Each stored upload is compared with the scaled bitmap. A similarity above
                    // 0.9 reuses that upload's URL, and the loop stops at the first match in list
                    // order.
                    if (TextHelper.compareEntityBitmap(history[i], BitmapUtil, newBitmap) > 0.9) {
                        cracUrl = history[i].imageUrl
                        isUrlUseful = true
                        break
                    }
                }
            }
            // A matched URL is used only if it still resolves. Otherwise the image is uploaded
            // again, even though a history entry matched.
            isUrlUseful = if (isUrlUseful) {
                BitmapUtil.checkIfUrlExists(cracUrl)
            } else {
                false
            }
            try {
                // Both branches produce an Observable that is flat-mapped into the generation
                // request. In the reuse branch a single true value triggers the request with the
                // known cracUrl.
                val url: Observable<*> = if (isUrlUseful) {
                    // 地址可用，无需再次上传
                    Observable.create<Boolean> { emitter ->
                        emitter.onNext(true)
                        emitter.onComplete()
                    }.subscribeOn(Schedulers.io())
                } else {
                    uploadFile.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info: UploadFileProgressInfo ->
                            val uploadUrl = info.uploadUrl
                            // Same progress rule as the upload in text2Voice: steps of 5, holding
                            // at 95 until completion.
                            if (uploadUrl.isNullOrEmpty()) {
                                if (progressIndex <= 90) {
                                    progressIndex += 5
                                }
                                callback.onTaskProcessResult(progressIndex, "上传中")
                            } else {
                                cracUrl = uploadUrl
                                // The first URL emission creates one history entry. Later URL
                                // emissions in the same call overwrite that entry instead of
                                // appending another.
                                if (pic == null){
                                    pic = PicUploadEntity(
                                        imageUrl = uploadUrl,
                                        imageBitmap = newBitmap.toString())
                                    picList?.add(pic!!)
                                }else{
                                    pic!!.imageUrl = uploadUrl
                                    pic!!.imageBitmap = newBitmap.toString()
                                }

                                // 记录上传的图片，存储到本地的sp中
                                EffectSpUtils.saveObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    picList
                                )
                            }
                        }
                        .observeOn(Schedulers.io())
                }
                try {
                    val result = url.flatMap {
                        imageEffectRepository.textToImage(
                            inputContent,
                            timeSteps,
                            width,
                            height,
                            batchSize,
                            sdScale,
                            scheduler,
                            seed,
                            version,
                            useGpuAcc,
                            cracUrl,
                            watermark
                        )
                    }
                        .flatMap { taskResult: TaskIdResult ->
                            status = true
                            taskIdResult = taskResult
                            strCurrentTask = taskResult.task_id
                            // The task id is recorded before polling. This lets the subscriber
                            // check whether this task is still the current one when the result or
                            // error comes back.
                            imageEffectRepository.querySyncTaskState(taskResult.task_id, callback)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ imageUrl ->
                            if (getReqTaskIdState(strCurrentTask)) {
                                progressIndex = 100
                                callback.onTaskProcessResult(progressIndex, "")
                                callback.onTaskProcessSuccess(imageUrl, "")
                            }
                        }, { error ->
                            val message = error.message
                            // An error is reported if the task id still passes the check, or if it
                            // occurred before any task id was issued (status still false). An
                            // error without a message is never reported.
                            if (message != null && (getReqTaskIdState(strCurrentTask) || !status)) {
                                callback.onTaskProcessFailure(callbackExceptionDo(message))
                            }
                        })
                } catch (e: Exception) {
                    val message = e.message
                    if (message != null) {
                        if (getReqTaskIdState(strCurrentTask) || !status) {
                            callback.onTaskProcessFailure(
                                callbackExceptionDo(
                                    message
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception thrown while building the upload stream ends the call without any
                // callback.
                return
            }
        }
        else {
            val taskObservable = imageEffectRepository.textToImage(
                inputContent,
                timeSteps,
                width,
                height,
                batchSize,
                sdScale,
                scheduler,
                seed,
                version,
                useGpuAcc,
                cracUrl,
                watermark
            )
            // With no reference image there is no upload phase, so progress starts at 8 instead of
            // 0.
            progressIndex = 8
            try {
                // The request and the polling both run on io. Only the final callbacks switch to
                // the main thread.
                val result = taskObservable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { taskResult: TaskIdResult ->
                        status = true
                        taskIdResult = taskResult
                        strCurrentTask = taskResult.task_id
                        imageEffectRepository.querySyncTaskState(taskResult.task_id, callback)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ imageUrl ->
                        if (getReqTaskIdState(strCurrentTask)) {
                            progressIndex = 100
                            callback.onTaskProcessResult(progressIndex, "")
                            callback.onTaskProcessSuccess(imageUrl, "")
                        }
                    }, { error ->
                        val message = error.message
                        if (message != null && (getReqTaskIdState(strCurrentTask) || !status)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    })
            } catch (e: Exception) {
                val message = e.message
                if (message != null) {
                    if (getReqTaskIdState(strCurrentTask) || !status) {
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(
                                message
                            )
                        )
                    }
                }
            }
        }
    }
    /**
     * 将要译文本百度翻译
     *
     * @param appid 固定 appid
     * @param q 要翻译的文本
     * @param from 文本原语言
     * @param to 翻译目标语言
     * @param salt 随机数
     * @param sign 签名
     * @param callback 回调接口，不同状态通过接口返回
     */
    @SuppressLint("CheckResult")
    fun transTextOfBaidu(
        appid: String, q: String, from: String, to: String,
        salt: String, sign: String, callback: RequestCallback
    ) {
        var progress = 0
        val baiduTranText = GetBaiduTransRepository.getBaiduTranText(
            appid,
            q,
            from,
            to,
            salt,
            sign
        )
        try {
            baiduTranText.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: BaiduTextInfo ->
                    progress = 100
                    callback.onTaskProcessResult(progress, "")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    callback.onTransTextLoading(
                        info.transResult?.get(0)?.src ?: "",
                        info.transResult?.get(0)?.dst ?: ""
                    )
                }, { error ->
                    error.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        } catch (e: Exception) {
            // Catches only synchronous failures while subscribing, and uses the same
            // message-required rule as the other methods.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }
}
