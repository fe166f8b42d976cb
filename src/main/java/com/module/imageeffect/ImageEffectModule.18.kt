package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    @JvmField
    var context: Context? = null
    /**
     * filePath must be set before simSwap. It is also stored as the cached entry's localPath.
     */
    lateinit var filePath: String
    lateinit var imageEffectRepository: ImageEffectRepository
    @JvmField
    var mDiff: Long = 0
    lateinit var uploadFileRepository: UploadFileRepository
    @JvmField
    val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    @JvmField
    var mStrDeviceId: String = ""
    @JvmField
    var mStrProductInfo: String = ""

    fun simSwap(
        mBitmap: Bitmap,
        templateVideoUrl: String,
        callback: RequestCallback,
        watermark: String,
        isNeedPic2Cartoon: Boolean
    ) {
        // The repository is created lazily on first use from mStrDeviceId, the negated mDiff and
        // mStrProductInfo. Later changes to these fields do not affect an existing instance.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // judgeBitmap is given a limit of 1920; its result is forced non-null before being written
        // to temp.jpg under filePath.
        val judgeBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val file = BitmapUtil.bitmapToFile(judgeBitmap!!, filePath, "temp.jpg")
        // A null file ends the call with a failure before any upload is set up.
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var mPhotoUrl: String? = ""// 传入图片链接
        var isUploadStarted = false
        val picUploadFile = uploadFileRepository.uploadFile(file, FileType.Photo)
        var pic2TaskID: TaskIdResult
        var mTempPicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var mEntity: PicUploadEntity?
        mTempPicList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isPhotoUploadSuccess = false
        var isImageExist = false
        if (mTempPicList != null) {
            for (i in mTempPicList!!.indices) {
                // A cached entry counts as the same image when the similarity score is above 0.9.
                // The first match wins, and its imageUrl is reused instead of uploading again.
                if (TextHelper.compareEntityBitmap(mTempPicList!![i], BitmapUtil, bitmap = judgeBitmap) > 0.9) {//当传入图片和临时图片相似度大于0.9认为imageurl存在
                    mPhotoUrl = mTempPicList!![i].imageUrl
                    isImageExist = true
                    break
                }
            }
        }
        // The cached URL is used only if it still resolves. Otherwise isPhotoUploadSuccess stays
        // false and the image is uploaded again.
        if (isImageExist) {
            //链接已存在，但是图片已失效，isPhotoUploadSuccess为false
            isPhotoUploadSuccess = BitmapUtil.checkIfUrlExists(mPhotoUrl!!)
        }
        try {
            // A valid cached URL skips the upload: a single empty progress item is emitted so the
            // chain below still runs once, using the cached mPhotoUrl. In this branch
            // onTaskProcessStart is never called.
            val picUpLoadObservable: Observable<UploadFileProgressInfo> = if (isPhotoUploadSuccess) {//如果本地已经有相关缓存，则直接Observable发射数据
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(UploadFileProgressInfo())
                    emitter.onComplete()
                }
            } else {//不存在则发起上传请求
                picUploadFile
                    .subscribeOn(Schedulers.io())//将上传放于io线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { fileProgressInfo: UploadFileProgressInfo ->
                        if (!isUploadStarted) {
                            isUploadStarted = true
                            callback.onTaskProcessStart()
                        }
                        // Each progress item overwrites mPhotoUrl, and a new entry is appended and
                        // persisted each time. So the list only grows, and simSwap_start is called
                        // once per item with the latest URL.
                        mPhotoUrl = fileProgressInfo.filePath
                        mEntity = PicUploadEntity()
                        mEntity!!.localPath = filePath
                        mEntity!!.imageUrl = mPhotoUrl
                        if (mTempPicList == null) {
                            mTempPicList = arrayListOf()
                        }
                        mTempPicList!!.add(mEntity!!)
                        EffectSpUtils.putObject(
                            mTempPicList,
                            context!!,
                            TEXT_TO_BITMAP_LIST
                        )//更新SharePreference里的临时图片列表
                    }
            }
            // Both branches join here. The start and check requests run on the io thread, and the
            // callbacks come back on the main thread.
            picUpLoadObservable
                .observeOn(Schedulers.io()) //指定下个流程的线程
                .flatMap {
                    // mPhotoUrl is read only when this runs, after the upload or cache item has
                    // been emitted, not when the chain is built.
                    imageEffectRepository.simSwap_start(
                        mPhotoUrl,
                        templateVideoUrl,
                        watermark
                    )
                }
                .flatMap { taskId ->
                    pic2TaskID = taskId
                    imageEffectRepository.simSwap_check(pic2TaskID.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread()) //指定下一步的线程
                .subscribe(
                    { imageResult ->
                        isUploadStarted = false
                        callback.onTaskSuccess(imageResult.url)
                    },
                    {
                        // Errors with a null message are dropped, so the callback gets no failure
                        // call for them.
                        if (it.message != null) {
                            callback.onTaskProcessFailure(it.message)
                        }
                    })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }
    //传入音频文件
    fun spleeter(audioFile: File, fileType: FileType, callback: SpleeterRequestCallback) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        var videoPath: String? = ""
        var isPhotoUploadSuccess = false

        // FileType.MP3 uploads as MP3; every other type uploads as MP4.
        val photoUploadFile: Observable<UploadFileProgressInfo> =
            if (fileType == FileType.MP3) uploadFileRepository.uploadFile(
                audioFile,
                FileType.MP3
            ) else uploadFileRepository.uploadFile(
                audioFile,
                FileType.MP4
            )

        var taskID: TaskIdResult

        try {
            photoUploadFile
                .subscribeOn(Schedulers.io()) //将上传放于io线程
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { fileProgressInfo: UploadFileProgressInfo ->
                    if (!isPhotoUploadSuccess) {
                        isPhotoUploadSuccess = true
                        callback.onTaskProcessStart()
                    }
                    videoPath = fileProgressInfo.filePath
                }
                .observeOn(Schedulers.io()) //指定下个流程的线程
                .flatMap {
                    // Each progress item starts a separate spleeter request with the latest
                    // videoPath.
                    imageEffectRepository.spleeter(videoPath)
                }
                .flatMap { taskId ->
                    taskID = taskId
                    imageEffectRepository.spleeter_check(taskID.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread()) //指定下一步的线程
                .subscribe(
                    { imageResult ->
                        isPhotoUploadSuccess = false
                        callback.onTaskSuccess(imageResult.url)
                    },
                    {
                        if (it.message != null) {
                            callback.onTaskProcessFailure(it.message)
                        }
                    }
                )
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    fun telecaterWav2lip(imgContent: String, audioUrl: String, callback: RequestCallback, watermark: String) {
        var isPhotoUploadSuccess = false
        // Unlike the other tasks, nothing is uploaded here. imgContent and audioUrl go straight to
        // the start request, and imageEffectRepository must already be initialised.
        val wav2lipTaskId = imageEffectRepository
            .telecasterWav2lip(imgContent, audioUrl, watermark)
        var pic2TaskID: TaskIdResult
        try {
            wav2lipTaskId
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { taskId ->
                    pic2TaskID = taskId
                    imageEffectRepository.telecasterWav2lip_check(pic2TaskID.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageResult ->
                    isPhotoUploadSuccess = true
                    callback.onTaskSuccess(imageResult.url)
                },
                    { throwable ->
                        if (throwable.message != null) {
                            callback.onTaskProcessFailure(throwable.message)
                        }
                    })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    fun text2Video(
        txtFile: File,
        callback: RequestCallback,
        voiceId: String,
        voiceSpeed: Int,
        processNum: Int,
        ttsModality: Int
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        val voiceList = ArrayList<String>()
        var isPhotoUploadSuccess = false

        val txtUploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var mImageResult: ImageResult

        try {
            txtUploadFile
                .subscribeOn(Schedulers.io()) //将上传放于io线程
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { fileProgressInfo: UploadFileProgressInfo ->
                    if (!isPhotoUploadSuccess) {
                        isPhotoUploadSuccess = true
                        callback.onTaskProcessStart()
                    }
                    // Every emitted filePath is added to voiceList. Each item then calls the
                    // pipeline with the whole list gathered so far, duplicates included.
                    voiceList.add(fileProgressInfo.filePath)
                }
                .observeOn(Schedulers.io()) //指定下个流程的线程
                .flatMap {
                    imageEffectRepository.text2VideoPypeline(
                        voiceList,
                        voiceId,
                        voiceSpeed,
                        processNum,
                        ttsModality
                    )
                }
                .flatMap { imageResult ->
                    mImageResult = imageResult
                    // The check is keyed by the url field of the pipeline result, not by a task
                    // id.
                    imageEffectRepository.text2Video_check(mImageResult.url)
                }
                .observeOn(AndroidSchedulers.mainThread()) //指定下一步的线程
                .subscribe({ imageResult ->
                    isPhotoUploadSuccess = false
                    callback.onTaskSuccess(imageResult.url)
                },
                    { throwable ->
                        if (throwable.message != null) {
                            callback.onTaskProcessFailure(throwable.message)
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
