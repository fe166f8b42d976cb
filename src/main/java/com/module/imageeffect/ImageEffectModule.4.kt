package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * SDK接入模块
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    var mStrDeviceId: String? = null
    var mStrProductInfo: String? = null
    var mDiff : Long = 0
    var context : Context? = null
    lateinit var imageEffectRepository : ImageEffectRepository
    lateinit var uploadFileRepository : UploadFileRepository
    val TEXT_TO_BITMAP_LIST = "text_to_bitmap_list"
    lateinit var filePath : String

    fun aiPaintv2(mBitmap: Bitmap, maskBitmap: Bitmap?, prompt: String, negative_prompt: String, model: String, sampling: String, steps: Int
                  , cfgScale: Int, strength: Int, promptWeight: Float, enableHd: Boolean, numImages: Int, seed: Int, seedings: Boolean, hdUpscale: Boolean
                  , watermark: String, callback: RequestCallback
    ) {
        var imgUrl: String? = ""
        var uploadedUrl = ""
        var mImagesUrl = ArrayList<String>()
        var requestSuccess = false
        var imageResult: ImageResult? = null
        var strTaskId = ""
        var isStartRequest = false
        var mPicUploadEntity: PicUploadEntity? = null
        var maskFile: File? = null
        var isExistedImage = false
        // The image is scaled with a bound of 768 once, and this same bitmap is written to file,
        // compared against the cache and stored as base64, so cached and new entries are compared
        // at the same scale.
        var resultBitmap = BitmapUtil.judgeBitmap(mBitmap, 768)
        // If the image cannot be written to a file, the failure is reported and the method returns
        // before any upload or cache lookup.
        val file = BitmapUtil.bitmapToFile(resultBitmap!!, filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!::uploadFileRepository.isInitialized){
            // The upload repository is created lazily on first use with the negated mDiff, then
            // reused by later calls.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, - mDiff, mStrProductInfo)
        }
        var imgUrlObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
        var mPicUploadEntityList : ArrayList<PicUploadEntity> = ArrayList()
        // The cache list of earlier uploads is read from storage under TEXT_TO_BITMAP_LIST.
        // context must already be set before this method is called.
        val mPicUploadEntityListObj = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST)
        if (mPicUploadEntityListObj != null) {    // 判断是否请求过相同的图片 如果请求过则无需上传
            mPicUploadEntityList = mPicUploadEntityListObj as ArrayList<PicUploadEntity>
            for (i in mPicUploadEntityList!!.indices) {
                val sourceBitmap = BitmapUtil.getBitmap(mPicUploadEntityList[i].bitmap)
                val similarity:  Double= BitmapUtil.similarity(sourceBitmap!!, resultBitmap)
                // A similarity above 0.9 counts as the same image. The loop stops at the first
                // match, so earlier cache entries take priority.
                if (similarity > 0.9) {
                    val cachedUrl = mPicUploadEntityList[i].imageUrl
                    imgUrl = cachedUrl
                    mImagesUrl.add(cachedUrl)
                    isExistedImage = true
                    break
                }
            }
        }

        // A cached URL is reused only if it is still reachable; otherwise isExistedImage turns
        // false and the image is uploaded again.
        isExistedImage = if (isExistedImage)
            BitmapUtil.checkIfUrlExists(imgUrl!!)
        else false    // URL有效性验证

        // 处理 maskBitmap（如果存在）
        maskBitmap?.let { maskBitmap ->
            BitmapUtil.judgeBitmap(maskBitmap, 768).also { resizedMaskBitmap ->
                BitmapUtil.bitmapToFile(resizedMaskBitmap!!, filePath, "inpaintmask.jpg") ?: run {
                    callback.onTaskProcessFailure("传入图片错误")
                    // This return leaves aiPaintv2 itself, because let, also and run are inline,
                    // so nothing after the mask step runs.
                    return
                }
            }
        }

        try {
            var resultUrlBitmapObservable = if (isExistedImage){
                Observable.create(ObservableOnSubscribe<UploadFileProgressInfo> { emitter:
                ObservableEmitter<UploadFileProgressInfo> ->

                }).observeOn(Schedulers.io())

            } else {
                imgUrlObservable!!
                    .subscribeOn(Schedulers.io()) // 指定在IO线程执行上传操作
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { uploadFileProgressInfo: UploadFileProgressInfo? ->
                        if (uploadFileProgressInfo != null
                            && uploadFileProgressInfo.result != null
                        ) {
                            val url = uploadFileProgressInfo.result!!.resultUrl
                            imgUrl = url
                            mImagesUrl.add(url)
                            mPicUploadEntity =
                                PicUploadEntity(
                                    uploadFileProgressInfo.result!!.resultUrl,
                                    BitmapUtil.bitmapToBase64(resultBitmap)
                                )
                            // 新上传的图片加入缓存，相同图片再次请求时无需上传
                            if (!uploadFileProgressInfo.result!!.isExistedImage) {
                                mPicUploadEntityList.add(mPicUploadEntity!!)
                                EffectSpUtils.saveObject(context!!, mPicUploadEntityList, TEXT_TO_BITMAP_LIST)
                            }
                        } else {
                            // A null progress item or a missing result is reported as a failure,
                            // using the item's string form.
                            callback.onTaskProcessFailure(uploadFileProgressInfo.toString())
                            requestSuccess = false
                        }
                    }
                    .observeOn(Schedulers.io())
            }.flatMap { uploadFileProgressInfo: UploadFileProgressInfo ->
                // 蒙版文件不存在时不再使用
                if (maskFile?.exists() == false) {
                    maskFile = null
                }
                Observable.just(uploadFileProgressInfo)
            }.flatMap { uploadFileProgressInfo: UploadFileProgressInfo ->
                val stateHandle = uploadFileProgressInfo.state
                when (stateHandle) {
                    // Only the making and error states notify the callback; any other state passes
                    // through without a notification.
                    EffectTaskState.STATE_TASK_MAKING -> callback.onTaskStateNotify(stateHandle, uploadFileProgressInfo.progress)
                    EffectTaskState.STATE_TASK_ERROR -> {
                        requestSuccess = false
                        callback.onTaskStateNotify(stateHandle, "")
                    }
                }
                // uploadedUrl takes the latest result URL seen in the stream, and it is sent as
                // the first ImageMaterial argument.
                uploadFileProgressInfo.result?.let { resultDTO ->
                    uploadedUrl = resultDTO.resultUrl
                }
                Observable.just(uploadFileProgressInfo)
            }.flatMap { uploadFileProgressInfo: UploadFileProgressInfo ->
                Observable.just(
                    imageEffectRepository!!.aiPaintv2(
                        prompt, negative_prompt, EffectModel.valueOf(model), sampling,
                        steps, cfgScale, strength, promptWeight, enableHd, numImages,
                        seed, seedings, hdUpscale, watermark,
                        ImageMaterial(uploadedUrl, mImagesUrl)).execute().body()!!
                )
            }.flatMap { imgResult: ImageResult ->
                imageResult = imgResult
                // A missing requestId or taskId throws IllegalArgumentException inside flatMap,
                // which ends the stream in the error consumer.
                requireNotNull(imgResult.requestId) { "ImageResult requestId 不能为空" }
                val taskId = requireNotNull(imgResult.taskId) { "ImageResult taskId 不能为空" }
                // The response counts as an error only when both code and error_msg are present
                // and non-empty. Throwing here routes it to the error consumer.
                imgResult.code?.let { errCode ->
                    imgResult.error_msg?.let { errMsg ->
                        if (errCode.isNotEmpty() && errMsg.isNotEmpty())
                            throw Exception(imgResult.toString())
                    }
                }
                // strTaskId and isStartRequest are set only after validation passes. The error
                // handlers rely on them to decide whether to report.
                strTaskId = taskId
                isStartRequest = true
                callback.onTaskStateNotify(
                    EffectTaskState.STATE_TASK_INQUEUE,
                    imgResult
                )
                Observable.just(imgResult)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { imgResult: ImageResult? ->
                        requestSuccess = true
                        if (strTaskId.isEmpty()) {
                            callback.onTaskProcessFailure("响应的taskID为空")
                        }
                    }
                ) { throwable: Throwable? ->
                    if (getReqTaskIdState(strTaskId) || !isStartRequest) {
                        callback.onTaskProcessFailure(callbackExceptionDo(throwable.toString()))
                    }
                }
        } catch (e: Exception) {
            // An exception without a message produces no callback at all.
            e.message?.also {
                if (getReqTaskIdState(strTaskId) || !isStartRequest) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }

    fun artSignature(artSignalType: ArtSignalType, signTxt: String, txtColor: String,
                     strokecolor: String, backgroundColor: String, callback: RequestCallback
    ) {
        var requestSuccess = false
        var taskIdResult: TaskIdResult? = null
        try {
            // The request runs on the IO scheduler, and the callback is invoked on the Android
            // main thread.
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                    .subscribeOn(Schedulers.io())
                    .flatMap { result: TaskIdResult ->
                        taskIdResult = result
                        Observable.just(result)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // A null result is reported as an empty task id. A non-null result
                            // with a null taskId throws at the !! below.
                            it?.let { taskId ->
                                requestSuccess = true
                                callback.onTaskStateNotify(
                                    EffectTaskState.STATE_TASK_COMPLETE,
                                    taskId.taskId!!
                                )
                            } ?: run {
                                requestSuccess = false
                                callback.onTaskProcessFailure("响应的taskID为空")
                            }
                        }
                    ) { throwable: Throwable? ->
                        callback.onTaskProcessFailure(throwable.toString())
                    }
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    fun artSignatureList(artSignalType: ArtSignalType, signTxt: String, txtColor: String,
                         strokecolor: String, backgroundColor: String, callback: RequestCallback
    ) {
        var requestSuccess = false
        var taskIdResult: TaskIdResult? = null
        try {
            // This sends the same request as artSignature. The callback receives the taskId with
            // the complete state.
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                    .subscribeOn(Schedulers.io())
                    .flatMap { result: TaskIdResult ->
                        taskIdResult = result
                        Observable.just(result)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            it?.let { taskId ->
                                requestSuccess = true
                                if (artSignalType == ArtSignalType.Seal){
                                    callback.onTaskStateNotify(
                                        EffectTaskState.STATE_TASK_COMPLETE,
                                        taskId.taskId!!
                                    )
                                } else {
                                    callback.onTaskStateNotify(
                                        EffectTaskState.STATE_TASK_COMPLETE,
                                        taskId.taskId!!
                                    )
                                }
                            } ?: run {
                                requestSuccess = false
                                callback.onTaskProcessFailure("响应的taskID为空")
                            }
                        }, { throwable: Throwable? ->
                            callback.onTaskProcessFailure(throwable.toString())
                        }

                    )
        } catch (e: Exception) {
            // As in aiPaintv2, a synchronous exception with no message produces no callback.
            e.message?.also {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }
}
