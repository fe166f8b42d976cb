package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    @JvmField
    var context: Context? = null

    lateinit var filePath: String

    lateinit var imageEffectRepository: ImageEffectRepository

    @JvmField
    var mDiff: Long = 0

    lateinit var uploadFileRepository: UploadFileRepository

    @JvmField
    val TEXT_TO_BITMAP_LIST: String

    @JvmField
    var mStrDeviceId: String? = null

    @JvmField
    var mStrProductInfo: String? = null


    /**
     * 移除图片内容异步请求
     */
    fun photoClearAsync(mBitmap: Bitmap, callback: RequestCallback) {
        // Progress is reported as 0 before any work, so the caller sees the task begin even if the
        // file write fails next.
        callback.onProgress(0)

        // The image is scaled with a limit of 1920 and written to filePath as temp.jpg; every call
        // overwrites the same file, so concurrent calls share one path.
        val file: File? = BitmapUtil.bitmapToFile(BitmapUtil.judgeBitmap(mBitmap, 1920)!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // taskId and isRsNotify are captured by the Rx callbacks and change after this method
        // returns.
        var taskId: String = ""
        var isRsNotify: Boolean = false
        val observable = imageEffectRepository.photoClearAsync(
            mBitmap, file.name)
        var taskIdResult: TaskIdResult? = null

        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).flatMap { t: TaskIdResult ->
                    taskIdResult = t
                    isRsNotify = true
                    Observable.just(t)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<TaskIdResult> {
                    override fun accept(data: TaskIdResult) {
                        taskId = data.taskId

                        if (data.notify == 0) {
                            // With notify 0 the task has only been accepted; when
                            // getReqTaskIdState returns false for this id, the caller gets a
                            // failure instead of a start event.
                            if (!getReqTaskIdState(data.taskId)) {
                                callback.onTaskProcessFailure("移除内容异步请求，任务已经通知")
                                return
                            }
                            callback.onTaskProcessStart(null)

                        } else {
                            // isRsNotify is set by the flatMap for every emitted result, so this
                            // branch returns whenever notify is non-zero.
                            if (isRsNotify) {
                                return
                            }
                            callback.onTaskProcessSuccess(data)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // An empty taskId means no result arrived yet, so the error is always
                        // reported; once a task id exists, the failure is reported only if
                        // getReqTaskIdState still returns true for it.
                        if (taskId.isEmpty() || getReqTaskIdState(taskId)) {
                            val msg = t.message
                            callback.onTaskProcessFailure(msg)
                        }
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            // A null message is dropped, so the caller gets no callback for such an exception.
            if (msg != null) {
                if (taskId.isEmpty() || getReqTaskIdState(taskId)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(msg))
                }
            }
        }
    }


    /**
     * 老照片上色
     */
    fun photoColoring(image: File, callback: RequestCallback) {
        // Progress jumps straight to 50 because this request reports no intermediate progress.
        callback.onProgress(50)
        val observable = imageEffectRepository.photoColoring(image)
        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResultDataWithPictureEffects2> {
                    override fun accept(t: ResultDataWithPictureEffects2) {
                        val code = t.code
                        // A code of 0 means success; the image may still be null if the response
                        // has no data.
                        if (code == 0) {
                            val strImage = t.getData()?.image
                            callback.onTaskProcessSuccess(strImage)
                        } else {
                            callback.onTaskProcessFailure(t.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        callback.onTaskProcessFailure(t.message)
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(msg))
            }
        }
    }


    /**
     * 老照片上色异步请求
     */
    fun photoColoringAsync(mBitmap: Bitmap, callback: RequestCallback) {

        val file: File? = BitmapUtil.bitmapToFile(BitmapUtil.judgeBitmap(mBitmap, 1920)!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var taskId: String = ""
        var isRsNotify: Boolean = false
        val observable = imageEffectRepository.photoColoringAsync(
            mBitmap, file.name)
        var taskIdResult: TaskIdResult? = null

        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).flatMap { t: TaskIdResult ->
                    taskIdResult = t
                    isRsNotify = true
                    Observable.just(t)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<TaskIdResult> {
                    override fun accept(data: TaskIdResult) {
                        taskId = data.taskId

                        if (data.notify == 0) {
                            if (!getReqTaskIdState(data.taskId)) {
                                callback.onTaskProcessFailure("老照片上色异步请求，任务已经通知")
                                return
                            }
                            callback.onTaskProcessStart(null)

                        } else {
                            if (isRsNotify) {
                                return
                            }
                            callback.onTaskProcessSuccess(data)
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        if (taskId.isEmpty() || getReqTaskIdState(
                                taskId
                            )
                        ) {
                            val msg = t.message
                            callback.onTaskProcessFailure(msg)
                        }
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                if (taskId.isEmpty() || getReqTaskIdState(
                        taskId
                    )
                ) {
                    callback.onTaskProcessFailure(callbackExceptionDo(msg))
                }
            }
        }
    }



    /**
     * 图片去雾
     */
    fun pictureDefogging(image: File, callback: RequestCallback) {
        callback.onProgress(50)
        val observable = imageEffectRepository.pictureDefogging(image)
        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResultDataWithPictureEffects2> {
                    override fun accept(t: ResultDataWithPictureEffects2) {
                        val code = t.code
                        if (code == 0) {
                            val strImage = t.getData()?.image
                            callback.onTaskProcessSuccess(strImage)

                        } else {
                            callback.onTaskProcessFailure(t.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        callback.onTaskProcessFailure(t.message)
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(msg))
            }
        }

    }

    /**
     * 人像分割
     */
    fun portraitSegmentation(mBitmap: Bitmap, callback: RequestCallback) {
        // Face detection runs on the resized bitmap, the same one that is saved and compared, so
        // all three see identical pixels.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        if (!BitmapUtil.isHaveFaceOfImg(bitmap)) {
            callback.onTaskProcessFailure("未检测到人脸, 请重新选择或者重新裁剪区域")
            return
        }
        val file: File? = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // The repository is built lazily from the device id, the negated mDiff and the product
        // info, so these fields must be set before the first segmentation call.
        if(!this::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId, -mDiff,
                mStrProductInfo)
        }

        var taskId: String? = ""
        var isRsNotify: Boolean = false
        val observable : Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(file, FileType.Photo)
        var taskIdResult: TaskIdResult? = null

        var portraitList: ArrayList<PicUploadEntity>? = ArrayList<PicUploadEntity>()
        var picUploadEntity: PicUploadEntity? = null
        // context must be set before this call or the !! throws; a null result leaves portraitList
        // null, so later add calls are skipped.
        portraitList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST)
                as ArrayList<PicUploadEntity>?

        // Reuse an already uploaded picture when a stored one is similar enough
        var isInList: Boolean = false
        val list: ArrayList<PicUploadEntity>? = portraitList
        list?.let {
            for(i in 0 until it.size) {
                val score = TextHelper.compareEntityBitmap(it[i], BitmapUtil, bitmap)
                // Scores above 0.90 count as the same picture, and the first such entry in list
                // order wins, so duplicates later in the list are never compared.
                if (score > 0.90) {
                    taskId = it[i].imageUrl
                    isInList = true
                    break
                }
            }
        }
        // A similar stored entry is only reused if its URL still exists; otherwise the picture is
        // uploaded again.
        isInList = if(isInList) BitmapUtil.checkIfUrlExists(taskId!!) else false

        try {
            // When reusing, a single empty string is emitted so the segmentation flatMap runs once
            // with the stored URL; nothing else is emitted and the stream never completes.
            val observString: Observable<Any> = if(isInList) Observable.create<Any> { emitter ->
                        emitter.onNext("")
                    }
                    else observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info: UploadFileProgressInfo ->
                            callback.onProgress(info.progress)
                            val url = info.url
                            // Progress events arrive before the upload finishes; only the event
                            // carrying a non-empty URL sets taskId and adds the picture to
                            // portraitList.
                            if (!url.isNullOrEmpty()) {
                                taskId = url
                                val entity = PicUploadEntity(url, bitmap)
                                picUploadEntity = entity
                                portraitList?.add(entity)
                                // Setting isRsNotify means that, for a fresh upload, a
                                // segmentation result with a non-zero notify is not passed to
                                // onTaskProcessSuccess.
                                isRsNotify = true
                            }
                        } as Observable<Any>

            observString.observeOn(Schedulers.io())
                .flatMap { _: Any -> imageEffectRepository.portraitSegmentation(taskId!!) }
                .flatMap { result: TaskIdResult ->
                    taskIdResult = result
                    Observable.just(result)
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ data: TaskIdResult ->
                    if (data.notify == 0) {
                        callback.onTaskProcessStart(null)
                    } else if (!isRsNotify) {
                        callback.onTaskProcessSuccess(data)
                    }
                }, { t: Throwable ->
                    callback.onTaskProcessFailure(t.message)
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())

        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(msg))
            }
        }
    }
}
