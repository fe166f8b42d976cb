package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    @JvmField
    val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    @JvmField
    var context: Context? = null
    lateinit var filePath: String
    lateinit var uploadFileRepository: UploadFileRepository
    lateinit var imageEffectRepository: ImageEffectRepository
    @JvmField
    var mDiff: Long = 0
    @JvmField
    var mStrDeviceId: String? = null
    @JvmField
    var mStrProductInfo: String? = null
    /**
     * 初始化
     *
     * deviceId:设备ID
     * packageName:应用包名
     * lastTime:有效期时间戳(混淆过的)
     * file:文件卡路径(支持SD卡存储文件夹 或者 应用外部存储目录 /storage/emulated/0/Android/data/${应用包名}/files/ 不需要申请读写文件权限 ）
     */
    fun initModule(
        deviceId: String,
        packageName: String,
        lastTime: String,
        file: File
    ) {
        mDiff = Random.getTimeMillis(lastTime)
        mStrDeviceId = deviceId
        mStrProductInfo = Random.queryPackageName(packageName)
        // The repository receives the negated offset returned by Random.getTimeMillis.
        uploadFileRepository = UploadFileRepository(deviceId, -mDiff, mStrProductInfo)
        imageEffectRepository = ImageEffectRepository()
        filePath = file.absolutePath
    }
    /**
     * 未设置context需主动调用setContext(context)
     */
    fun setContext(con: Context){
        context = con
    }
    /**
     * 油画风格
     *
     * mBitmap:图片Bitmap,若图片大于宽高1920 将进行压缩
     * callback:回调,包含进度,任务,当前小图，当前大图，结果
     * watermark:水印
     */
    @Suppress("UNCHECKED_CAST")
    fun oilPainting(
        mBitmap: Bitmap,
        file: File,
        callback: RequestCallback,
        watermark: String
    ) {
        // Images larger than 1920 are scaled down before upload and comparison; the same scaled
        // bitmap is used for the cache match.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // The scaled bitmap is written to a fixed temp.jpg under filePath, so each call overwrites
        // the previous temp file.
        val newFilePath = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (newFilePath == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // Rebuilds the upload repository from the stored device fields when initModule has not set
        // it.
        if (!ImageEffectModule::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var uploadImageUrl: String? = ""
        var bigImageUrl = ""
        var isNewUpload = false
        var queryUrlState = false
        // The upload Observable is built here but only subscribed when no usable cached URL is
        // found.
        val loop = uploadFileRepository.uploadFile(newFilePath, FileType.Photo)
        lateinit var taskIdResult: TaskIdResult
        var mPicEntitySea: ArrayList<PicUploadEntity>? = arrayListOf()
        lateinit var mPicEntity: PicUploadEntity
        // The cache list is read from storage under TEXT_TO_BITMAP_LIST and needs context set, via
        // setContext, before this call.
        val result = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        mPicEntitySea = result
        if (result != null) {
            for (i in result.indices) {
                //如果相似率大于90%
                if (BitmapUtil.compareEntityBitmap(result[i], bitmap) > 0.9) {
                    uploadImageUrl = result[i].imageUrl
                    queryUrlState = true
                    break
                }
            }
        }
        if(queryUrlState){
            // A cache hit is used only if its URL still exists; otherwise the image is uploaded
            // again.
            queryUrlState = BitmapUtil.checkIfUrlExists(uploadImageUrl!!)
        }
        try{
            // A similar cached image whose URL still resolves skips the upload; the single emitted
            // false only triggers the next flatMap, and isNewUpload stays false so no progress 100
            // is sent.
            val source: Observable<Any> = if (queryUrlState) {
                Observable.create { emitter ->
                    emitter.onNext(false)
                    emitter.onComplete()
                }
            } else {
                loop.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        callback.onProgress(info.progress)
                        val url = info.url
                        if (url != null) {
                            uploadImageUrl = url
                            //缓存本地
                            mPicEntity = PicUploadEntity(TextHelper.calculateHashWithSHA256(bitmap), url)
                            // A missing stored list starts a fresh one, so the first upload still
                            // gets cached.
                            val list = mPicEntitySea ?: arrayListOf()
                            list.add(mPicEntity)
                            EffectSpUtils.saveObject(context!!, list, TEXT_TO_BITMAP_LIST)
                            isNewUpload = true
                        }
                    } as Observable<Any>
            }
            // The remaining steps run on the io scheduler; only the final callbacks return to the
            // main thread.
            source.observeOn(Schedulers.io())
                .flatMap { imageEffectRepository.oilPainting(file) }
                .doOnNext { bigImageUrl = it.taskIdBig ?: "" }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The watermark is applied to the oil painting result when one exists,
                    // otherwise to the uploaded source URL.
                    imageEffectRepository.positionWatermarkProcess(
                        bigImageUrl.ifEmpty { uploadImageUrl!! },
                        watermark
                    )
                }
                .flatMap {
                    taskIdResult = it
                    // imageEffectRepository.positionWatermarkProcess must return an imageUrl,
                    // otherwise the non-null assertion fails into the error callback.
                    uploadFileRepository.uploadFile(FileType.Watermark, taskIdResult.imageUrl!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress 100 is sent only after a fresh upload, since cached images never
                    // reported progress.
                    if (isNewUpload) callback.onProgress(100)
                    callback.onTaskProcessSuccess(it)
                }, { e ->
                    e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        }catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }
    /**
     * 老照风格
     *
     * mBitmap:图片Bitmap,若图片大于宽高1920 将进行压缩
     * callback:回调,包含进度，任务，当前大图，结果
     * watermark:水印
     */
    @Suppress("UNCHECKED_CAST")
    fun oldPicPaint(
        mBitmap: Bitmap,
        callback: RequestCallback,
        watermark: String
    ) {
        if (!ImageEffectModule::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val newFilePath = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (newFilePath == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var uploadImageUrl: String? = ""
        var bigImageUrl = ""
        var isNewUpload = false
        var queryUrlState = false
        val loop = uploadFileRepository.uploadFile(newFilePath, FileType.Photo)
        lateinit var taskIdResult: TaskIdResult
        var mPicEntitySea: ArrayList<PicUploadEntity>? = arrayListOf()
        lateinit var mPicEntity: PicUploadEntity
        val result = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        mPicEntitySea = result
        if (result != null) {
            for (i in result.indices) {
                //如果相似率大于90%
                if (BitmapUtil.compareEntityBitmap(result[i], bitmap) > 0.9) {
                    uploadImageUrl = result[i].imageUrl
                    queryUrlState = true
                    break
                }
            }
        }
        if(queryUrlState){
            queryUrlState = BitmapUtil.checkIfUrlExists(uploadImageUrl!!)
        }
        try{
            val source: Observable<Any> = if (queryUrlState) {
                Observable.create { emitter ->
                    emitter.onNext(false)
                    emitter.onComplete()
                }
            } else {
                loop.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        callback.onProgress(info.progress)
                        val url = info.url
                        if (url != null) {
                            uploadImageUrl = url
                            //缓存本地
                            mPicEntity = PicUploadEntity(TextHelper.calculateHashWithSHA256(bitmap), url)
                            val list = mPicEntitySea ?: arrayListOf()
                            list.add(mPicEntity)
                            EffectSpUtils.saveObject(context!!, list, TEXT_TO_BITMAP_LIST)
                            isNewUpload = true
                        }
                    } as Observable<Any>
            }
            source.observeOn(Schedulers.io())
                .flatMap { imageEffectRepository.oldPicPaint(uploadImageUrl!!, watermark) }
                .flatMap {
                    taskIdResult = it
                    bigImageUrl = taskIdResult.taskIdBig ?: ""
                    // The big-image id returned by oldPicPaint is passed to the upload step as
                    // Photo.
                    uploadFileRepository.uploadFile(FileType.Photo, bigImageUrl)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isNewUpload) callback.onProgress(100)
                    // With no big-image id the chain never reaches success, so an empty taskIdBig
                    // yields neither success nor the 100 progress call from this branch.
                    if (bigImageUrl.isNotEmpty()) callback.onTaskProcessSuccess(it)
                }, { e ->
                    if (bigImageUrl.isEmpty() || getReqTaskIdState(bigImageUrl)) {
                        e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                    }
                })
        }catch (e: Exception) {
            e.message?.let {
                if (bigImageUrl.isEmpty() || getReqTaskIdState(bigImageUrl)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }
    /**
     * 过曝修复
     *
     * image:过曝照片
     * callback:回调,错误包含进度
     */
    fun overexposureRepair(
        image: File,
        callback: RequestCallback
    ) {
        // Progress is set to 50 up front because this request reports no progress of its own.
        callback.onProgress(50)
        val observable = imageEffectRepository.overexposureRepair(image)
        try {
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> callback.onBigProImage(result) }, { e ->
                    e.message?.let { callback.onTaskProcessFailure(it) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }
    /*
     照片变清晰
     */
    fun photoClear(
        image: File,
        callback: RequestCallback

    ) {
        callback.onProgress(50)
        val observable = imageEffectRepository.photoClear(image)
        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    callback.onBigProImage(it)
                }, Consumer {
                    it.message?.let { message -> callback.onTaskProcessFailure(message) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }
}
