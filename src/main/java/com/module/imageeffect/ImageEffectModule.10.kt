package com.module.imageeffect

import app.util.text.TextHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    @JvmField
    var context: Context? = null

    lateinit var filePath: String

    lateinit var imageEffectRepository: ImageEffectRepository

    lateinit var uploadFileRepository: UploadFileRepository

    @JvmField
    val TEXT_TO_BITMAP_LIST = "textToBitmapList"

    @JvmField
    var mDiff: Long = 0

    @JvmField
    var mStrDeviceId: String? = null

    @JvmField
    var mStrProductInfo: String? = null

    @SuppressLint("CheckResult")
    fun frameInsertion(
        arrayBitmapList: List<Bitmap>,
        callback: RequestCallback,
        watermark: String
    ) {
        val fileList: MutableList<File> = mutableListOf()

        val uploadImageUrlList: ArrayList<String> = arrayListOf()

        var getPlayUrl = false

        var isValidationToken = false

        //解析图片，生成文件
        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        // The frames are normalised first; the loop below still rejects any frame whose size
        // differs from the first.
        val bitmapList = getSameSizeBitmap(arrayBitmapList)

        val imgWidth = bitmapList[0]?.width ?: 0
        val imgHeight = bitmapList[0]?.height ?: 0

        for (i in bitmapList.indices) {
            // A null bitmap has null width, which never equals imgWidth, so a null entry in the
            // list also fails this check.
            if ((bitmapList[i]?.width != imgWidth) || (bitmapList[i]?.height != imgHeight)) {
                callback.onTaskProcessFailure("\u9009\u62e9\u56fe\u7247\u5206\u8fa8\u7387\u4e0d\u4e00\u6837\uff0c\u8bf7\u4f20\u5165\u5206\u8fa8\u7387\u76f8\u540c\u7684\u56fe\u7247")
                return
            }

            val bitmap = BitmapUtil.judgeBitmap(bitmapList[i], 540)
            val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "frame${i}.png")
            if (file == null) {
                callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
                return
            } else {
                if (file.length() > 1048576) {
                    callback.onTaskProcessFailure("\u9009\u62e9\u56fe\u7247\u8fc7\u5927\uff0c\u8bf7\u5c3d\u91cf\u4fdd\u6301\u57284M\u4ee5\u5185")
                    // The limit checked is 1048576 bytes (1 MiB) per encoded frame, after
                    // downscaling; any single oversize frame aborts the whole request before
                    // anything is uploaded.
                    return
                } else {
                    fileList.add(file)
                }
            }
        }

        // 上传文件
        if (!::uploadFileRepository.isInitialized) {
            // The repository is built lazily so that mStrDeviceId, mDiff and mStrProductInfo can
            // be set before the first upload; the offset is passed negated.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val uploadFiles =
            uploadFileRepository.uploadFiles(
                fileList, FileType.Photo
            )

        var taskIdResult: TaskIdResult

        try {
            uploadFiles.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.taskPercent != 0) {
                        callback.onProgress(it.taskPercent)
                        if (it.taskPercent == 100 && !getPlayUrl) {
                            // taskStatus at 100% carries the uploaded URLs that frameInsertion
                            // sends; getPlayUrl stops them being appended again once a result has
                            // been delivered.
                            it.taskStatus?.let { status -> uploadImageUrlList.addAll(status) }
                        }
                    } else {
                        // A zero percent is treated as a failed upload rather than a starting
                        // point, so the chain is marked invalid and later emissions are filtered
                        // out.
                        isValidationToken = true
                        it.errorMsg?.let { it1 -> callback.onTaskProcessFailure(it1) }
                    }
                }
                .doOnError {
                    isValidationToken = true
                }
                .observeOn(Schedulers.io())
                .filter {
                    // Only a 100% emission with no earlier token or upload error reaches the
                    // effect request; partial-progress emissions are dropped here.
                    !isValidationToken && it.taskPercent == 100 && fileList.isNotEmpty()
                }
                .map {
                    imageEffectRepository.frameInsertion(
                        uploadImageUrlList,
                        watermark
                    )
                }
                .map {
                    taskIdResult = it
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onTaskSuccess(it)
                    getPlayUrl = true
                }, {
                    it.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 性别转换
     */
    @SuppressLint("CheckResult")
    fun genderChange(image: File, callback: RequestCallback) {
        // Progress is reported as 50 before the request starts; the repository call gives no finer
        // progress.
        callback.onProgress(50)

        val resultDataWithPictureEffects = imageEffectRepository.genderChange(image)

        try {
            resultDataWithPictureEffects.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onPictureEffectSuccess(it)
                }, {
                    // Any error from the effect request is reported through onFailure with the
                    // fixed code 404.
                    it.message?.let { it1 -> callback.onFailure((404).toString(), it1) }
                })
        } catch (e: Exception) {
            e.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1)) }
        }
    }

    @SuppressLint("CheckResult")
    fun genderChanging2Image(
        mBitmap: Bitmap, genderType: GenderType,
        callback: RequestCallback, watermark: String
    ) {

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // Images are scaled against a 1920 limit here, while frame insertion uses 540.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        var imageUrl: String? = ""
        var errorMsg = ""
        var isValidationToken = false

        val uploadFiles =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        var taskIdResult: TaskIdResult

        var modifyHistoryList: ArrayList<PicUploadEntity>? = arrayListOf()

        var modifyHistoryEntity: PicUploadEntity? = null

        val modifyHistoryFlowable =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        modifyHistoryList = modifyHistoryFlowable

        var isModifyFile = false
        if (modifyHistoryFlowable != null) {
            for (i in modifyHistoryFlowable.indices) {
                val similarity =
                    TextHelper.compareEntityBitmap(modifyHistoryFlowable[i], BitmapUtil, bitmap)
                // A stored entry counts as the same image when similarity exceeds 0.9, and its
                // earlier URL is reused instead of uploading again.
                if (similarity > 0.9) {
                    imageUrl = modifyHistoryFlowable[i].imageUrl
                    isModifyFile = true
                    break
                }
            }
        }

        // 是否存在

        val isExist = if (!isModifyFile) {
            false
        } else {
            // A remembered URL is reused only if it still resolves; otherwise the image is
            // uploaded anew.
            BitmapUtil.checkIfUrlExists(imageUrl!!)
        }

        try {
            if (!isExist) {
                uploadFiles.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        if (it.taskPercent == 100) {
                            // At 100% the first URL in taskStatus becomes the source image, and
                            // the pair is appended to the stored history so later calls can skip
                            // the upload.
                            imageUrl = it.taskStatus!![0]
                            modifyHistoryEntity = PicUploadEntity().also {
                                it.bitmapName = bitmap
                                it.imageUrl = imageUrl
                            }
                            // When nothing has been stored yet the history is null and the new
                            // entry is not recorded.
                            modifyHistoryList?.let { list ->
                                list.add(modifyHistoryEntity!!)
                                EffectSpUtils.putObject(
                                    context!!,
                                    list,
                                    TEXT_TO_BITMAP_LIST
                                )
                            }
                        } else if (it.taskPercent == 0) {
                            isValidationToken = true
                            it.errorMsg?.let { it1 -> callback.onTaskProcessFailure(it1) }
                        } else {
                            callback.onProgress(it.taskPercent)
                        }
                    }
            } else {
                // This single emission stands in for the upload when the remembered URL is reused,
                // so the request below runs once with that URL.
                Observable.create<Any> {
                    it.onNext(true)
                }
            }.observeOn(Schedulers.io())
                .map {
                    // Without the earlier upload step, every upload emission, including progress
                    // and zero-percent ones, reaches this request.
                    imageEffectRepository.genderChanging2Image(
                        imageUrl!!,
                        genderType,
                        watermark
                    )
                }
                .map {
                    taskIdResult = it
                    it.taskId?.let { it1 -> errorMsg = it1 }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result arriving after a zero-percent upload error is not delivered,
                    // because the error has already been reported.
                    if (!isValidationToken) {
                        callback.onTaskSuccess(it)
                    }
                }, {
                    // Once a task id has been received, an error is reported only when
                    // getReqTaskIdState returns true for that id.
                    if (errorMsg.isEmpty() || getReqTaskIdState(errorMsg)) {
                        it.message?.let { it1 ->
                            callback.onTaskProcessFailure(
                                callbackExceptionDo(it1)
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            e.message?.let {
                if (errorMsg.isEmpty() || getReqTaskIdState(errorMsg)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }
}
