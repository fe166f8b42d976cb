/*
 * Runs a two-image inpaint job for each request task id. Each image is uploaded on its own, the
 * map gathers both urls, and whichever upload completes the pair starts the server task. Upload
 * progress is halved into 0–50, the task start reports 50 and success reports 100. The map also
 * marks a job as live: every callback first checks that its id is still there, so removing the id
 * silences both uploads and the task. The map is only touched under this object's lock, and the
 * callbacks run on the main thread.
 */
package com.module.imageeffect.repository

import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.util.ProjectUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.io.FileNotFoundException
import java.util.TreeMap

/**
 * Private to this file, so the same name in the other repository files does not clash.
 */
private const val CONTENT_TYPE = "application/json; charset=utf-8"

/**
 * 去水印 in two uploads: the original image and the mask of the parts to remove are uploaded
 * under one request task id, each reporting its own upload; once both urls are there the
 * inpaint task is created and polled, and its result url goes to onDewaterMarkSucceed.
 * A request task id that was removed (removeFinishedReqTaskId) reports nothing more.
 */
class DewaterRequestProcess(
    val mDeviceId: String,
    val mTimeDiff: Long,
    val mProductinfo: String
) : BaseRepository(Const.url) {

    /**
     * Built with the same device id, time offset and product info as this object.
     */
    private val uploadFileRepository = UploadFileRepository(mDeviceId, mTimeDiff, mProductinfo)

    /** Per request task id: the uploaded urls, "origin" and "mask". */
    private val mMapReqTask = HashMap<String, HashMap<String, String>>()

    private fun initPara(): TreeMap<String, Any> {
        // Whole seconds plus the offset, as a string; for example, 5 000 ms with an offset of 3
        // gives "8".
        val timestamp: String = (System.currentTimeMillis() / 1000 + mTimeDiff).toString()
        val parameters = TreeMap<String, Any>(Comparator<String> { t1, t2 -> t1.compareTo(t2) })
        parameters["deviceid"] = mDeviceId
        parameters["timestamp"] = timestamp
        parameters["productinfo"] = mProductinfo
        if (Const.userId.isNotEmpty()) parameters["user_id"] = Const.userId
        if (Const.userToken.isNotEmpty()) parameters["usertoken"] = Const.userToken
        if (Const.userName.isNotEmpty()) parameters["account"] = Const.userName
        return parameters
    }

    /**按键排序拼接参数并加盐签名,写入datasign后转成JSON*/
    private fun signature(param: TreeMap<String, Any>): String {
        var data = ""
        for (entry in param.entries) {
            // Builds key=value& in key order, for example deviceid=d&productinfo=p&timestamp=t&.
            // The map always holds the three common keys, so it is never empty and the cut of the
            // trailing & below stays in range.
            data = data + entry.key + '=' + entry.value + '&'
        }
        // datasign is stored after the string is hashed, so it is not part of its own hash, but it
        // does go into the JSON.
        param["datasign"] = ProjectUtil.md5(data.substring(0, data.length - 1) + "YOUR_SIGN_SALT")
        return Gson().toJson(param)
    }

    @Synchronized
    private fun isActive(reqTaskId: String): Boolean = mMapReqTask.containsKey(reqTaskId)

    /** Stores the url; returns both urls once the original and the mask are uploaded. */
    @Synchronized
    private fun putUrl(reqTaskId: String, isOrigin: Boolean, url: String): Pair<String, String>? {
        val urls = mMapReqTask[reqTaskId] ?: return null
        urls[if (isOrigin) "origin" else "mask"] = url
        val origin = urls["origin"]
        val mask = urls["mask"]
        return if (origin != null && mask != null) Pair(origin, mask) else null
    }

    /**
     * Uploads one of the two images of the request task (isOrigin: the original, else the mask).
     * Throws FileNotFoundException for a missing file; upload and task failures go to the callback.
     */
    @Synchronized
    fun sendUpLoadImgRequest(
        imgFile: File, callback: DewaterMarkRequestCallback, isOrigin: Boolean, reqTaskId: String
    ) {
        if (!imgFile.exists()) throw FileNotFoundException(imgFile.path)
        // Registers the id so that isActive holds; the second image of the same id reuses the
        // entry the first one made.
        mMapReqTask.getOrPut(reqTaskId) { HashMap() }
        uploadFileRepository.uploadFile(imgFile, FileType.Photo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info: UploadFileProgressInfo ->
                if (!isActive(reqTaskId)) return@subscribe
                if (info.url.isEmpty()) {
                    // Emissions without a url carry progress only; halving keeps both uploads in
                    // 0–50, so an upload at 80% reports 40.
                    callback.onProgress(info.progress / 2)
                    return@subscribe
                }
                callback.onUpFileSucceed(info)
                if (isOrigin) callback.onUpLoadedOriginImg(reqTaskId) else callback.onUpLoadedMaskImg(reqTaskId)
                // Non-null only once both urls are stored, so only the upload that completes the
                // pair starts the task.
                putUrl(reqTaskId, isOrigin, info.url)?.let { (origin, mask) ->
                    startTask(reqTaskId, origin, mask, callback)
                }
            }, { e ->
                if (isActive(reqTaskId)) callback.onUpLoadFileFailure(isOrigin, -1001, e.message.toString())
            })
    }

    private fun startTask(reqTaskId: String, originUrl: String, maskUrl: String, callback: DewaterMarkRequestCallback) {
        val param = initPara()
        param["image_url"] = originUrl
        param["mask_url"] = maskUrl
        val body = RequestBody.create(MediaType.parse(CONTENT_TYPE), signature(param))
        // Reports the midpoint, where upload progress stopped short.
        callback.onProgress(50)
        retrofit.create(ApiService::class.java).deWaterMarkTaskId(body)
            .subscribeOn(Schedulers.io())
            .flatMap { result ->
                if (!result.isSuccess || result.task_id.isEmpty()) throw Exception(result.message)
                // A failed answer or an empty task id throws above and reaches the -1003 failure
                // callback; otherwise the url that checkoutTask emits is the job's result.
                uploadFileRepository.checkoutTask(result.task_id, false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                if (isActive(reqTaskId)) {
                    // Removal comes before the callbacks, so anything still arriving for this id
                    // is ignored.
                    removeFinishedReqTaskId(reqTaskId)
                    callback.onProgress(100)
                    callback.onDewaterMarkSucceed(url)
                }
            }, { e ->
                if (isActive(reqTaskId)) {
                    removeFinishedReqTaskId(reqTaskId)
                    callback.onDewaterMarkFailure(-1003, e.message.toString())
                }
            })
    }

    /** Forgets the request task: its uploads and its task report nothing more. */
    @Synchronized
    fun removeFinishedReqTaskId(reqTaskId: String) {
        mMapReqTask.remove(reqTaskId)
    }
}
