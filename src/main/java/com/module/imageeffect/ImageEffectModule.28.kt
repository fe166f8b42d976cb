package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.service.EngineType
import com.module.imageeffect.util.DraftManager
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

/**
 * Holds the Context passed to initialize for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null

    // 图片处理任务状态
    private val mMapTaskState = HashMap<String, Boolean>()
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null
    /**
     * Not set anywhere in this object, so the upload and cancel calls throw if it was never
     * assigned; those throws are caught in the upload methods only.
     */
    private lateinit var  deWaterRequestProcess: DewaterRequestProcess

    /**
     * 初始化模块
     */
    fun initialize(context: Context, strDeviceId: String, strProductInfo: String,backStageUrl:String,productId:String,version:String,credits:String,channel:String) {
        // These values are process-wide and are overwritten by later calls to initialize or
        // setComHeadParams.
        com.module.imageeffect.appconfig.Const.backstageUrl=backStageUrl
        com.module.imageeffect.appconfig.Const.productId=productId
        com.module.imageeffect.appconfig.Const.projectVersion=version
        com.module.imageeffect.appconfig.Const.projectCredits=credits
        com.module.imageeffect.appconfig.Const.projectChannel=channel
        this.context=context
        this.mStrDeviceId=strDeviceId
        this.mStrProductInfo=strProductInfo
        init(context,strDeviceId,strProductInfo)
    }

    /**
     * 设置产品号等参数
     */
    fun setComHeadParams(backStageUrl:String,productId:String,version:String,credits:String,channel:String) {
        com.module.imageeffect.appconfig.Const.backstageUrl=backStageUrl
        com.module.imageeffect.appconfig.Const.productId=productId
        com.module.imageeffect.appconfig.Const.projectVersion=version
        com.module.imageeffect.appconfig.Const.projectCredits=credits
        com.module.imageeffect.appconfig.Const.projectChannel=channel
    }

    /**
     * 设置用户相关参数
     */
    fun setComParams(uid:String,userToken:String,userName:String) {
        com.module.imageeffect.appconfig.Const.userId=uid
        com.module.imageeffect.appconfig.Const.userToken=userToken
        com.module.imageeffect.appconfig.Const.userName=userName
    }

    fun release(){
        DraftManager.release()
    }

    fun UpLoadOriginImg(imgFile: File, callback: DewaterMarkRequestCallback): String {
        val req_taskId: String = UUID.randomUUID().toString()
        try {
            deWaterRequestProcess!!.sendUpLoadImgRequest(
                imgFile,
                callback,
                true,
                req_taskId
            )
        } catch (e: FileNotFoundException) {
            // Failures are reported through the callback with true marking the origin image; -1002
            // is a missing file and -1000 any other error.
            callback.onUpLoadFileFailure(true, -1002, e.message.toString())
        } catch (e: Exception) {
            callback.onUpLoadFileFailure(true, -1000, e.message.toString())
        }
        // The id is returned even when the upload failed, after the callback has already been
        // told.
        return req_taskId
    }

    fun UpLoadMaskImg(
        imgFile: File,
        callback: DewaterMarkRequestCallback,
        requestTaskId: String
    ): String {
        var req_taskId = requestTaskId
        // An empty id gets a fresh UUID, so the returned id is the one to use later, not
        // necessarily the one passed in.
        if (TextUtils.isEmpty(req_taskId)) {
            req_taskId = UUID.randomUUID().toString()
        }
        try {
            deWaterRequestProcess.sendUpLoadImgRequest(
                imgFile,
                callback,
                false,
                req_taskId
            )
        } catch (e: FileNotFoundException) {
            callback.onUpLoadFileFailure(false, -1002, e.message.toString())
        } catch (e: Exception) {
            callback.onUpLoadFileFailure(false, -1000, e.message.toString())
        }
        return req_taskId
    }

    /**
     * 使用ROOP引擎换脸
     */
    fun replaceFaceOfRoop(
        mBitmap: Bitmap,
        templateVideoUrl: String,
        watermark:String,
        templateId: Int,
        callback: RequestCallback
    ) {
        replaceFaceOfRoop(
            mBitmap,
            templateVideoUrl,
            EngineType.ROOP,
            watermark,
            templateId,
            callback
        )
    }




    fun aiPaintingForParm(bitmap: Bitmap?, param_extra: String,watermark:String,
                          callback: RequestCallback) {
        // Uses 0 for the Int argument of the fuller overload.
        aiPaintingForParm(bitmap, param_extra, 0,watermark,callback)
    }

    @Synchronized
    fun addRequestTaskId(strTaskId: String) {
        mMapTaskState[strTaskId] = true
    }

    @Synchronized
    fun removeFinishedReqTaskId(strTaskId: String) {
        mMapTaskState.remove(strTaskId)
    }

    @Synchronized
    fun getReqTaskIdState(strTaskId: String): Boolean {
        return if (mMapTaskState.containsKey(strTaskId)) {
            // The containsKey check comes first, so the !! never throws; an unknown id reads as
            // false.
            mMapTaskState[strTaskId]!!
        } else {
            false
        }
    }

    /**
     * Cancelling only drops the id from the state map, so later checks through getReqTaskIdState
     * report false; it does not stop work already sent.
     */
    fun cancelTask(requestTaskId: String){
        removeFinishedReqTaskId(requestTaskId)
    }

    /**
     * Cancels through the dewater process's own task map, not mMapTaskState, so cancelTask does
     * not affect watermark uploads.
     */
    fun cancelDewaterMark(requestTaskId:String){
        deWaterRequestProcess.removeFinishedReqTaskId(requestTaskId)
    }

}
