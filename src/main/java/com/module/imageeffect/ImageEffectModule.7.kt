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
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.ContorlNetModelType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

/**
 * Holding a Context in this object lives for the process; context must be set before any call,
 * since every use force-unwraps it.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    @JvmField
    var context: Context? = null
    lateinit var filePath: String
    @JvmField
    var mDiff: Long = 0
    lateinit var uploadFileRepository: UploadFileRepository
    @JvmField
    val TEXT_TO_BITMAP_LIST: String
    @JvmField
    var mStrDeviceId: String? = null
    @JvmField
    var mStrProductInfo: String? = null

    fun contorlNetOrig(
        mBitmap: Bitmap, prompt: String, useType: ContorlNetModelType,
        strength: Int, language: String, scale: Float, steps: Int,
        isHd: Boolean, isFast: Boolean,
        watermark: String, callback: RequestCallback
    ) {
        //处理的url
        var imageUrl: String? = ""
        var fileItems: ArrayList<String?> = arrayListOf()
        var taskStatus = 0
        var imageResult: ImageResult? = null
        var taskId: String? = ""
        var taskSubmitted = false
        var oldBitmap: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null

        // Resizing to 512 happens before both the similarity check and the upload, so cached
        // bitmaps are compared at the same scale as the one sent.
        var bitmap = BitmapUtil.judgeBitmap(mBitmap, 512) // 预处理-Resize

        // 本地转成文件
        val file: File? = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // 创建仓库实例
        if (!::uploadFileRepository.isInitialized) {
            // The repository is built once with the negated time offset; later changes to mDiff,
            // mStrDeviceId or mStrProductInfo do not reach it.
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // 订阅上传进度和处理结果的 Observable
        val observable: Observable<UploadFileProgressInfo?>? =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        //获取旧图，先去判断有没有相似图片，有直接拿返回的urls
        oldBitmap = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?

        var isSimilar = false
        oldBitmap?.let {
            for (index in it.indices) {
                val temp = BitmapUtil.getBitmap(it[index].bitmap)
                val similar = BitmapUtil.similarity(temp!!, bitmap)
                // Similarity must exceed 0.90; the first cached entry over that threshold wins, so
                // list order decides which URL is reused.
                if (similar > 0.90) {
                    imageUrl = it[index].imageUrl
                    fileItems.add(imageUrl)
                    isSimilar = true
                    break
                }
            }
        } ?: run {
            // A missing cache yields an empty list so a successful upload can still append and
            // persist the first entry.
            oldBitmap = ArrayList()
        }

        // A similar cached image is reused only if its URL still answers; otherwise the upload
        // path runs and the new URL is cached beside the stale entry.
        val urlExists = if (isSimilar) {
            BitmapUtil.checkIfUrlExists(imageUrl!!)
        } else {
            false
        }

        try {
            // When a live URL is reused, a single dummy emission stands in for the upload so the
            // same flatMap submits the task with the cached URL already in fileItems.
            val test1 = if (observable != null) {
                (if (!urlExists) {
                    observable.subscribeOn(Schedulers.io())!!
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { uploadFileInfo ->
                            if (uploadFileInfo!!.isSuccess()) {
                                imageUrl = uploadFileInfo.getMessage()!!
                                fileItems.add(uploadFileInfo.getMessage()!!)

                                picUploadEntity = PicUploadEntity()
                                picUploadEntity!!.bitmap = BitmapUtil.getStringFromBitmap(bitmap)
                                picUploadEntity!!.imageUrl = imageUrl

                                // The whole list is written back after each successful upload, so
                                // the cache grows by one entry per new image and is never trimmed
                                // here.
                                oldBitmap!!.add(picUploadEntity!!)
                                EffectSpUtils.putObject(context!!, oldBitmap, TEXT_TO_BITMAP_LIST)
                            } else {
                                // A failed upload only reports failure; the stream still continues
                                // into flatMap with an empty fileItems list.
                                callback.onTaskProcessFailure(
                                    context!!.getString(
                                        R.string.uploading_fail,
                                        ""
                                    )
                                )
                            }
                        }
                        .observeOn(Schedulers.io())
                } else {
                    // 已有可用的url，不再上传
                    Observable.create<Any> { emitter ->
                        emitter.onNext("")
                        emitter.onComplete()
                    }
                        .observeOn(Schedulers.io())
                }).flatMap {
                    GetNewUrlRepository.contorlNetOrig(
                        fileItems, prompt, useType, strength, language,
                        scale, steps, isHd, isFast, watermark
                    )
                }
            } else {
                // A null upload observable skips uploading entirely and submits with whatever
                // fileItems holds, which is empty unless a similar image matched.
                taskStatus = 8
                GetNewUrlRepository.contorlNetOrig(
                    fileItems, prompt, useType, strength, language,
                    scale, steps, isHd, isFast, watermark
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            // taskSubmitted is set before onTaskStart so a later error in this chain can tell that
            // the caller already owns a task id.
            test1.flatMap { taskIdResult ->
                // 处理成功，获取包含 taskId 的 TaskIdResult 对象
                taskId = taskIdResult.data
                taskSubmitted = true
                callback.onTaskStart(taskId)
                Observable.just(taskIdResult)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onTaskProcessStatus("提交中")
                }) { throwable: Throwable ->
                    val message = throwable.message
                    // An error is reported only while no task id has been handed out yet, or when
                    // getReqTaskIdState says the submitted task's state still calls for it;
                    // otherwise a late stream error after onTaskStart is swallowed.
                    if (message != null && (getReqTaskIdState(taskId) || !taskSubmitted)) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }
        } catch (e: Exception) {
            // Exceptions without a message are dropped without any callback.
            val message = e.message ?: return
            if (getReqTaskIdState(taskId) || !taskSubmitted) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }

    /**
     * 去水印接口，上传原图和mask图两张图片
     *
     * @param originalImage 原图
     * @param maskImage     指定区域mask图
     * @param callback      回调接口
     */
    fun deWatermark(originalImage: File, maskImage: File, callback: RequestCallback) {
        //上传两张图片只需要用到两张Url
        var originalImageUrl = ""
        var maskImageUrl = ""
        var taskStatus = 0

        val fileItems: MutableList<Any?> = ArrayList<Any?>()

        var taskResult: TaskIdResult? = null

        // 创建仓库实例
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // 上传图片并订阅上传进度和处理结果
        val originalObservable =
            uploadFileRepository.uploadFile(originalImage, FileType.Photo)
        val maskObservable =
            uploadFileRepository.uploadFile(maskImage, FileType.Photo)

        try {
            originalObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { uploadFileInfo ->
                    if (uploadFileInfo!!.isSuccess()) {
                        originalImageUrl = uploadFileInfo.getMessage()!!
                    } else {
                        callback.onTaskProcessFailure(
                            context!!.getString(
                                R.string.uploading_fail,
                                ""
                            )
                        )
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The mask upload starts only after the original upload emits, so the two
                    // uploads run one after the other, not in parallel.
                    maskObservable
                }
                .doOnNext { uploadFileInfo ->
                    if (uploadFileInfo!!.isSuccess()) {
                        maskImageUrl = uploadFileInfo.getMessage()!!
                    } else {
                        callback.onTaskProcessFailure(
                            context!!.getString(
                                R.string.uploading_fail,
                                ""
                            )
                        )
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Both URLs are read here after both doOnNext steps ran; a failed upload
                    // leaves its URL empty and the request is still sent.
                    GetNewUrlRepository.deWatermark(originalImageUrl, maskImageUrl)
                }
                .flatMap { s ->
                    // 处理成功，获取包含 taskId 的 TaskIdResult 对象
                    taskResult = s // 保存 taskResult 对象以供后续使用
                    Observable.just(s)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    callback.onTaskStart(s.data)
                }) { throwable: Throwable? ->
                    callback.onTaskProcessFailure(throwable!!.message)
                }
        } catch (e: Exception) {
            // Synchronous exceptions without a message produce no callback, while stream errors
            // above pass the raw message without callbackExceptionDo.
            val message = e.message ?: return
            callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }
}
