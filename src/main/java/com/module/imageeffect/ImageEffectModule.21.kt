package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Read by text2Voice only when uploadFileRepository is still uninitialized, so values set
     * after the first call have no effect on the upload repository.
     */
    @JvmField
    var mStrDeviceId: String? = null

    @JvmField
    var mDiff = 0L

    @JvmField
    var mStrProductInfo: String? = null

    lateinit var imageEffectRepository: ImageEffectRepository

    // 外部使用诉求时产生配置
    lateinit var uploadFileRepository: UploadFileRepository

    /**
     * Requires imageEffectRepository to be assigned first; reading the lateinit property before
     * that throws before the try block is reached.
     */
    fun photoClearAsync(image: File, callback: RequestCallback) {
        var strTaskId = ""
        var bRRMode = false
        val taskObservable = imageEffectRepository.photoClearAsync(image)
        lateinit var taskIdResult: TaskIdResult
        try {
            // The subscription is asynchronous, so this try block only catches exceptions thrown
            // while the chain is being built; errors inside the stream go to the error consumer
            // instead.
            taskObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { result ->
                    //关系，是否走任务方式
                    taskIdResult = result
                    strTaskId = taskIdResult.taskId
                    // The task id is checked here on the io thread, before the main-thread
                    // subscriber runs, so success is reported only when getReqTaskIdState accepted
                    // this id.
                    bRRMode = getReqTaskIdState(strTaskId)
                    // Reports a fixed 50% progress from the io thread, so the callback has to
                    // tolerate being called off the main thread.
                    callback.onTaskProcessInfo("onProcess", 50, false)
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // 通知回调数据处理
                    if (!strTaskId.isEmpty() && bRRMode) {
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    // 部分异常回调处理
                    val msg = throwable.message
                    if (msg != null) {
                        // Failures are reported when no task id has arrived yet, or when the id
                        // received so far passes getReqTaskIdState; a throwable with a null
                        // message produces no callback at all.
                        if (strTaskId.isEmpty() || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(callbackExceptionDo("PhotoClear ErrMsg: $msg"))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * Same flow as photoClearAsync, with only the repository call and the error prefix changed.
     */
    fun photoColoringAsync(image: File, callback: RequestCallback) {
        var strTaskId = ""
        var bRRMode = false
        val taskObservable = imageEffectRepository.photoColoringAsync(image)
        lateinit var taskIdResult: TaskIdResult
        try {
            taskObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { result ->
                    //关系，是否走任务方式
                    taskIdResult = result
                    strTaskId = taskIdResult.taskId
                    bRRMode = getReqTaskIdState(strTaskId)
                    callback.onTaskProcessInfo("onProcess", 50, false)
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // 通知回调数据处理
                    if (!strTaskId.isEmpty() && bRRMode) {
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    // 部分异常回调处理
                    val msg = throwable.message
                    if (msg != null) {
                        if (strTaskId.isEmpty() || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(callbackExceptionDo("PhotoColoring ErrMsg: $msg"))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * reading
     */
    fun text2Voice(
        text: String,
        speed: Float,
        pitch: Float,
        volume: Float,
        txtFile: File,
        changeLanguage: String,
        type: String,
        callback: RequestCallback
    ) {
        if (!::uploadFileRepository.isInitialized) {
            // Lazily built on first use with the current device id, negated mDiff and product
            // info; later calls reuse this instance.
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId,
                -mDiff,
                mStrProductInfo
            )
        }

        var strFileKey = ""
        var bRRMode = false
        // 1,文件上传
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        lateinit var taskIdResult: TaskIdResult
        try {
            uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 设置进程处理进度信息
                .doOnNext { info ->
                    strFileKey = info.strKey
                    // bRRMode doubles as a first-item flag, so the 4% progress event fires once
                    // even if the upload emits several items, and success is reported only after
                    // at least one upload item has been seen.
                    if (!bRRMode) {
                        bRRMode = true
                        callback.onTaskProcessInfo("onProcess", 4, false)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // strFileKey holds the key from the latest upload item, written in doOnNext on
                    // the main thread before this io-thread step reads it.
                    imageEffectRepository.text2Voice(
                        text,
                        speed,
                        pitch,
                        volume,
                        strFileKey,
                        changeLanguage,
                        type
                    )
                }
                .flatMap { result ->
                    taskIdResult = result
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (bRRMode) {
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    val msg = throwable.message
                    if (msg != null) {
                        // Unlike the photo methods, every failure with a non-null message is
                        // reported, with no task-id check.
                        callback.onTaskProcessFailure(callbackExceptionDo(msg))
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * Shorter form of text2Voice without pitch and volume; the upload and reporting steps match
     * the longer form.
     */
    fun text2Voice(
        text: String,
        speed: Float,
        txtFile: File,
        callback: RequestCallback,
        changeLanguage: String,
        type: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId,
                -mDiff,
                mStrProductInfo
            )
        }
        var strFileKey = ""
        var bRRMode = false
        // 1,文件上传
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        lateinit var taskIdResult: TaskIdResult
        try {
            uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 设置进程处理进度信息
                .doOnNext { info ->
                    strFileKey = info.strKey
                    if (!bRRMode) {
                        bRRMode = true
                        callback.onTaskProcessInfo("onProcess", 4, false)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    imageEffectRepository.text2Voice(
                        text,
                        speed,
                        strFileKey,
                        changeLanguage,
                        type
                    )
                }
                .flatMap { result ->
                    taskIdResult = result
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (bRRMode) {
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    val msg = throwable.message
                    if (msg != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(msg))
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

}
