package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import java.io.File
import java.util.ArrayList
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2
import rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.MaxAlehFCq.gkuqaIATi

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    val TEXT_TO_BITMAP_LIST = ""
    var mStrDeviceId = ""
    var mStrProductInfo = ""
    var context: Context? = null
    lateinit var uploadFileRepository: UploadFileRepository
    var mDiff: Long = 0L

    @SuppressLint("CheckResult")
    fun douPai(
        faceImage: File,
        templateVideoUrl: String,
        callback: RequestCallback
    ) {
        // The repository is built once, on first use, from the device id, the product info and the
        // negated mDiff. Values set after that have no effect on it.
        if (!::uploadFileRepository.isInitialized) uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var imageUrl: String? = ""  //用于存放上图后返回的图片地址
        var isTimeOut = false    // 开始task任务时，超时标志
        val uploadFlow = uploadFileRepository.uploadFile(faceImage, FileType.Photo)
        var taskIdResult: TaskIdResult? = null
        var picUploadEntityList: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        var bitmap = BitmapFactory.decodeFile(faceImage.absolutePath)
        // The history list is read from shared storage under TEXT_TO_BITMAP_LIST. A null result
        // means no history, so the similarity scan is skipped and the image is uploaded.
        picUploadEntityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找与历史上传图片相似度超过0.9的记录，复用其图片地址
        var hasSimilar = false
        if (picUploadEntityList != null) {
            for (i in picUploadEntityList.indices) {
                val historyBitmap = BitmapUtil.getBitmap(picUploadEntityList[i].bitmap)!!
                // Only a score strictly above 0.9 counts as similar. The first history entry that
                // passes wins and the scan stops, so earlier entries take precedence over later
                // ones.
                if (BitmapUtil.similarity(historyBitmap, bitmap) > 0.9) {
                    imageUrl = picUploadEntityList[i].imageUrl
                    hasSimilar = true
                    break
                }
            }
        }
        var checkUrlExist = false
        if (hasSimilar) {
            // A similar entry is reused only if its stored URL still exists, because the server
            // copy may have expired. Otherwise the image is uploaded again.
            checkUrlExist = BitmapUtil.checkIfUrlExists(imageUrl!!)
        }
        try {
            val flow = if (checkUrlExist) {
                // When a similar earlier image's URL still resolves, the upload is skipped and
                // this placeholder source starts the chain, so imageUrl keeps the reused address.
                eKDSHdbPC_2.MaxAlehFCq<Any> { }
            } else {
                uploadFlow.TzIRuDlp(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                    .CzFPexyx(
                        { progressInfo ->
                            // 回到主线程
                            when (progressInfo.success) {
                                true -> {
                                    // The first returned link becomes the address that task
                                    // creation uses later, so the upload must finish before the
                                    // task step reads imageUrl.
                                    imageUrl = progressInfo.data!![0].link   //存放上图后的图片地址
                                    val base64Text: String = bitmap?.let { faceBitmap -> getBase64(faceBitmap) }!!
                                    val entity = PicUploadEntity(base64Text, progressInfo.data!![0].link!!)
                                    picUploadEntity = entity
                                    // The new entry is appended to the loaded list, or to a fresh
                                    // one when none was stored, and the whole list is written
                                    // back. Entries are never removed, so the history and the scan
                                    // above grow with every upload.
                                    val entityList = picUploadEntityList ?: ArrayList()
                                    entityList += entity
                                    EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, entityList)
                                }

                                else -> {
                                    isTimeOut = true
                                    callback.onTaskProcessFailure("上传源图有误：${progressInfo.code}")
                                    // Throwing here stops the chain after the failure callback has
                                    // already run. The error path may report the same problem a
                                    // second time through callbackExceptionDo.
                                    throw RuntimeException("抛异常")
                                }
                            }
                        },
                        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx,
                        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq
                    )
            }
            flow.dBAgjkqGs(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                .sYJqqutR {
                    // 获取图片分身任务id
                    uploadFileRepository.postTaskCreate(imageUrl!!, templateVideoUrl)
                }
                .sYJqqutR { response ->
                    taskIdResult = response.body!!.data
                    // The task id from the creation response is kept in taskIdResult and passed on
                    // to fetch the task detail.
                    uploadFileRepository.getTaskDetail(taskIdResult!!.taskId)
                }
                .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                .BjeUsh({ data ->
                    when {
                        // Only "success" and "failure" end the task with a callback. Any other
                        // status (for example still processing) just clears isTimeOut and reports
                        // nothing.
                        data?.body?.data?.status == "success" -> {
                            callback.onTaskProcessSuccess(data.body!!.data.fileLinkInfo)
                            isTimeOut = true
                        }

                        data?.body?.data?.status == "failure" -> {
                            callback.onTaskProcessFailure("任务已失败！")
                            isTimeOut = true
                        }

                        else -> {
                            isTimeOut = false
                        }
                    }
                }, { throwable ->
                    throwable.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                    rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx)
        } catch (e: Exception) {
            // This catches exceptions thrown while the chain is being built. Errors raised once it
            // is running go to the error consumer above instead.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 动态照片：需要传分身类型
     */
    @SuppressLint("CheckResult")
    fun dynamicPhoto(
        faceImage: File,
        dynamicType: DynamicType,
        callback: RequestCallback,
        watermark: String
    ) {
        // This follows the same lazy setup as douPai, so whichever method runs first fixes the
        // device id, time offset and product info.
        if (!::uploadFileRepository.isInitialized) uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var imageUrl: String? = ""  //用于存放上图后返回的图片地址
        var isTimeOut = false    // 开始task任务时，超时标志
        val uploadFlow = uploadFileRepository.uploadFile(faceImage, FileType.Photo)
        var taskIdResult: TaskIdResult? = null
        var picUploadEntityList: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        var bitmap = BitmapFactory.decodeFile(faceImage.absolutePath)
        picUploadEntityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找与历史上传图片相似度超过0.9的记录，复用其图片地址
        var hasSimilar = false
        if (picUploadEntityList != null) {
            for (i in picUploadEntityList.indices) {
                val historyBitmap = BitmapUtil.getBitmap(picUploadEntityList[i].bitmap)!!
                if (BitmapUtil.similarity(historyBitmap, bitmap) > 0.9) {
                    imageUrl = picUploadEntityList[i].imageUrl
                    hasSimilar = true
                    break
                }
            }
        }
        val checkIfUrlExists = if (hasSimilar) {
            BitmapUtil.checkIfUrlExists(imageUrl!!)
        } else {
            false
        }
        try {
            val flow = if (checkIfUrlExists) {
                // Reuse path: as in douPai, a placeholder source stands in for the upload, and
                // imageUrl holds the cached address.
                eKDSHdbPC_2.MaxAlehFCq<Any> { }
            } else {
                uploadFlow.TzIRuDlp(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                    .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                    .CzFPexyx(
                        { progressInfo ->
                            // 回到主线程
                            when (progressInfo.success) {
                                true -> {
                                    imageUrl = progressInfo.data!![0].link   //存放上图后的图片地址

                                    val base64Text: String = bitmap?.let { faceBitmap -> getBase64(faceBitmap) }!!
                                    val entity = PicUploadEntity(base64Text, progressInfo.data!![0].link!!)
                                    picUploadEntity = entity
                                    val entityList = picUploadEntityList ?: ArrayList()
                                    entityList += entity
                                    EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, entityList)
                                }

                                else -> {
                                    isTimeOut = true
                                    callback.onTaskProcessFailure("上传源图有误：${progressInfo.code}")
                                    // Unlike douPai, the thrown message repeats the upload error
                                    // code, so the error consumer gets a readable reason.
                                    throw RuntimeException("上传源图有误：${progressInfo.code}")
                                }
                            }
                        },
                        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx,
                        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                        rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq
                    )
            }
            flow.dBAgjkqGs(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                .sYJqqutR {
                    // 获取图片分身任务id
                    uploadFileRepository.postDynamicPhotoTaskCreate(
                        dynamicType,
                        imageUrl!!, mStrProductInfo, watermark
                    )
                }
                .sYJqqutR { response ->
                    if (response.body?.code != 200) {
                        isTimeOut = true
                        callback.onTaskProcessFailure("我们出问题了，请稍后再重新一次~")
                        return@sYJqqutR eKDSHdbPC_2.MaxAlehFCq { }
                    }
                    // The body is only guaranteed non-null here because the code check above
                    // passed with a non-null body.
                    taskIdResult = response.body!!.data
                    uploadFileRepository.getTaskDetail(taskIdResult!!.taskId)
                }
                .dBAgjkqGs(gkuqaIATi.gkuqaIATi())
                .BjeUsh({ data ->
                    when {
                        // Status handling matches douPai: a terminal status invokes exactly one
                        // callback, and any other status produces no callback.
                        data?.body?.data?.status == "success" -> {
                            callback.onTaskProcessSuccess(data.body!!.data.fileLinkInfo)
                            isTimeOut = true
                        }

                        data?.body?.data?.status == "failure" -> {
                            callback.onTaskProcessFailure("任务已失败！")
                            isTimeOut = true
                        }

                        else -> {
                            isTimeOut = false
                        }
                    }
                }, { throwable ->
                    throwable.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq,
                    rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.CzFPexyx)
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }


}
