/*
 * Wraps four network repositories behind callback-style entry points for face fusion. init must
 * run first, since every repository field is lateinit. faceFusion chains an upload, a merge
 * request and a timed poll, then reports progress and the final video URL through RequestCallback.
 * The category and list fetches share one shape: the call runs on the IO scheduler, then on the
 * main thread a response with code 10000 goes to onTaskProcessSucceed and anything else is
 * reported by its message.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.DressUpRequestCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.DressUpRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

object DressUpFactory {

    /**
     * Set only by init. Reading any of these fields earlier throws
     * UninitializedPropertyAccessException, which the try block in each method catches.
     */
    lateinit var uploadFileRepository: UploadFileRepository

    lateinit var imageEffectRepository: ImageEffectRepository

    lateinit var getResultAtOssRepository: GetResultAtOssRepository

    lateinit var dressUpRepository: DressUpRepository

    /**
     * The Disposable from subscribe is discarded, so the chain runs until it completes or errors.
     * The annotation silences the lint check for this.
     */
    @SuppressLint("CheckResult")
    fun faceFusion(faceImage: File, templateVideoUrl: String, callback: RequestCallback) {
        // The chain's lambdas share this state: the uploaded URL feeds mergeFace, and progress
        // carries the reported percentage between poll results.
        var faceImageUrl = ""
        var progress = 0
        var imageResult: TaskIdResult? = null

        try {
            uploadFileRepository.uploadFile(
                faceImage,
                FileType.Photo
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // This runs on the main thread, so onProgress(20) is delivered there. An
                    // exception thrown below ends the chain in the error handler.
                    faceImageUrl = it.url
                    progress = 20
                    callback.onProgress(20)
                    // 一旦失败，停止上传
                    if (it.state == ProcessState.ERROR) {
                        throw Exception("上传失败")
                    }

                    // Only code 10000 counts as a successful upload. Any other code fails, with
                    // the whole response in the message.
                    if (it.code != 10000) {
                        throw Exception("上传失败：$it")
                    }
                }.observeOn(Schedulers.io())
                .flatMap {
                    // The upload value is ignored here. The merge uses the URL captured in
                    // doOnNext and runs on the IO scheduler.
                    imageEffectRepository.mergeFace(faceImageUrl, templateVideoUrl)
                }
                .flatMap { taskId ->
                    imageResult = taskId
                    // poll the merge result every 2.5 seconds
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                        .flatMap {
                            // The interval starts with zero delay, so the first poll runs at once
                            // and later polls follow every 2.5 seconds until takeUntil completes
                            // the stream.
                            getResultAtOssRepository.getResult(imageResult!!.task_id)
                        }.filter {
                            // Codes 100603 and 100422 abort polling with an error. Other non-10000
                            // codes are dropped and polling continues. Code 10000 passes
                            // downstream even without a URL.
                            if (it.code == 100603) {
                                throw Exception("合成失败")
                            } else if (it.code == 100422) {
                                throw Exception("合成失败")
                            }
                            (it.code == 10000)
                        }.takeUntil { it.video_url != null }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result with a URL finishes the task at 100 percent, and takeUntil
                    // completes right after it.
                    it?.video_url?.also { url ->
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(url)
                    } ?: run {
                        // Each pending result adds 5, capped at 90. Starting from 20, fourteen
                        // results reach 90, and later ones report nothing until the URL arrives.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    // Errors from the upload checks, the merge, the poll codes or the network land
                    // here. A throwable with a null message produces no callback.
                    it?.message?.also { message ->
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            // This catches only exceptions thrown synchronously while building and subscribing the
            // chain, such as an uninitialised repository.
            e.message?.also {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getPicFaceFusionCategory(callback: DressUpRequestCallback) {
        try {
            dressUpRepository.picFaceFusionCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null response or a code other than 10000 takes the failure branch. If that
                    // message is null, the callback is never called.
                    if (it?.code == 10000) {
                        callback.onTaskProcessSucceed(it)
                    } else {
                        it?.message?.also { message ->
                            callback.onTaskProcessFailure(message)
                        }
                    }
                }, {
                    it?.message?.also { message ->
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getPicFaceFusionList(
        pageNo: Int,
        pageSize: Int,
        type: Int,
        callback: DressUpRequestCallback
    ) {
        try {
            // pageNo, pageSize and type pass straight to the repository, and the response is
            // checked exactly as in the category fetch.
            dressUpRepository.picFaceFusionList(pageNo, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it?.code == 10000) {
                        callback.onTaskProcessSucceed(it)
                    } else {
                        it?.message?.also { message ->
                            callback.onTaskProcessFailure(message)
                        }
                    }
                }, {
                    it?.message?.also { message ->
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getVideoFaceFusionCategory(callback: DressUpRequestCallback) {
        try {
            // This is the video counterpart of the picture category fetch, with identical
            // handling.
            dressUpRepository.videoFaceFusionCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it?.code == 10000) {
                        callback.onTaskProcessSucceed(it)
                    } else {
                        it?.message?.also { message ->
                            callback.onTaskProcessFailure(message)
                        }
                    }
                }, {
                    it?.message?.also { message ->
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getVideoFaceFusionList(
        pageNo: Int,
        pageSize: Int,
        type: Int,
        callback: DressUpRequestCallback
    ) {
        try {
            // This is the video counterpart of the paged picture list.
            dressUpRepository.videoFaceFusionList(pageNo, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it?.code == 10000) {
                        callback.onTaskProcessSucceed(it)
                    } else {
                        it?.message?.also { message ->
                            callback.onTaskProcessFailure(message)
                        }
                    }
                }, {
                    it?.message?.also { message ->
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    /**
     * Every call rebuilds all four repositories from the same three values, so later requests use
     * the newest ones.
     */
    fun init(strDeviceId: String, appId: Long, strProductInfo: String) {
        uploadFileRepository = UploadFileRepository(strDeviceId, appId, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, appId, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, appId, strProductInfo)
        dressUpRepository = DressUpRepository(strDeviceId, appId, strProductInfo)
    }
}
