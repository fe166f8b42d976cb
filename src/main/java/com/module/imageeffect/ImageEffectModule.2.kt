package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.io.File
import java.util.ArrayList

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    var mStrDeviceId: String? = null
    var mDiff: Long = 0
    var mStrProductInfo: String? = null

    val TEXT_TO_BITMAP_LIST: String

    lateinit var uploadFileRepository: UploadFileRepository
    lateinit var imageEffectRepository: ImageEffectRepository

    lateinit var filePath: String
    var context: Context? = null

    /**
     * 图片转视频
     *
     * @param mBitmap
     * @param bgAudioFile
     * @param musicAudioFile
     * @param callback
     * @param watermark
     */
    @JvmOverloads
    fun ageChanging2Video(mBitmap: Bitmap,bgAudioFile: File?,musicAudioFile: File?,callback: RequestCallback,
        watermark: String = "") {

        // The repository is created lazily from the current device id, product info and negated
        // mDiff, so those fields must be set before the first call.
        if(!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo);
        }

        // The photo is limited to 1920 by judgeBitmap and then written to filePath as temp.jpg;
        // each call overwrites the file from the call before it.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val bitmapFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (bitmapFile == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var url = ""
        var urlBgAudio = ""
        var urlMusicAudio = ""
        var strTaskId = ""
        var isSupport3DVideo = false

        val uploadObservable: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(bitmapFile, FileType.Photo) // 上传文件
            var taskResult: TaskIdResult? = null
            var picUploadEntities: ArrayList<PicUploadEntity>? = ArrayList()
            var entity: PicUploadEntity? = null
            // TEXT_TO_BITMAP_LIST names the saved list of earlier uploads; when it is missing,
            // nothing matches and the photo is uploaded.
            val entityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
            picUploadEntities = entityList
            var isMatched = false
            if (entityList != null) {
                for (i in entityList.indices) {
                    // a saved picture this similar counts as the same picture, so its url is reused
                    val compareResult: Double = TextHelper.compareEntityBitmap(entityList[i], BitmapUtil, bitmap)
                    if (compareResult > 0.9) {
                            url = entityList[i].imageUrl
                            isMatched = true
                            break
                    }
                }
            }

            val checkUrlExistsState = if (isMatched) BitmapUtil.checkIfUrlExists(url) else false

        try {
            val observable: Observable<out Any>

            // Reuse needs both a similarity match above 0.9 and a live url; otherwise the photo is
            // uploaded again and url is taken from the upload result.
            if (!checkUrlExistsState) {
                observable = uploadObservable.subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { progressInfo ->
                        val uploaded = progressInfo.picUploadEntity ?: return@doOnNext
                        // Only progress items that carry a picUploadEntity set the url; items
                        // without one leave the url unchanged.
                        entity = uploaded
                        url = uploaded.imageUrl
                        picUploadEntities?.add(uploaded)
                    }
                    .observeOn(Schedulers.io())
            }else{
                // the picture was uploaded before, so the flow goes on without a new upload
                observable = Observable.create<Unit> { emitter ->
                    emitter.onNext(Unit)
                }.observeOn(Schedulers.io())
            }
            // Each step runs once per item from the step before it, so a photo upload that emits
            // several progress items can start the audio uploads more than once.
            observable
                .flatMap {
                    // bgAudioFile is forced non-null here; a null file throws inside the flatMap,
                    // and the error reaches the subscriber's error handler rather than the catch
                    // block below.
                    uploadFileRepository.uploadFile(bgAudioFile!!, FileType.Audio)
                }.doOnNext { background ->
                    urlBgAudio = background.picUploadEntity?.previewUrl ?: ""
                }.flatMap {
                    // musicAudioFile is also forced non-null, so a null file ends the chain in the
                    // error handler before any task id is requested.
                    uploadFileRepository.uploadFile(musicAudioFile!!, FileType.Audio)
                }.doOnNext { music ->
                    urlMusicAudio = music.picUploadEntity?.previewUrl ?: ""

                    isSupport3DVideo = true
                }.flatMap {
                    // url, urlBgAudio and urlMusicAudio are captured variables filled by the
                    // earlier doOnNext steps, so this step has to stay after both audio uploads.
                    getDrawing2VideoTaskId(url, urlBgAudio, urlMusicAudio, watermark)
                }.flatMap { result ->
                    taskResult = result
                    strTaskId = result.taskId

                    imageEffectRepository.checkTaskId(strTaskId)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    if (isSupport3DVideo && getReqTaskIdState(strTaskId)) {
                        callback.onTaskProcessResult(100, strTaskId, 100, 100, s)
                    }
                }, { // 异常处理
                    val strException = it.message

                    // An empty strTaskId means the failure came before a task existed, so it is
                    // always reported; once an id is set, getReqTaskIdState decides.
                    if (strException != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                        callback.onTaskProcessFailure(callbackExceptionDo(strException))
                    }
                })
        } catch (e: Exception) {
            // Only errors thrown while the chain is being built reach this block; errors inside
            // the running stream go to the subscriber's error handler.
            val message = e.message
            if (message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * AI画图-获取图片分类
     *
     * @param size
     * @param callback
     */
    fun aiDrawCategory(size: Int, callback: RequestAiDrawCategoryCallback) {

        // The request runs on the io scheduler, and the callback is always invoked on the main
        // thread, for both results and failures.
        imageEffectRepository.aiDrawCategory(size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //成功
                callback.onTaskProcessResult(it)
            },
                {
                    //异常
                    callback.onTaskProcessFailure(it.toString())
                })
    }

    /**
     * AI画图-获取图片模板
     *
     * @param category
     * @param size
     * @param callback
     */
    fun aiDrawTemplate(category: Int, size: Int, callback: RequestAiDrawTemplateCallback) {
        imageEffectRepository.aiDrawTemplate(category, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //成功
                callback.onTaskProcessResult(it)
            },
                {
                    //异常
                    callback.onTaskProcessFailure(it.toString())
                })
    }

    /**
     * AI画图-获取图片
     *
     * @param url
     * @param callback
     */
    fun aiDrawResult(url: String, callback: RequestAiDrawResultCallback) {
        imageEffectRepository.aiDrawResult(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //成功
                callback.onTaskProcessResult(it)
            },
                {
                    //异常
                    callback.onTaskProcessFailure(it.toString())
                })
    }


}
