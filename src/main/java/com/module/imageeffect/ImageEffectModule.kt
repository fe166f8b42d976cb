package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * This object holds process-wide state: the context, device and product strings, the time
 * difference and the task-state map. All callers share them.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    const val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    @JvmField
    var context: Context? = null
    @JvmField
    var mStrDeviceId = ""
    @JvmField
    var mStrProductInfo = ""
    @JvmField
    var mDiff = 0L

    lateinit var imageEffectRepository: ImageEffectRepository

    lateinit var uploadFileRepository: UploadFileRepository

    lateinit var filePath: String

    @JvmField
    var serverTimeRepository: ServerTimeRepository? = null

    @JvmField
    var getResultAtOssRepository: GetResultAtOssRepository? = null

    @JvmField
    var dewatermarkRepository: DewatermarkRepository? = null

    @JvmField
    var deWaterRequestProcess: DewaterRequestProcess? = null

    @JvmField
    val mMapTaskState = HashMap<String, Boolean>()

    fun PorTraitStlTra(
        image: File,
        porTraitstType: PorTraitstType,
        style_id: String,
        callback: RequestCallback, watermark: String = ""
    ) {
        if (!::uploadFileRepository.isInitialized) {
            // The repository is created lazily and shared by later calls. It receives the negated
            // mDiff.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var requestSimilarUrl: String? = ""
        var isRequestAgain = false
        val task = uploadFileRepository.uploadFile(image, FileType.Photo)
        var requestId: TaskIdResult? = null

        var requestPicBitmaps: ArrayList<PicUploadEntity>? = ArrayList()

        var requestPicBitmapEntity: PicUploadEntity? = null

        var bitmap = BitmapFactory.decodeFile(image.absolutePath)
        requestPicBitmaps =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var hasBitmap = false
        // Reuse the url of the first saved picture that looks almost the same
        requestPicBitmaps?.let { savedPics ->
            for (index in savedPics.indices) {
                val picUploadEntity = savedPics[index]
                var bitmap1 = BitmapUtil.getBitmap(picUploadEntity.bitmap)
                // The match must be strictly above 0.90, and the first saved picture that passes
                // wins. Each saved entry is decoded from its stored form on every call.
                if (BitmapUtil.similarity(bitmap1!!, bitmap) > 0.90) {
                    requestSimilarUrl = picUploadEntity.imageUrl
                    hasBitmap = true
                    break
                }
            }
        }
        // A similar picture is reused only if its url still exists remotely. Otherwise the image
        // is uploaded again.
        hasBitmap = if (hasBitmap) {
            BitmapUtil.checkIfUrlExists(
                requestSimilarUrl!!
            )
        } else {
            false
        }
        try {
            task.let {
                val source = if (hasBitmap) {
                    // When a reusable url is found, the upload is never subscribed. This single
                    // placeholder emission drives the flatMap below exactly once, and
                    // requestSimilarUrl already holds the reused url.
                    Observable.create<String> { emitter: ObservableEmitter<String> ->
                        emitter.onNext("发现请求过相似的图片")
                        emitter.onComplete()
                    }
                } else {
                    task.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { progressInfo: UploadFileProgressInfo ->
                            callback.onProgress(progressInfo.progress)
                            val imageUrl = progressInfo.url
                            if (!imageUrl.isNullOrEmpty()) {
                                // Remember the uploaded picture so a similar one can reuse its url
                                requestSimilarUrl = imageUrl
                                requestPicBitmapEntity =
                                    PicUploadEntity(imageUrl, BitmapUtil.bitmapToBase64(bitmap))
                                requestPicBitmapEntity?.let { requestPicBitmaps?.add(it) }
                                // The whole list is written back after each new url, so the saved
                                // list grows by one entry per upload.
                                EffectSpUtils.addObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    requestPicBitmaps
                                )
                                isRequestAgain = true
                            }
                        }
                }
                // The flatMap reads requestSimilarUrl when it runs, not when the chain is built.
                // On the upload path it depends on doOnNext having stored the url first.
                source.observeOn(Schedulers.io())
                    .flatMap {
                        uploadFileRepository.porTraitStlTra(
                            porTraitstType,
                            style_id,
                            requestSimilarUrl!!,
                            watermark
                        )
                    }
                    .flatMap { taskIdResult: TaskIdResult ->
                        requestId = taskIdResult
                        // The task is marked active before polling begins, so the state checks in
                        // the subscriber see it as active.
                        mMapTaskState[taskIdResult.reqtaskid] = true
                        uploadFileRepository.checkoutTask(taskIdResult.reqtaskid, false)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value: String ->
                        isRequestAgain = false
                        // The result comes back as a Pair of the value and a fixed text.
                        callback.onTaskProcessSuccess(Pair(value, "该图片已处理完成"))
                    }, { throwable: Throwable ->
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(throwable.message ?: throwable.toString())
                        )
                    })
            }
        } catch (e: Exception) {
            // An exception without a message is swallowed, and the callback is never told.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun ageChange(
        mBitmap: Bitmap,
        ages: Array<Int>,
        callback: RequestCallback
    ) {
        callback.onProgress(0)
        // The image is bounded with 1920 before it is written, so large inputs are reduced before
        // upload.
        val mNewBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // The file name is fixed, so each call overwrites the previous temp.jpg in filePath. If
        // writing fails, the fixed failure message is sent and the method returns.
        val imageFile = BitmapUtil.bitmapToFile(mNewBitmap!!, filePath, "temp.jpg")
            ?: return callback.onTaskProcessFailure("传入图片错误")
        // Progress goes 0, then 30 once the file exists, then 100 on success.
        callback.onProgress(30)
        val task = imageEffectRepository.ageChange(imageFile, ages)
        try {
            task.let {
                task.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value: ResultDataWithPictureEffects ->
                        callback.onProgress(100)
                        callback.onTaskProcessSuccess(value.result)
                    }, { throwable: Throwable ->
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(throwable.message ?: throwable.toString())
                        )
                    })
            }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun ageChanging2Image(
        mBitmap: Bitmap,
        gender: Int,
        callback: RequestCallback,
        aimodel: String,
        watermark: String = ""
    ) {
        if (!::uploadFileRepository.isInitialized) {
            // This is the same lazy creation as in PorTraitStlTra, so whichever method runs first
            // builds the shared repository.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val mNewBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val imageFile = BitmapUtil.bitmapToFile(mNewBitmap!!, filePath, "temp.jpg")
            ?: return callback.onTaskProcessFailure("传入图片错误")
        var requestSimilarUrl = ""
        var isRequestAgain = false
        var strTaskId = ""
        val task = uploadFileRepository.uploadFile(imageFile, FileType.Photo)
        var requestId: TaskIdResult? = null

        var requestPicBitmaps: ArrayList<PicUploadEntity>? = ArrayList()

        var requestPicBitmapEntity: PicUploadEntity? = null

        // If nothing was saved yet, this is null. The loop is skipped, the add below does nothing,
        // and the new entry is not kept.
        requestPicBitmaps =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var hasBitmap = false
        // Reuse the url of the first saved picture that looks almost the same
        requestPicBitmaps?.let { savedPics ->
            for (index in savedPics.indices) {
                val picUploadEntity = savedPics[index]
                // The comparison uses the resized bitmap, the same one saved as base64 below, so
                // later calls compare like with like.
                if (BitmapUtil.similarity(BitmapUtil.getBitmap(picUploadEntity.bitmap)!!, mNewBitmap) > 0.90) {
                    requestSimilarUrl = picUploadEntity.imageUrl
                    hasBitmap = true
                    break
                }
            }
        }
        hasBitmap = if (hasBitmap) {
            BitmapUtil.checkIfUrlExists(
                requestSimilarUrl
            )
        } else {
            false
        }
        try {
            task.let {
                val source = if (hasBitmap) {
                    Observable.create<String> { emitter: ObservableEmitter<String> ->
                        emitter.onNext("发现请求过相似的图片")
                        emitter.onComplete()
                    }
                } else {
                    task.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { progressInfo: UploadFileProgressInfo ->
                            callback.onProgress(progressInfo.progress)
                            val imageUrl = progressInfo.url
                            if (!imageUrl.isNullOrEmpty()) {
                                // Remember the uploaded picture so a similar one can reuse its url
                                requestSimilarUrl = imageUrl
                                requestPicBitmapEntity =
                                    PicUploadEntity(imageUrl, BitmapUtil.bitmapToBase64(mNewBitmap))
                                requestPicBitmapEntity?.let { requestPicBitmaps?.add(it) }
                                EffectSpUtils.addObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    requestPicBitmaps
                                )
                                isRequestAgain = true
                            }
                        }
                }
                source.observeOn(Schedulers.io())
                    .flatMap {
                        // The same url is passed for both image arguments.
                        uploadFileRepository.coreProcess(
                            gender,
                            requestSimilarUrl,
                            requestSimilarUrl,
                            aimodel,
                            watermark = watermark
                        )
                    }
                    .flatMap { taskIdResult: TaskIdResult ->
                        requestId = taskIdResult
                        strTaskId = taskIdResult.reqtaskid
                        // The task is marked active here, and strTaskId is set just before, so the
                        // subscriber's checks see the real id and not the empty default.
                        mMapTaskState[taskIdResult.reqtaskid] = true
                        // Progress 50 marks that the task id has arrived and polling has started.
                        callback.onProgress(50)
                        uploadFileRepository.checkoutTask(taskIdResult.reqtaskid)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value: String ->
                        isRequestAgain = false
                        // Success reaches the caller only while getReqTaskIdState reports this
                        // task id. The entry is set to true just before polling, so a task whose
                        // state has been switched off in the meantime finishes silently.
                        if (getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessSuccess(Pair(value, ""))
                        }
                    }, { throwable: Throwable ->
                        if (strTaskId == "" || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(
                                callbackExceptionDo(throwable.message ?: throwable.toString())
                            )
                        }
                    })
            }
        } catch (e: Exception) {
            e.message?.let {
                // This uses the same rule as the subscriber's error branch, so a synchronous
                // exception and an asynchronous error are filtered alike.
                if (strTaskId == "" || getReqTaskIdState(strTaskId)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }
}
