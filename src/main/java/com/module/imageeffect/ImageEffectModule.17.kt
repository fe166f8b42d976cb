package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.ResoluteValue
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectInterUtils
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

@SuppressLint("StaticFieldLeak")
internal object ImageEffectModule {
    /**
     * Maps task id to whether failures for it should still be reported. Entries are removed when
     * read.
     */
    private val taskIdMap: MutableMap<String, Boolean> = mutableMapOf()

    private val TEXT_TO_BITMAP_LIST = "text_to_bitmap_list"
    private lateinit var filePath: String
    private var mStrProductInfo: String? = null
    private var mStrDeviceId: String? = null
    private var mDiff: Long = 0
    private var context: Context? = null

    /**
     * 数据缓存
     */
    private lateinit var uploadFileRepository: UploadFileRepository

    fun doInit(
        baseInfo: HashMap<String, Any>,
        realTimeChange: Int,
        context: Context,
        callback: RequestCallback,
        devClientMode: Boolean = false
    ) {
        // These casts throw if the keys are missing or of a different type, so baseInfo must carry
        // a String android_id and productinfo and a Long time_diff.
        this.mStrDeviceId = baseInfo["android_id"] as String
        this.mStrProductInfo = baseInfo["productinfo"] as String
        this.filePath = FileDataManager.getExternalFileDir(context)
        this.mDiff = baseInfo["time_diff"] as Long
        this.context = context

        val setting = LogSettings().apply {
            isEnable = devClientMode
            isDebug = devClientMode
            level = if(devClientMode) Log.VERBOSE else Log.INFO
            globalTag = "MYLOG"
        }
        LogManager.init(setting)

        // Only mode 1 warms up the service. With any other value the callback is never invoked
        // from here.
        when (realTimeChange) {
            // 在建议使用之前先调用合成服务的预调用接口，内部会自动链接到服务上
            1 -> WarmUpApi.commitService(context, baseInfo,warmUpCallback = object : WarmCallback{
                override fun onTaskProcessSuccess(status: String, msg: String) {
                    // Success is forwarded only for this exact message. Any other success message
                    // leaves the caller's callback unanswered.
                    if(msg == "登录成功"){
                        callback.onTaskProcessSuccess("ok")
                    }

                }

                override fun onTaskProcessFailure(error: String) {
                    callback.onTaskProcessFailure(error)
                }

                override fun onTaskProcessProgressUpdate(progress: Int) {

                }
            })
        }
    }

    private fun setTaskIdState(strTaskId: String, state: Boolean) {
        taskIdMap[strTaskId] = state
    }

    /**
     * Synchronized because both the Rx io thread and the main thread touch taskIdMap. Each read
     * consumes the entry, and an unknown id reads as false.
     */
    @Synchronized
    fun getReqTaskIdState(strTaskId: String): Boolean {
        return taskIdMap.getOrDefault(strTaskId, false).also {
            taskIdMap.remove(strTaskId)
        }
    }

    private fun callbackExceptionDo(err: String): String {
        return when {
            // A service-side error closes the warm-up channel, and the caller receives the value
            // returned by closeWarmUpChannelServer instead of the raw message.
            err.contains(ServiceException.TAG) -> AuthenticationRequest.closeWarmUpChannelServer().also {
                LogManager.e(ServiceException.TAG, err)
            }
            err.contains(AlgoNetworkException.TAG) -> err.also {
                LogManager.e(AlgoNetworkException.TAG, it)
            }
            err.contains(AlgoServerException.TAG) -> err.also {
                LogManager.e(AlgoServerException.TAG, it)
            }
            else -> err
        }
    }

    @SuppressLint("CheckResult")
    fun replaceFaceOfRoopMultip(
        mBitmap: Bitmap,
        templateUrlList: ArrayList<String>,
        watermark: String,
        faceCount: Int,
        enhance: Boolean,
        sharpen: Boolean,
        callback: RequestCallback
    ) {
        // Per its argument, 1920 is the size limit passed to judgeBitmap. The result is used both
        // for upload and for the similarity comparison.
        val mInputBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // Both requests write to the same temp.jpg, so overlapping calls overwrite each other's
        // upload source.
        val tempFile: File = BitmapUtil.bitmapToFile(mInputBitmap!!, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure(errInfo = "传入图片错误")
                return
            }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var strUrlCache = ""
        val strTemplate = EffectInterUtils.getPics(templateUrlList, ",")
        var strReqTaskId = ""
        var isUploaded = false

        val uploadObservable: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(tempFile, FileType.Photo)

        lateinit var taskIdResult: TaskIdResult

        var mPicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picEntity : PicUploadEntity? = null
        // The list is read once before upload. A concurrent call saving its own entry can be lost
        // when this copy is written back.
        mPicList = EffectSpUtils.getObject(
            context = context!!,
            key = TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?
        var isExists = false

        // 查找已上传过的相似图片，复用其地址
        for (picUpload in mPicList.orEmpty()) {
            val comparismResult = BitmapUtil.compareEntityBitmap(picUpload, mInputBitmap)
            // A score above 0.9 counts as the same picture. The first entry over the threshold
            // wins, so list order decides between near-duplicates.
            if (comparismResult>0.9) {
                strUrlCache = picUpload.imageUrl
                isExists = true
                break
            }
        }

        // A similarity match is only reused if its stored URL still resolves; otherwise the bitmap
        // is uploaded again.
        isExists = if(isExists) BitmapUtil.checkIfUrlExists(strUrlCache) else false

        // This only catches exceptions thrown while the chain is assembled and subscribed. Errors
        // in the stream go to the error consumer.
        try {
            uploadObservable
                .run {
                    // On a cache hit the upload stream is replaced by a single item, so the map
                    // below runs once with the cached URL.
                    if(isExists){
                        Observable.create<Any> { emitter ->
                            emitter.onNext(Unit)
                            emitter.onComplete()
                        }
                    }else{
                        subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                when (it.state) {
                                    UploadState.State.PROGRESS -> {
                                        EffectInterUtils.callbackProgressUpdate(
                                            progress = it.progress * 100f,
                                            uploadPro = true,
                                            callback = callback
                                        )
                                    }
                                    // Throwing inside doOnNext ends the stream through the error
                                    // consumer, not through the surrounding try/catch.
                                    UploadState.State.ERROR -> throw Exception("上传文件失败")
                                    else -> {
                                        strUrlCache = it.url
                                        EffectInterUtils.callbackProgressUpdate(progress = 98f,uploadPro = true, callback = callback)

                                        picEntity  = PicUploadEntity(
                                            imageUrl = it.url,
                                            imageWidth = mInputBitmap.width,
                                            imageHeight = mInputBitmap.height
                                        )
                                        // Every finished upload is appended and the whole list is
                                        // written back, so the cached list only grows.
                                        mPicList?.add(picEntity!!)

                                        EffectSpUtils.putObject(
                                            context = context!!,
                                            key = TEXT_TO_BITMAP_LIST,
                                            value = mPicList
                                        )
                                        isUploaded = true
                                    }
                                }
                            }
                    }
                }
                .observeOn(Schedulers.io())
                .map {
                    // Fails the chain if no URL was set, either from the cache or from a finished
                    // upload.
                    val strInput = strUrlCache.ifEmpty { throw Exception("出参异常") }

                    //替换人脸
                    KoalasApi.replaceFaceOfRoopMultip(
                        contentUrl = strInput,
                        strTemplatePath = strTemplate,
                        strFaceName = watermark,
                        strFaceCode = faceCount.toString(),
                        strFacePro = enhance.toString(),
                        strSecFacePro = sharpen.toString()
                    )
                }
                .map {
                    taskIdResult = Gson().fromJson(
                        it,
                        TaskIdResult::class.java
                    )
                    EffectInterUtils.callbackProgressUpdate(progress = 99f,activeProcess = true, callback = callback)
                    strReqTaskId = taskIdResult.taskId
                    // Marks the task as in flight so a later error for it is reported once through
                    // getReqTaskIdState.
                    setTaskIdState(strReqTaskId, true)
                    taskIdResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When the upload ran, progress already stopped at 98 and the task request
                    // reported 99. On a cache hit, 100 is reported here so the caller still sees
                    // the bar complete.
                    if (!isUploaded) {
                        EffectInterUtils.callbackProgressUpdate(progress = 100f, uploadPro = true, callback = callback)
                    }
                    callback.onTaskProcessSuccess(strReqTaskId)
                }, {
                    val errorMsg = callbackExceptionDo(err = it.message ?: "satGetNull")
                    // Reports the failure when no task id was obtained, or when this id is still
                    // marked in flight. Reading the state also removes the entry, so a second
                    // error for the same id stays silent.
                    if (strReqTaskId.isEmpty() || getReqTaskIdState(strTaskId = strReqTaskId))
                        callback.onTaskProcessFailure(errInfo = errorMsg)
                })
        } catch (e: Exception) { e.message?.let {
            if (strReqTaskId.isEmpty() || getReqTaskIdState(strTaskId = strReqTaskId))
                callback.onTaskProcessFailure(errInfo = callbackExceptionDo(err = it))
            }
        }
    }

    fun resolutionChange(
        mBitmap: Bitmap,
        resolute: Float,
        callback: RequestCallback,
        face_enhance: ResoluteValue,
        watermark: String
    ) {
        // Rejects inputs above 2048×2048 total pixels, for example 4096×1024 passes but 3000×2000
        // does not. Only the product is checked, not each side.
        if(mBitmap.width  * mBitmap.height > 2048 * 2048){
            callback.onTaskProcessFailure("分辨率放大适用于2048×2048像素以下")
            return
        }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val tempFile: File = BitmapUtil.bitmapToFile(mBitmap, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure(errInfo = "传入图片错误")
                return
            }


        var strUrlCache: String? = ""
        var isUploaded = false

        val uploadObservable: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(tempFile, FileType.Photo)
        lateinit var taskIdResult: TaskIdResult
        var mPicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picEntity : PicUploadEntity? = null

        mPicList = EffectSpUtils.getObject(
            context = context!!,
            key = TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?

        var isExists = false
        // 查找已上传过的相似图片，复用其地址
        for (picUpload in mPicList.orEmpty()) {
            val comparismResult = BitmapUtil.compareEntityBitmap(picUpload, mBitmap)
            if (comparismResult>0.9) {
                strUrlCache = picUpload.imageUrl
                isExists = true
                break
            }
        }
        isExists = if(isExists) BitmapUtil.checkIfUrlExists(strUrlCache!!) else false

        try {
            uploadObservable
                .run {
                    if(isExists){
                        Observable.create<Any> { emitter ->
                            emitter.onNext(Unit)
                            emitter.onComplete()
                        }
                    }else{
                        subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                when (it.state) {
                                    UploadState.State.PROGRESS -> {
                                        EffectInterUtils.callbackProgressUpdate(
                                            progress = it.progress * 100f,
                                            uploadPro = true,
                                            callback = callback
                                        )
                                    }
                                    UploadState.State.ERROR -> throw Exception("上传文件失败")
                                    else -> {
                                        strUrlCache = it.url
                                        EffectInterUtils.callbackProgressUpdate(progress = 98f,uploadPro = true, callback = callback)

                                        picEntity  = PicUploadEntity(
                                            imageUrl = it.url,
                                            imageWidth = mBitmap.width,
                                            imageHeight = mBitmap.height
                                        )
                                        mPicList?.add(picEntity!!)

                                        EffectSpUtils.putObject(
                                            context = context!!,
                                            key = TEXT_TO_BITMAP_LIST,
                                            value = mPicList
                                        )
                                        isUploaded = true
                                    }
                                }
                            }
                    }
                }
                .observeOn(Schedulers.io())
                .map {
                    // Unlike the face path this only rejects null. An empty string, the initial
                    // value, passes through when neither the cache nor the upload set a URL.
                    val strInput = strUrlCache ?: throw Exception("出参异常")

                    AuthenticationRequest.resolutionChange(
                        strInput = strInput,
                        watermark = watermark,
                        resolute = resolute,
                        face_enhance = face_enhance
                    )
                }
                .map {
                    taskIdResult = Gson().fromJson(
                        it,
                        TaskIdResult::class.java
                    )
                    taskIdResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isUploaded) {
                        EffectInterUtils.callbackProgressUpdate(progress = 100f, uploadPro = true, callback = callback)
                    }
                    callback.onTaskProcessSuccess(it.taskId)
                }, {
                    callback.onTaskProcessFailure(errInfo = callbackExceptionDo(err = it.message ?: "satGetNull"))
                })
        } catch (e: Exception) { e.message?.let {
            callback.onTaskProcessFailure(errInfo = callbackExceptionDo(err = it))
            }
        }
    }
}
