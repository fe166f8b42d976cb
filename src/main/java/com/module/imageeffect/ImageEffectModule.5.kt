package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.CartoonType
import com.module.imageeffect.service.ImageGuideType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The object keeps a Context in a static field, so the lint warning about leaking it is suppressed
 * here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Storage key for the list of already uploaded images that the image methods look up to reuse
     * an earlier upload.
     */
    val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    var context: Context? = null
    lateinit var filePath: String

    lateinit var uploadFileRepository: UploadFileRepository
    var mStrDeviceId: String? = null
    var mStrProductInfo: String? = null
    var mDiff = 0L

    /** 人脸识别卡通画 */
    fun cartoonFace2Image(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type : CartoonType,
        watermark : String
    ) {
        // The repository is built on the first call only, so device id, product info and mDiff
        // must be set before then; later changes to them are ignored. mDiff is passed negated.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        // Scales the input against a 1920 limit before it is written out for upload.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)

        // Every call writes to the same temp.jpg under filePath, so two overlapping calls share
        // one file. A null bitmap from judgeBitmap throws here.
        val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        var urlInfo: String? = ""
        var taskIDInfo = ""
        var isCallFailed = false
        var mPayUtils = 0
        val uploadObservable =
            uploadFileRepository.uploadFile(file, FileType.Photo)
        val modelName =
            when (type) {
                CartoonType.Face -> "cartoonanime_head"
                CartoonType.Segment -> "cartoonanime_segment"
                else -> "cartoonanime"
            }
        var textToBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        var cacheText: PicUploadEntity? = null
        var taskResult: TaskIdResult? = null
        var isTextToBitmap = false

        // 查找之前上传过的相同图片，找到则复用其地址
        val list = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        textToBitmapList = list
        if (list != null) {
            for (item : PicUploadEntity in list) {
                // The first cached entry whose similarity score is above 0.9 wins; its stored URL
                // replaces the upload.
                if (BitmapUtil.compareEntityBitmap(item, bitmap) > 0.9) {
                    urlInfo = item.imageUrl
                    isTextToBitmap = true
                    break
                }
            }
        }
        // A cached URL is reused only if it still resolves; otherwise the image is uploaded again.
        // This check runs on the calling thread before any scheduler is applied.
        isTextToBitmap = if (isTextToBitmap) BitmapUtil.checkIfUrlExists(urlInfo!!) else false


        try {
            val result = run {
                if (isTextToBitmap) {
                    // Emits a single placeholder that the next step ignores, since urlInfo already
                    // holds the cached URL. The source never completes.
                    Observable.create<String> { emitter ->
                        emitter.onNext("")
                    }.observeOn(Schedulers.io())
                } else {
                    // Uploads on io, then reports the URL to the callback on the main thread, then
                    // switches back to io for the network requests.
                    uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { uploadInfo ->
                            urlInfo = uploadInfo.url
                            // An empty or null URL does not stop the chain; it only suppresses the
                            // success callbacks below.
                            isCallFailed = urlInfo.isNullOrEmpty()
                            if (!isCallFailed) {
                                callback.onProcessFileSucceed(urlInfo)
                                cacheText = PicUploadEntity().also {
                                    it.imageUrl = urlInfo
                                }
                                // A new entry is added only when a stored list was loaded. This
                                // method does not write the list back itself.
                                cacheText?.let { textToBitmapList?.add(it) }
                            }
                        }
                        .observeOn(Schedulers.io())
                }
            }
                .flatMap<String> {
                    // A null URL from the upload ends the chain with an error carrying this
                    // message, which reaches onTaskProcessFailure.
                    if (urlInfo == null) {
                        Observable.error(NullPointerException("\u4f20\u5165\u56fe\u7247\u9519\u8bef"))
                    } else {
                        val reqAlgoFaceInfo = ReqAlgoFaceBean(modelName, urlInfo, watermark)
                        AlgoNetWork.algoReqRepository.faceToImage(reqAlgoFaceInfo)
                    }
                }
                .flatMap<TaskIdResult> { taskId ->
                    taskIDInfo = taskId
                    // mPayUtils is always 0 in this method.
                    AlgoNetWork.algoReqRepository.taskRes(taskId, mPayUtils)
                        .doOnNext { taskResult = it }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ taskIdResult ->
                    if (!isCallFailed) {
                        taskIDInfo = taskIdResult.strTaskId
                        callback.onTaskRcvSucceed(taskIdResult.strTaskId, taskIdResult.strGuideLine, taskIdResult.fHasPay)
                    }
                }, { error ->
                    val message = error.message
                    if (message != null) {
                        // With a task id already known, failure is reported only when
                        // getReqTaskIdState returns true for it; before any task id exists, every
                        // error with a message is reported.
                        if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                })
        } catch (e: Exception) {
            // This only sees exceptions thrown while the chain is built or subscribed; errors
            // during the requests go to the error consumer above. Errors without a message are
            // never reported.
            val message = e.message
            if (message != null) {
                if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(message))
                }
            }
        }
    }

    /** 视频卡通画 */
    fun cartoonFace2Video(
        originalVideo: File,
        callback: RequestCallback,
        watermark : String
        ) {

        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        var urlInfo: String? = ""
        var taskIDInfo = ""
        var isCallFailed = false
        val uploadObservable =
            uploadFileRepository.uploadFile(originalVideo, FileType.MP4)
        var taskResult: TaskIdResult? = null

        try {
            val result = uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { uploadInfo ->
                    urlInfo = uploadInfo.url
                    isCallFailed = urlInfo.isNullOrEmpty()
                    if (!isCallFailed) {
                        callback.onProcessFileSucceed(urlInfo)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Video uses the fixed model name "video" and has no reuse lookup, so every
                    // call uploads the file.
                    val reqVideo = ReqAlgoFaceBean("video", urlInfo, watermark)
                    VideoNetWork.algoReqRepository.faceToVideo(reqVideo)
                }.flatMap<TaskIdResult> { taskId ->
                    taskIDInfo = taskId
                    VideoNetWork.algoReqRepository.taskRes(taskId)
                        .doOnNext { taskResult = it }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskIdResult ->
                    if (!isCallFailed) {
                        taskIDInfo = taskIdResult.strTaskId
                        callback.onTaskRcvSucceed(taskIdResult.strTaskId,
                            taskIdResult.strGuideLine, taskIdResult.fHasPay)
                    }
                }, Consumer { error ->
                    val message = error.message
                    if (message != null) {
                        if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(message))
                }
            }
        }


    }


    /** 风景卡通画 */
        fun cartoonFaceImageModelScape(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type : AlgoType,
        watermark : String
    ) {
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)

        val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        var urlInfo: String? = ""
        var taskIDInfo = ""
        var isCallFailed = false
        var mPayUtils = 0
        val uploadObservable =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        val imageGuideType = ImageGuideType.ANIME_SCAPE
        var taskResult: TaskIdResult? = null
        var textToBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        var cacheText: PicUploadEntity? = null
        var isTextToBitmap = false

        // 查找之前上传过的相同图片，找到则复用其地址
        val list = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        textToBitmapList = list
        if (list != null) {
            for (item : PicUploadEntity in list) {
                if (BitmapUtil.compareEntityBitmap(item, bitmap) > 0.9) {
                    urlInfo = item.imageUrl
                    isTextToBitmap = true
                    break
                }
            }
        }
        isTextToBitmap = if (isTextToBitmap) BitmapUtil.checkIfUrlExists(urlInfo!!) else false


        try {
            // Both branches feed the same chain. Unlike the face method, the switch to io happens
            // after the branch is chosen.
            val result = run {
                if (isTextToBitmap) {
                    Observable.create<String> { emitter ->
                        emitter.onNext("")
                    }
                } else {
                    uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { uploadInfo ->
                            urlInfo = uploadInfo.url
                            isCallFailed = urlInfo.isNullOrEmpty()
                            if (!isCallFailed) {
                                callback.onProcessFileSucceed(urlInfo)
                                cacheText = PicUploadEntity().also {
                                    it.imageUrl = urlInfo
                                }
                                cacheText?.let { textToBitmapList?.add(it) }
                            }
                        }
                }
            }.observeOn(Schedulers.io())
                .flatMap {
                    // This request carries only the algorithm type name and the watermark; the
                    // uploaded URL is not part of it.
                    val reqAlgoTwoInfo =
                        ReqAlgoTwoTaskBean(type.mTypeName, watermark)
                    AlgoNetWork.algoReqRepository.twoTask(reqAlgoTwoInfo)
                }
                .flatMap<TaskIdResult> {
                    taskIDInfo = it.task_id
                    AlgoNetWork.algoReqRepository.taskRes(it.task_id, mPayUtils)
                        .doOnNext { taskIdResult -> taskResult = taskIdResult }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskIdResult ->
                    if (isCallFailed) return@Consumer
                    taskIDInfo = taskIdResult.strTaskId
                    // An empty task id in the result is reported through onTaskRcvFailure with the
                    // guide line instead of as a success.
                    if (taskIDInfo.isEmpty()) {
                        callback.onTaskRcvFailure(taskIdResult.strGuideLine)
                        return@Consumer
                    }

                    callback.onTaskRcvSucceed(taskIdResult.strTaskId, taskIdResult.strGuideLine, taskIdResult.fHasPay)
                }, Consumer { error ->
                    val message = error.message
                    if (message != null) {
                        if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(message))
                }
            }
        }
    }


}
