package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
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
    var mDiff = 0L
    @JvmField
    var mStrProductInfo: String = ""
    @JvmField
    var mStrDeviceId: String = ""
    @JvmField
    var context: Context? = null
    @JvmField
    val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    lateinit var imageEffectRepository: ImageEffectRepository
    lateinit var uploadFileRepository: UploadFileRepository

    /**
     * 上传文本文件并翻译
     * @param txtFile txt格式的文本
     */
    fun transTextOfOner(inputContent: String, txtFile: File, callback: RequestCallback, source: String, target: String) {
        // The repository is built lazily from the module fields at first use, so mStrDeviceId,
        // mDiff and mStrProductInfo must be set before the first upload; later changes to them are
        // not picked up.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var taskIdResult: TaskIdResult? = null
        var docUrl = ""
        var progress = 0
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        progress = 4
        try {
            val subscribe = uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext {
                    when (it) {
                        is UploadProgress.Complete -> {
                            docUrl = it.strFileUrl
                        }
                        is UploadProgress.Progress -> {
                            // The file upload is mapped onto the first 20 percent of overall
                            // progress, e.g. an upload at 50 reports 10; task progress is then
                            // added on top of this value.
                            progress = (it.progress * 0.2).toInt()
                            callback.onProgress(progress)
                        }

                        is UploadProgress.Failure -> {
                            callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                        }
                    }

                }
                .flatMap {
                    // docUrl is read when the flatMap runs, so it only holds the uploaded address
                    // once the Complete item has been seen in doOnNext; items emitted before
                    // completion pass an empty urlFile.
                    getTranslateTexterResult(TranslateTexterResult(content = inputContent, urlFile = docUrl, source, target))
                }.flatMap {
                    taskIdResult = it
                    // strTaskId is asserted non-null here; a missing task id throws inside flatMap
                    // and reaches the error handler of subscribe, not the outer catch.
                    getTaskResultTransTextOfOner(TaskId(it.strTaskId!!))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is TaskProcess.Progress -> {
                            callback.onProgress(progress + it.progress)
                        }

                        is TaskProcess.Falilure -> {
                            callback.onTaskProcessFailure(it.message)
                        }

                        is TaskProcess.Succeess -> {
                            callback.onProgress(100)
                            callback.onTaskProcessResult(it.result)
                        }
                    }

                }, {
                    when (it) {
                        is ExtandThrowable.ResultNull -> callback.onTaskProcessFailure(ExtandThrowable.ERROR_FROM_SERVER)
                        is ExtandThrowable.TokenNull -> callback.onTaskProcessFailure(ExtandThrowable.TOKEN_ERROR)
                        else -> {
                            // Errors without a message are dropped, so the callback receives no
                            // failure for them.
                            val message = it.message
                            if (message != null) {
                                callback.onTaskProcessFailure(callbackExceptionDo(message))
                            }
                        }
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
     * 上传音频文件并转译
     * @param audioFile mp3格式的音频
     */
    fun voice2Text(audioFile: File, callback: RequestCallback) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var docUrl = ""
        var progress = 0
        val uploadObservable = uploadFileRepository.uploadFile(audioFile, FileType.MP3)
        var taskIdResult: TaskIdResult? = null
        try {
            uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it) {
                        is UploadProgress.Complete -> {
                            docUrl = it.strFileUrl
                        }
                        is UploadProgress.Progress -> {
                            progress = (it.progress * 0.2).toInt()
                            callback.onProgress(progress)
                        }

                        is UploadProgress.Failure -> {
                            callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                        }
                    }

                }
                .observeOn(Schedulers.io())
                .flatMap {
                    getTaskVoice2Text(TaskId4VoiceResult(content = docUrl))
                }
                .flatMap {
                    taskIdResult = it

                    getTaskResultVoice2Text(TaskId(it.strTaskId))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is TaskProcess.Progress -> {
                            callback.onProgress(progress + it.progress)
                        }

                        is TaskProcess.Falilure -> {
                            callback.onTaskProcessFailure(it.message)
                        }
                        is TaskProcess.Succeess -> {
                            callback.onProgress(100)
                            callback.onTaskProcessResult(it.result)
                        }
                    }

                }, {
                    when (it) {
                        is ExtandThrowable.ResultNull -> callback.onTaskProcessFailure(ExtandThrowable.ERROR_FROM_SERVER)
                        is ExtandThrowable.TokenNull -> callback.onTaskProcessFailure(ExtandThrowable.TOKEN_ERROR)
                        else -> {
                            val message = it.message
                            if (message != null) {
                                callback.onTaskProcessFailure(callbackExceptionDo(message))
                            }
                        }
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
     * 音频驱动数字人
     * @param picOrVideoFile 人物图片或视频
     * @param audioFile 音频文件
     */
    fun wav2lip(picOrVideoFile: File, fileType: FileType, audioFile: File, speed: Int, watermark: String, callback: RequestCallback) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var docUrl = ""
        var ttsSpeechLink = ""
        var progress = 0
        val uploadObservable = uploadFileRepository.uploadFile(picOrVideoFile, fileType)
        var taskIdResult: TaskIdResult? = null
        var pics: ArrayList<PicUploadEntity>? = arrayListOf()
        var picLast: PicUploadEntity? = null
        // The cast is unchecked, and context must have been set before this call or the non-null
        // assertion throws; a null result leaves the loop with zero iterations.
        pics = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isPicSimilarity = false
        // 与缓存图片相似度超过0.9时复用已上传的地址
        label@ for (i in 0 until (pics?.size ?: 0)) {
            val itemBitmap1 = BitmapUtil.getBitmap(pics!![i].bitmap)!!
            // The input file is decoded again on every iteration, and a file that cannot be
            // decoded as a bitmap, such as a video, makes the assertion throw before the try
            // block.
            val itemBitmap2 = BitmapFactory.decodeFile(picOrVideoFile.absolutePath)!!

            val similarity = BitmapUtil.similarity(itemBitmap1, itemBitmap2)
            if (similarity > 0.9) {
                docUrl = pics!![i].imageUrl
                isPicSimilarity = true
                break@label
            }
        }

        val value = if (isPicSimilarity) {
            // checkIfUrlExists is only called when a match was found; otherwise value stays false
            // and the file is uploaded again.
            BitmapUtil.checkIfUrlExists(docUrl)
        } else {
            false
        }

        try {
            // When the similar cached image's URL still resolves, the source upload is skipped and
            // an emitter-less Observable is used instead; it emits nothing and never completes, so
            // the audio upload and the later steps never start on this path.
            val observable = if (value) {
                Observable.create<UploadFileProgressInfo> { }
            } else {
                uploadObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        when (it) {
                            is UploadProgress.Complete -> {
                                docUrl = it.strFileUrl
                                // After a successful upload the image and its URL are appended to
                                // the cached list and the whole list is written back under
                                // TEXT_TO_BITMAP_LIST, so later calls can reuse the address.
                                picLast = PicUploadEntity(BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(picOrVideoFile.absolutePath)), docUrl)
                                pics?.add(picLast!!)
                                EffectSpUtils.putObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    pics
                                )
                            }
                            is UploadProgress.Progress -> {
                                progress = (it.progress * 0.2).toInt()
                                callback.onProgress(progress)
                            }

                            is UploadProgress.Failure -> {
                                callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                            }
                        }

                    }
            }
            observable
                .observeOn(Schedulers.io())
                .flatMap {
                    // A new audio upload is subscribed for every item the source chain emits,
                    // including progress items, not just for the Complete item.
                    uploadFileRepository.uploadFile(audioFile, FileType.MP3)
                }
                .doOnNext {
                    when (it) {
                        is UploadProgress.Complete -> {
                            ttsSpeechLink = it.strFileUrl
                        }
                        is UploadProgress.Progress -> {
                            // Audio upload progress adds up to another 20 percent on top of the
                            // source upload share, e.g. 10 + (50 * 0.2) = 20.
                            callback.onProgress(progress + (it.progress * 0.2).toInt())
                        }

                        is UploadProgress.Failure -> {
                            callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                        }
                    }
                }
                .flatMap {
                    // docUrl and ttsSpeechLink are captured vars; the task request uses whatever
                    // values they hold when each audio upload item arrives.
                    getTaskWav2lip(docUrl, ttsSpeechLink, speed, watermark)
                }
                .flatMap {
                    taskIdResult = it
                    getTaskResultWav2lip(TaskId(it.strTaskId))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is TaskProcess.Progress -> {
                            callback.onProgress(progress + it.progress)
                        }

                        is TaskProcess.Falilure -> {
                            callback.onTaskProcessFailure(it.message)
                        }
                        is TaskProcess.Succeess -> {
                            callback.onProgress(100)
                            callback.onTaskProcessResult(it.result)
                        }
                    }
                }, {
                    when (it) {
                        is ExtandThrowable.ResultNull -> callback.onTaskProcessFailure(ExtandThrowable.ERROR_FROM_SERVER)
                        is ExtandThrowable.TokenNull -> callback.onTaskProcessFailure(ExtandThrowable.TOKEN_ERROR)
                        else -> {
                            val message = it.message
                            if (message != null) {
                                callback.onTaskProcessFailure(callbackExceptionDo(message))
                            }
                        }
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
     * 图片进行年龄转换的操作
     */
    fun ageChange(image: File, ages: Array<Int>, callback: RequestCallback) {
        // Fixed progress values are reported, 50 before the request and 100 on success, because
        // this call has no intermediate progress.
        callback.onProgress(50)
        val ageObservable = imageEffectRepository.ageChange(image, ages)
        try {
            ageObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    callback.onSuccess(it)
                }, {
                    when (it) {
                        is ExtandThrowable.ResultNull -> callback.onTaskProcessFailure(ExtandThrowable.ERROR_FROM_SERVER)
                        is ExtandThrowable.TokenNull -> callback.onTaskProcessFailure(ExtandThrowable.TOKEN_ERROR)
                        is ExtandThrowable.CustomTMessage -> callback.onTaskProcessFailure(it.message)
                        else -> {
                            val message = it.message
                            if (message != null) {
                                callback.onTaskProcessFailure(callbackExceptionDo(message))
                            }
                        }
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
