package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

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

    /**
     * 换脸
     * @param mBitmap 类型Bitmap, 要换脸的图片1
     * @param mBitmap2 要换脸的图片2
     */
    fun faceReplacement(mBitmap: Bitmap, mBitmap2: Bitmap, file: File?, callback: RequestCallback, watermark: String) {
        //处理后的mBitmap
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // Both images are downscaled by judgeBitmap to 1920 before being written to fixed cache
        // names, so a second concurrent call overwrites the same temp files.
        val mImageUrl1 = BitmapUtil.bitmapToFile(bitmap = bitmap!!, cacheDir = filePath, fileName = "temp.jpg")
        if (mImageUrl1 == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        val bitmap1 = BitmapUtil.judgeBitmap(mBitmap2, 1920)
        val mImageUrl2 = BitmapUtil.bitmapToFile(bitmap = bitmap1!!, cacheDir = filePath, fileName = "temp2.jpg")
        if (mImageUrl2 == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // The repository is built lazily on first use from the device id, the negated mDiff and
        // product info, so those fields must be set before the first call; later changes to them
        // are not picked up.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        //用于记录过程中拿到的 imgUrl
        val name = ""
        // Ref holders let the chained steps share and update these values after the chain is
        // built; they start empty and are filled by the cache lookup or by the upload steps.
        val mImageUrlName1 = Ref.ObjectRef<String>().apply { element = name }
        val mImageUrlName2 = Ref.ObjectRef<String>().apply { element = name }
        val resultImgUrlName = Ref.ObjectRef<String>().apply { element = name }
        val isCallbackDone = Ref.BooleanRef()
        //上传文件中间实体
        val mFileList1 = uploadFileRepository.uploadFile(mImageUrl1, FileType.Photo)
        val mFileList2 = uploadFileRepository.uploadFile(mImageUrl2, FileType.Photo)

        //人脸融合实体
        val mergeFaceEntity = Ref.ObjectRef<TaskIdResult>()

        val getmTaskResultList = Ref.ObjectRef<ArrayList<PicUploadEntity>?>().apply { element = ArrayList() }
        val mPicUploadEntity = Ref.ObjectRef<PicUploadEntity?>()
        // The cached list may be null on first run; then both images are uploaded and the result
        // list starts as null instead of an empty list.
        val localList =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        getmTaskResultList.element = localList
        var isFirstImageLoop = false
        var isSecondImageLoop = false
        if (localList != null) {
            for (i in localList.indices) {
                val result =
                    TextHelper.compareEntityBitmap(localList[i], BitmapUtil, bitmap)
                // A similarity score above 0.9 counts as the same picture, so its stored imageUrl
                // is reused instead of uploading again; only the first match is taken.
                if (result > 0.9) {
                    mImageUrlName1.element = localList[i].imageUrl
                    isFirstImageLoop = true
                    break
                }
            }
            for (i in localList.indices) {
                val result =
                    TextHelper.compareEntityBitmap(localList[i], BitmapUtil, bitmap1)
                if (result > 0.9) {
                    mImageUrlName2.element = localList[i].imageUrl
                    isSecondImageLoop = true
                    break
                }
            }
        }
        // Reuse only when a match was found and its URL still resolves; a stale cached URL falls
        // back to a fresh upload of the first image.
        val originFirstImageUrlIsAlive: Boolean =
            isFirstImageLoop && BitmapUtil.checkIfUrlExists(mImageUrlName1.element as String)
        val originSecondImageUrlIsAlive: Boolean =
            isSecondImageLoop && BitmapUtil.checkIfUrlExists(mImageUrlName2.element as String)
        try {
            //第一张图片上传
            var disposeble =
                if (originFirstImageUrlIsAlive) {
                    // The cached-URL branch starts from a created source instead of an upload, so
                    // the later steps receive the same stream type either way.
                    Observable.create(faceReplacementFistStep1).observeOn(Schedulers.io())
                } else {
                    mFileList1.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(
                            faceReplacementFistStep2(
                                mImageUrlName1, mPicUploadEntity,
                                bitmap, getmTaskResultList, isCallbackDone, callback
                            )
                        )
                        .observeOn(Schedulers.io())
                }
            //第二张图片上传
            if (!originSecondImageUrlIsAlive) {
                // When the second image has a live cached URL, its upload and bookkeeping steps
                // are left out of the chain entirely.
                disposeble =
                    disposeble
                        .flatMap(faceReplacementResultStep1(mFileList2))
                        .doOnNext(faceReplacementResultStep2(mImageUrlName2, mPicUploadEntity, bitmap1, getmTaskResultList, isCallbackDone, callback))
                        .observeOn(Schedulers.io())
            }
            // Steps 5 to 8 run for every path and need both image URL holders filled by this
            // point, whether from the cache or from the uploads above.
            disposeble =
                disposeble
                    .flatMap(faceReplacementResultStep5(getmTaskResultList, file))
                    .doOnNext(faceReplacementResultStep6(resultImgUrlName, isCallbackDone, callback))
                    .observeOn(Schedulers.io())
                    .flatMap(faceReplacementResultStep7(mImageUrlName1, mImageUrlName2, resultImgUrlName, watermark))
                    .flatMap(faceReplacementResultStep8(mergeFaceEntity))
                    .observeOn(AndroidSchedulers.mainThread())

            //订阅
            disposeble.subscribe({
                //数据回传
                isCallbackDone.element = true
                // Success and failure are delivered on the main thread; isCallbackDone is set
                // first so earlier steps can tell the result was already reported.
                callback.onTaskProcessSuccess(it)
            }, {
                // A failure with a null message is dropped and the callback is never told.
                it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
            })
        } catch (e: Exception) {
            // This only catches errors thrown while building the chain; errors during execution go
            // to the subscriber's error handler.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    @SuppressLint("CheckResult")
    fun faceStyleTransfer(mBitmap: Bitmap, tempImageUrl: String, aimodel: String, promptFlag: Boolean, callback: RequestCallback, watermark: String) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // The style-transfer input is limited to 1080 rather than 1920 and reuses the temp.jpg
        // name shared with faceReplacement.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1080)
        val mImageUrl = BitmapUtil.bitmapToFile(bitmap = bitmap!!, cacheDir = filePath, fileName = "temp.jpg")
        if (mImageUrl == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        //用于记录过程中拿到的 imgUrl
        val name = ""
        val mImageUrlName = Ref.ObjectRef<String>().apply { element = name }
        val resultImgUrlName = Ref.ObjectRef<String>().apply { element = name }
        val isCallbackDone = Ref.BooleanRef()

        //上传文件中间实体
        val mResultTemp = uploadFileRepository.uploadFile(mImageUrl, FileType.Photo)

        //人脸融合实体
        val mergeFaceEntity = Ref.ObjectRef<TaskIdResult>()
        val getmTaskResultList = Ref.ObjectRef<ArrayList<PicUploadEntity>?>().apply { element = ArrayList() }
        val mPicUploadEntity = Ref.ObjectRef<PicUploadEntity?>()
        val localList =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        getmTaskResultList.element = localList
        var isImageUrlHandled = false
        if (localList != null) {
            for (i in localList.indices) {
                val result =
                    TextHelper.compareEntityBitmap(localList[i], BitmapUtil, bitmap)
                if (result > 0.9) {
                    mImageUrlName.element = localList[i].imageUrl
                    isImageUrlHandled = true
                    break
                }
            }
        }
        // Same reuse rule as faceReplacement: a match above 0.9 whose URL still exists skips the
        // upload.
        val originImageUrlIsAlive: Boolean =
            isImageUrlHandled && BitmapUtil.checkIfUrlExists(mImageUrlName.element as String)
        try {
            //上传
            var disposeble =
                if (originImageUrlIsAlive) {
                    Observable.create(faceStyleTransferFistStep1)
                } else {
                    mResultTemp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(faceStyleTransferFistStep2(mImageUrlName, mPicUploadEntity, bitmap, getmTaskResultList, isCallbackDone, callback))
                }
            // Switching to io here keeps the network steps off the main thread after the upload
            // bookkeeping ran on it.
            disposeble =
                disposeble
                    .observeOn(Schedulers.io())
                    .flatMap(faceStyleTransferResultStep2(mImageUrlName, tempImageUrl, aimodel, promptFlag, watermark))
                    .flatMap(faceStyleTransferResultStep3(mergeFaceEntity, resultImgUrlName, callback))
                    .observeOn(AndroidSchedulers.mainThread())
            //订阅
            disposeble.subscribe({
                //数据回传
                isCallbackDone.element = true
                callback.onTaskProcessSuccess(it)
            }, {
                it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
            })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

}
