package com.module.imageeffect

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import java.io.File
import java.util.ArrayList
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2
import rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.MaxAlehFCq.gkuqaIATi

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * 人像动漫化
     */
    fun humanAnime(image: File, algoType: AlgoType, callback: RequestCallback) {
        // Progress is reported as a fixed 50 before any request is made; no later progress value
        // is sent here.
        callback.onProgress(50);
        val observable = imageEffectRepository.humanAnime(image, algoType)
        try {
            observable
                    .TzIRuDlp(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                    .BjeUsh({ resultData ->
                        if (resultData?.result == true) {
                            // Only a result of true delivers a url, which may itself be null;
                            // false and a missing result both fail with the same text.
                            callback.onTaskProcessFinish(resultData.picDownloadUrl?.url, false)
                        } else if (resultData?.result == false) {
                            callback.onTaskProcessFailure("error")
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable -> callback.onTaskProcessFailure("error") },
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx)
        } catch (e: Exception) {
            // Exceptions without a message are swallowed and the callback is never told.
            if (e.message != null) {
                callback.onTaskProcessFailure("error")
            }
        }
    }

    /**
     * 素描转3D效果
     */
    fun image3D(originalImage: File, animation: String, duration: Long, orientation: File?, callback: RequestCallback, watermark: String) {
        // The repository is created lazily on first use and reused by later calls; the time offset
        // is passed negated.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUrl: String? = ""
        var resultUrl = ""
        var flag = false
        var uploadObservable = uploadFileRepository.uploadFile(originalImage, FileType.Photo)
        var taskIdResult: TaskIdResult? = null
        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var uploadedEntity: PicUploadEntity? = null
        var bitmap = BitmapFactory.decodeFile(originalImage.absolutePath)
        // The cached list may be absent, in which case picList is null and isUploaded is false.
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // reuse an earlier upload of a similar picture if its url is still reachable
        val isUploaded = picList?.any {
                    var savedBitmap = BitmapUtil.getBitmap(it.bitmap)
                    val flag = BitmapUtil.similarity(savedBitmap!!, bitmap) > 0.90
                    if (flag) imageUrl = it.imageUrl
                    flag
                } == true && BitmapUtil.checkIfUrlExists(imageUrl!!)
        try {
            val observable = if (isUploaded) {
                eKDSHdbPC_2.MaxAlehFCq<Any> { }
            } else {
                uploadObservable
                        .TzIRuDlp(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                        .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                        .CzFPexyx({
                            // A response without an upload url leaves imageUrl empty and the cache
                            // unchanged.
                            if (it.resUploadUrl != null) {
                                imageUrl = it.resUploadUrl
                                // The bitmap is stored in string form so later calls can compare
                                // new pictures against it without uploading again.
                                uploadedEntity = PicUploadEntity(BitmapUtil.bitmapToString(bitmap), imageUrl)
                                picList?.add(uploadedEntity!!)
                                // The whole list is written back after every new upload, so the
                                // cache grows by one entry per distinct picture.
                                EffectSpUtils.saveObject(context!!, TEXT_TO_BITMAP_LIST, picList)
                            }
                        }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx,
                                rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                                rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq)
            }
            observable
                    .dBAgjkqGs(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .sYJqqutR { uploadFileRepository.uploadFile(orientation!!, FileType.Photo) }
                    .CzFPexyx({
                        resultUrl = it.resUploadUrl ?: ""
                        // flag stays false when the second upload returns no url, and the final
                        // check then reports failure even if the task itself succeeds.
                        flag = resultUrl.isNotEmpty()
                    }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq)
                    .sYJqqutR {
                        // imageUrl is the original's url, from the cache or the first upload;
                        // resultUrl is the second file's url.
                        imageEffectRepository.Watermark(imageUrl!!, resultUrl, animation, duration, watermark)
                    }
                    .sYJqqutR {
                        // The task id is kept in taskIdResult before polling starts, so it
                        // survives past the queryResult call.
                        taskIdResult = it
                        imageEffectRepository.queryResult(it)
                    }
                    .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                    .BjeUsh({ result ->
                        if (flag && 1 == result?.resultData?.status) {
                            // The returned mark url has no scheme, so "https:" is prefixed; a null
                            // url still yields the text "https:null".
                            callback.onTaskProcessFinish("https:" + result.resultData?.picDownloadMarkUrl?.url, false)
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable ->
                        callback.onTaskProcessFailure("error")
                    }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx)
        } catch (e: Exception) {
            // Unlike the response handlers, which always send "error", exceptions thrown while
            // building the chain are passed through callbackExceptionDo.
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * 图片降噪
     */
    fun imageNoiseReduction(image: File, callback: RequestCallback) {
        // Progress is reported as a fixed 50 before the request is made.
        callback.onProgress(50)
        val observable = imageEffectRepository.imageNoiseReduction(image)
        try {
            observable
                    .TzIRuDlp(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                    .BjeUsh({ resultData ->
                        if (resultData?.result == true) {
                            // A missing result is treated the same as a false one.
                            callback.onTaskProcessFinish(resultData.picDownloadUrl?.url, false)
                        } else if (resultData?.result == false) {
                            callback.onTaskProcessFailure("error")
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable -> callback.onTaskProcessFailure("error") },
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx)
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * 图片像素化
     */
    fun imagePixlation(operType: PixlateType, originImage: File, effectImage: File?, pixelSize: Float, callback: RequestCallback, watermark: String) {
        // The repository is created lazily and shared with image3D.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUrl: String? = ""
        var resultUrl = ""
        var flag = false
        var uploadObservable = uploadFileRepository.uploadFile(originImage, FileType.Photo)
        var taskIdResult: TaskIdResult? = null
        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var uploadedEntity: PicUploadEntity? = null
        var bitmap = BitmapFactory.decodeFile(originImage.absolutePath)
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // reuse an earlier upload of a similar picture if its url is still reachable
        val isUploaded = picList?.any {
                    var savedBitmap = BitmapUtil.getBitmap(it.bitmap)
                    // Same rule as image3D: the first cached picture with similarity above 0.90
                    // supplies imageUrl.
                    val flag = BitmapUtil.similarity(savedBitmap!!, bitmap) > 0.90
                    if (flag) imageUrl = it.imageUrl
                    flag
                } == true && BitmapUtil.checkIfUrlExists(imageUrl!!)
        try {
            val observable = if (isUploaded) {
                eKDSHdbPC_2.MaxAlehFCq<Any> { }
            } else {
                uploadObservable
                        .TzIRuDlp(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                        .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                        .CzFPexyx({
                            if (it.resUploadUrl != null) {
                                imageUrl = it.resUploadUrl
                                uploadedEntity = PicUploadEntity(BitmapUtil.bitmapToString(bitmap), imageUrl)
                                // Each new upload is appended and the whole list is saved again.
                                picList?.add(uploadedEntity!!)
                                EffectSpUtils.saveObject(context!!, TEXT_TO_BITMAP_LIST, picList)
                            }
                        }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx,
                                rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                                rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq)
            }
            observable
                    .dBAgjkqGs(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .sYJqqutR { uploadFileRepository.uploadFile(effectImage!!, FileType.Photo) }
                    .CzFPexyx({
                        // An empty url from the effect image upload sets flag false and forces
                        // failure at the end.
                        resultUrl = it.resUploadUrl ?: ""
                        flag = resultUrl.isNotEmpty()
                    }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq)
                    .dBAgjkqGs(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .sYJqqutR {
                        // The original's url comes first, then the effect image's url.
                        imageEffectRepository.imagePixlation(operType, imageUrl!!, resultUrl, pixelSize, watermark)
                    }
                    .sYJqqutR {
                        taskIdResult = it
                        imageEffectRepository.queryResult(it)
                    }
                    .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                    .BjeUsh({ result ->
                        if (flag && 1 == result?.resultData?.status) {
                            // The scheme is prefixed to the returned mark url, as in image3D.
                            callback.onTaskProcessFinish("https:" + result.resultData?.picDownloadMarkUrl?.url, false)
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable ->
                        callback.onTaskProcessFailure("error")
                    }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                            rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx)
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }
}
