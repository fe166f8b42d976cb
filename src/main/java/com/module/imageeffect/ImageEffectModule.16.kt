package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.FaceInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.EngineType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.io.File
import java.util.ArrayList

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    lateinit var filePath: String
    val TEXT_TO_BITMAP_LIST: String
    var context: Context? = null
    var mStrDeviceId: String? = null
    var mStrProductInfo: String? = null
    var mDiff: Long = 0
    lateinit var uploadFileRepository: UploadFileRepository
    /**
     * 多人换脸
     * @param operBirmaps 图片列表
     * @param templateUrl 模板地址
     * @param  configStr ：配置项数据
     * @param engine 引擎
     * @param  watermark 是否加水印
     * @param callback 回调
     */
    fun replaceFaceOfMultiface(
        operBirmaps: List<Bitmap?>,
        templateUrl: String,
        configStr: String,
        engine: EngineType, watermark: String, loadTime: Int, callback: RequestCallback
    ) {
        // Every bitmap is checked before any file is written, so one null entry fails the call
        // without producing partial frames.
        for (i in operBirmaps.indices) {
            if (operBirmaps.get(i) == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
        }

        // The repository is created lazily from the device id, the negated mDiff and the product
        // info; these fields must be set before the first call.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val list: MutableList<FaceInfo> = ArrayList()
        val files: MutableList<File> = ArrayList()

        val bState = Ref.BooleanRef()
        for (i in operBirmaps.indices) {
            var bitmap: Bitmap? = operBirmaps.get(i)
            // Each face is scaled against 540 here, while the single-image path uses 1920.
            bitmap = BitmapUtil.judgeBitmap(bitmap, 540)
            // Frames are named by index, so a later call overwrites the frame files of an earlier
            // one in filePath.
            val temp: File = BitmapUtil.bitmapToFile(bitmap!!, filePath, "frame$i.png")
                ?: run {
                    callback.onTaskProcessFailure("传入图片错误")
                    return
                }

            // The limit checked here is 1024 * 1024 bytes (1 MiB) per encoded frame, even though
            // the message shown to the user speaks of 4M; a single oversized frame fails the whole
            // request.
            if (temp.length() > 1024 * 1024) {
                callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                return
            }
            files.add(temp)
        }

        // This repeats the check above; the repository already exists by this point.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // All frames go up in one request; ReplaceFaceOfMultifaceResult3 filters on bState and the
        // uploaded files before any task is created.
        val uploadFiles = uploadFileRepository.uploadFiles(files, FileType.Photo)

        //The API task ID.
        val isTaskComplete = Ref.BooleanRef()
        // The Ref holders let the chained steps share state: one step fills a value that a later
        // step reads.
        val taskIdInfo = Ref.ObjectRef<TaskIdResult>()

        try {
            // The upload runs on io, the progress callbacks run on the main thread, and the task
            // request switches back to io.
            uploadFiles.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).doOnNext(
                ReplaceFaceOfMultifaceResult1(bState, list, isTaskComplete, callback)
            )
                .doOnError(
                    ReplaceFaceOfMultifaceResult2(
                        bState,
                        list
                    )
                )
                .observeOn(Schedulers.io())
                .filter(ReplaceFaceOfMultifaceResult3(bState, files))
                .flatMap(
                    ReplaceFaceOfMultifaceResult4(
                        templateUrl,
                        configStr,
                        list,
                        engine,
                        watermark,
                        loadTime
                    )
                )
                .flatMap(ReplaceFaceOfMultifaceResult5(taskIdInfo))
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                    ReplaceFaceOfMultifaceResult6(
                        callback, isTaskComplete
                    ),
                    ReplaceFaceOfMultifaceResult7(
                        callback
                    )
                )
        } catch (ex: Exception) {
            // Only exceptions thrown while building or subscribing the chain land here, and one
            // with a null message is not reported; errors inside the stream go to
            // ReplaceFaceOfMultifaceResult7.
            ex.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     *  任意roop换脸
     * @param mBitmap :图片信息
     * @param templateVideoUrl 模板地址
     * @param engine 引擎
     * @param  watermark 是否加水印
     * @param callback 回调
     */
    fun replaceFaceOfRoop(
        mBitmap: Bitmap, templateVideoUrl: String, engine: EngineType, watermark: String,
        loadTime: Int, callback: RequestCallback
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var bitmap: Bitmap? = mBitmap
        bitmap = BitmapUtil.judgeBitmap(bitmap, 1920)
        val temp: File = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
        val targetUrl = Ref.ObjectRef<String>()
        // Both holders start empty, so the isEmpty test in the catch block means no task id has
        // been obtained.
        targetUrl.element = ""
        val taskId = Ref.ObjectRef<String>()
        taskId.element = ""
        val isTaskComplete = Ref.BooleanRef()
        val uploadFile = uploadFileRepository.uploadFile(temp, FileType.Photo)
        //The API task ID.
        val taskIdInfo = Ref.ObjectRef<TaskIdResult>()

        val entity = Ref.ObjectRef<PicUploadEntity>()
        val list = Ref.ObjectRef<MutableList<PicUploadEntity>>()
        list.element = ArrayList()

        // The cached list is read back from EffectSpUtils under TEXT_TO_BITMAP_LIST; a missing
        // entry leaves the list null and skips the comparison.
        list.element =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<PicUploadEntity>?
        var existImage = false
        if (list.element != null) { //判断缓存
            // The loop runs over list.element, the cache loaded from EffectSpUtils.
            for (i in list.element?.indices !!) {
                val compareDegree =
                    list.element?.get(i)
                        ?.let {
                            BitmapUtil.compareEntityBitmap(
                                it,
                                bitmap
                            )
                        } //与缓存中Bitmap对比相似度
                // A cached upload is reused only when its bitmap's similarity to the new image is
                // strictly above 0.9; the first such entry in list order wins and ends the search.
                if (compareDegree != null && compareDegree > 0.9) {
                    existImage = true
                    targetUrl.element = list.element?.get(i)?.imageUrl
                    break
                }
            }
        }
        if (existImage) {
            // A cache hit still needs its stored imageUrl to be reachable; if the check fails, the
            // image is uploaded again as if there were no hit.
            existImage = BitmapUtil.checkIfUrlExists(targetUrl.element !!) //判断已上传图片链接
        }
        try {
            (if (existImage) {
                // On a reused URL this source emits nothing, so the flatMap steps below only run
                // with a value from the upload branch.
                Observable.create<UploadFileProgressInfo> {
                }
            } else {
                uploadFile.subscribeOn(
                    Schedulers.io()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                        ReplaceFaceOfRoop5(
                            targetUrl,
                            entity,
                            bitmap,
                            list,
                            isTaskComplete,
                            callback
                        )
                    )
            }
                    )
                .observeOn(Schedulers.io())
                .flatMap(
                    ReplaceFaceOfRoopResult1(
                        targetUrl,
                        templateVideoUrl,
                        engine,
                        watermark,
                        loadTime
                    )
                )
                .flatMap(ReplaceFaceOfRoopResult2(taskIdInfo, taskId, callback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ReplaceFaceOfRoopResult3(taskId, callback, isTaskComplete),
                    ReplaceFaceOfRoopResult4(taskId, callback)
                )
        } catch (ex: Exception) {
            ex.message?.let {
                // A failure is reported only when no task id exists yet, or when getReqTaskIdState
                // returns true for the current one.
                if (taskId.element.isEmpty() || getReqTaskIdState(
                        taskId.element
                    )
                ) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }
}
