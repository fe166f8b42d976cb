package com.module.imageeffect

import android.annotation.SuppressLint
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.CloudInfo
import com.module.imageeffect.repository.GetResRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.HairType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    // 修改头发
    fun changeHair(
        mBitmap: Bitmap,
        tempUrl: String,
        hairType:HairType,
        callback: RequestCallback,
        watermark : String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // The bitmap is passed through judgeBitmap with a limit of 1920 before it is written to a
        // temp file; a null result fails the non-null assertion.
        val bitmap: Bitmap? = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val file: File = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg") ?: //传入图片错误
        callback.onTaskProcessFailure("传入图片错误").run { return }

        var strTaskId = ""
        var hasProcess = false
        var trailResultBean: TaskIdResult? = null
        val observableFetch = uploadFileRepository.uploadFile(file, FileType.Photo)
        var list2: ArrayList<PicUploadEntity>? = ArrayList()
        list2 = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?
        var picUrl: String? = ""
        var isExists =false
        var picUploadEntity:PicUploadEntity? = null
        list2?.let { list ->
            for (i in 0 until list.size) {
                // A cached upload is reused when the similarity score is above 0.9, and the first
                // such match wins.
                val simple: Double = TextHelper.compareEntityBitmap(list[i], BitmapUtil, mBitmap)
                if (simple > 0.9) {
                    isExists = true
                    picUrl = list[i].imageUrl
                    break
                }
            }
        }
        // Only a URL that is still reachable is reused; otherwise the bitmap is uploaded again
        // even when a match above 0.9 was found.
        isExists = isExists && BitmapUtil.checkIfUrlExists(picUrl!!)
        try {
            //订阅和观察的线程
            val observable = if (isExists) {
                // This branch emits a single item and never completes, so exactly one changeHair
                // request follows.
                Observable.create { emitter: ObservableEmitter<Any> ->
                    emitter.onNext(true)
                }
                    .observeOn(Schedulers.io())
            } else {
                observableFetch.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { progressInfo: UploadFileProgressInfo ->
                        if (progressInfo.isFinish) {
                            // Only the finished progress event carries the uploaded URL, which is
                            // then appended to the persisted list so later calls with a similar
                            // bitmap can skip the upload.
                            picUrl = progressInfo.url
                            val entity = PicUploadEntity(mBitmap, picUrl)
                            picUploadEntity = entity
                            list2?.add(entity)
                            EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list2)
                        } else if (!hasProcess) {
                            hasProcess = true
                            callback.onTaskProcessStart()
                        }
                    }
                    .observeOn(Schedulers.io())
            }
            // picUrl must be set before this flatMap runs, either from the cached entry or from
            // the finished upload progress, or the non-null assertion throws.
            observable
                .flatMap { uploadFileRepository.changeHair(picUrl!!, tempUrl, hairType, watermark) }
                .flatMap { taskIdResult: TaskIdResult ->
                    trailResultBean = taskIdResult
                    strTaskId = taskIdResult.taskId
                    callback.onTaskIdCreated(strTaskId)
                    uploadFileRepository.getTaskResult(strTaskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { taskResult ->
                        if (getReqTaskIdState(strTaskId)) {
                            hasProcess = false
                            callback.onTaskProcessSuccess(taskResult)
                        }
                    },
                    { throwable ->
                        if (strTaskId.isEmpty() || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(throwable.message ?: ""))
                        }
                    }
                )
        } catch (e: Exception) {
            // This catch only sees exceptions thrown while the chain is built; errors after
            // subscription go to the subscribe error handler.
            e.message?.let {
                if (strTaskId.isNotEmpty() && !getReqTaskIdState(strTaskId)) {
                    // 任务不存在了
                    return
                }
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }


    // 获取节日模板
    fun cloudTempOfHoliday(callback: RequestCloudCallback) {
        GetResRepository.getHoliDayTemp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3L)
            .doOnNext { cloudInfo: CloudInfo -> callback.onSuccess(cloudInfo) }
            .doOnError { callback.onFailure(it.message ?: "") }
            .subscribe()
    }

    // 获取古风古韵
    fun cloudTempOfPoem(callback: RequestCloudCallback) {
        GetResRepository.getPoemTemp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3L)
            .doOnNext { cloudInfo: CloudInfo -> callback.onSuccess(cloudInfo) }
            .doOnError { callback.onFailure(it.message ?: "") }
            .subscribe()
    }

}
