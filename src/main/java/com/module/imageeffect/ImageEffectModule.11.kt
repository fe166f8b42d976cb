package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The object holds a Context in a static field, so the lint warning about static field leaks is
 * suppressed here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * This value is negated before it is handed to UploadFileRepository and CouldRequest.
     */
    @JvmField
    var mDiff: Long = 0
    @JvmField
    var mStrDeviceId: String? = null // 序列号
    @JvmField
    var mStrProductInfo: String? = null // 产品型号
    lateinit var uploadFileRepository: UploadFileRepository

    @JvmField
    val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"

    /**
     * Set this before calling getGenderType or genderChanging2Video, because both read it with
     * `!!` and throw if it is null.
     */
    @JvmField
    var context: Context? = null
    /**
     * Set this before calling any method, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filePath: String

    /**
     * 写字擦除
     * @param arrayBitmapList List<Bitmap>   bitmapList
     * @param callback RequestCallback
     */
    fun handWritingErase(arrayBitmapList: List<Bitmap>, callback: RequestCallback) {
        val fileList = ArrayList<File>()
        val urlList = ArrayList<String>()
        var isUploadNotified = false
        var DaytaskIdStatic = false

        // An empty list fails at once, so no upload or task request is made.
        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        for (index in arrayBitmapList.indices) {
            // The result is unwrapped with `!!`, so a null from judgeBitmap throws here instead of
            // reaching the failure callback.
            val bitmap = BitmapUtil.judgeBitmap(arrayBitmapList[index], 540)
            val handWritingFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "handwrit${index}.png")
            // The first bitmap that cannot be written ends the call, and no files are uploaded.
            if (handWritingFile == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            } else {
                // The limit is 1024 * 1024 bytes per written file. One oversized file aborts the
                // whole batch.
                if (handWritingFile.length() > 1024 * 1024) {
                    callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                    return
                }
                fileList.add(handWritingFile)
            }
        }

        // The repository is created once and then shared. Values of mStrDeviceId, mDiff or
        // mStrProductInfo set later have no effect on it.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)   // 接口请求方法
        }
        val dataUpload: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFiles(fileList, FileType.Photo)

        var dataTaskId: ImageResult?
        try {
            dataUpload.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The total is divided by 1000 with integer division, so 2500 becomes 2.
                    callback.onImageUploadProgress(it.current, (it.total) / 1000)   // 上传进度
                    if (it.url.isNotEmpty()) {
                        urlList.add(it.url)
                    }
                    // The batch counts as complete only when the number of collected URLs equals
                    // it.num. Progress events with an empty URL never raise the count.
                    DaytaskIdStatic = urlList.size == it.num
                    // isUploadNotified makes onUploadSuccess fire at most once, even if more
                    // events arrive after the count has matched.
                    if (DaytaskIdStatic && !isUploadNotified) {
                        isUploadNotified = true
                        callback.onUploadSuccess()
                    }
                }
                .doOnError {
                    // Clearing the flag keeps the filter below from passing anything after an
                    // upload error.
                    DaytaskIdStatic = false
                }
                .observeOn(Schedulers.io())
                .filter {
                    // 全部文件上传完成后才继续
                    DaytaskIdStatic && fileList.isNotEmpty()
                }
                .flatMap {
                    // 图片上传完成，开始发送请求taskId
                    CouldRequest(mStrDeviceId, -mDiff).createCouldTaskId(CouldInput(
                        context,
                        WinningTicketRequestBody(
                            data = WinningTicketRequestBody.RequestBody.Editinput(urlList),
                            task = WinningTicketRequestBody.RequestBody.Editlist(
                                "cutout_scrawl",
                                2
                            )
                        )
                    ))
                }
                .flatMap { taskIdResult ->
                    // 根据taskId获取处理结果
                    CouldRequest(null, 0).getCutTaskIf(
                        CouldInput2(
                            context,
                            WriteOrEraseRequestBody3(
                                data = WriteOrEraseRequestBody3.RequestBody.Editlist2(0, taskIdResult.taskId_D),
                                task = WriteOrEraseRequestBody3.RequestBody.Editlist3()
                            ),
                            taskIdResult.taskId_D, 0
                        )
                    ).doOnNext { imageResult ->
                        dataTaskId = imageResult
                        // The uploaded URLs are swapped for the single result URL, so urlList ends
                        // up holding only the processed image.
                        urlList.clear()
                        urlList.add(imageResult.url)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The flag is reset so a later emission on this chain can notify upload
                    // success again.
                    isUploadNotified = false
                    // The 1 is a type code passed to the callback along with the single result
                    // URL.
                    callback.onTaskProcessSuccess(mutableListOf(it.url), 1)
                }, {
                    // Errors without a message are dropped, and the callback is never told about
                    // them.
                    if (it.message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message!!))
                    }
                }) // 服务器传递内容
        } catch (e: Exception) {
            // This only catches exceptions thrown while the chain is assembled. Errors that happen
            // during the stream go to the subscribe error handler.
            if (e.message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(e.message!!))
            }
        }
    }

    /**
     * 获取性别类型
     */
    fun getGenderType(mBitmap: Bitmap, callback: RequestCallback) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)   // 接口请求方法
        }
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // Every call writes to the same file name, temp.jpg, so it overwrites the file from the
        // previous call.
        val bitmapFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }

        val urlList = mutableListOf<String>()        // 用于承载请求返回数据
        var DaytaskIdStatic: Boolean

        val dataUpload: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(bitmapFile, FileType.Photo)

        var utlDataTpm: ImageResult?                 // 用于承载请求结果数据
        var entityList: ArrayList<PicUploadEntity>? = ArrayList()    // 存在文件中的数据
        var entityDataTpm: PicUploadEntity?                  // 根据请求结果创建的缓存实体

        entityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?

        //在数据中遍历，查找相似度足够高的缓存图片
        var imageUrl: String? = null
        val result = entityList?.let { list ->
            for (index in 0 until list.size) {
                // A cached entry is reused only when its similarity is above 0.9. The first match
                // in list order wins.
                if (TextHelper.compareEntityBitmap(list[index], BitmapUtil, bitmap) > 0.9) {
                    imageUrl = list[index].imageUrl    // 将路径导出
                    return@let true
                }
            }
            false
        } ?: false
        var checkResult = false     //检查结果

        // A similar image alone is not enough: its stored URL must still resolve before the upload
        // is skipped.
        if (result) {
            // 有相似图片，校验缓存地址是否仍然有效
            checkResult = BitmapUtil.checkIfUrlExists(imageUrl!!)
        }

        try {
            val uploadResult: Observable<out Any> = if (checkResult) {
                // 有缓存，直接使用缓存地址
                urlList.add(imageUrl!!)
                // This emits a single true and never completes. That one emission drives the task
                // request once, using the cached URL.
                Observable.create<Any> { emitter -> emitter.onNext(true) }
            } else {
                // 无缓存，上传图片
                dataUpload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        callback.onImageUploadProgress(it.current, (it.total) / 1000)   // 上传进度
                        if (it.url.isNotEmpty()) {
                            urlList.add(it.url)
                            // Each successful upload is cached with the image bytes, so later
                            // calls can compare against it.
                            val entity = PicUploadEntity(imageUrl = it.url,
                                ImageByteArray = BitmapUtil.bitmapToBytes(bitmap))       //将值放进entity中
                            entityDataTpm = entity
                            // If nothing was stored yet, a new list is started. The whole list is
                            // saved again after each upload.
                            val list = entityList ?: ArrayList()
                            list.add(entity)
                            entityList = list
                            EffectSpUtils.saveEntity(context!!, TEXT_TO_BITMAP_LIST, list)
                            DaytaskIdStatic = true
                        }
                    }
            }

            // Both paths meet here. With a cache hit urlList already holds the cached URL,
            // otherwise it holds the URL from the upload.
            uploadResult.observeOn(Schedulers.io())
                .flatMap { _: Any ->          // 文件上传结束后，发送taskId生成请求
                    CouldRequest(mStrDeviceId, -mDiff).createGenderChangeTaskId(CouldInput4(
                        context,
                        GenderChangeRequestBody(
                            data = GenderChangeRequestBody.RequestBody.Editinput(urlList[0].substringAfterLast("/")),
                            task = GenderChangeRequestBody.RequestBody.Editlist()
                        )
                    ))
                }
                .flatMap { taskIdResult ->
                    // 在得到taskId后，请求识别结果
                    CouldRequest(null, 0).getCutTaskIf(
                        CouldInput2(
                            context,
                            WriteOrEraseRequestBody3(
                                data = WriteOrEraseRequestBody3.RequestBody.Editlist2(0, taskIdResult.taskId_D),
                                task = WriteOrEraseRequestBody3.RequestBody.Editlist3()
                            ),
                            taskIdResult.taskId_D, 0
                        )
                    ).doOnNext { imageResult -> utlDataTpm = imageResult }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    DaytaskIdStatic = false
                    // The 2 is the type code for this result.
                    callback.onTaskProcessSuccess(mutableListOf(it.url), 2)
                }, {
                    if (it.message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message!!))
                    }
                }) // 服务器传递内容
        } catch (e: Exception) {
            if (e.message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(e.message!!))
            }
        }
    }

    /**
     * This works like getGenderType, except the request also carries genderType and watermark, and
     * the result is fetched through getTaskId.
     */
    fun genderChanging2Video(mBitmap: Bitmap, genderType: GenderType,
                             callback: RequestCallback, watermark: String) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)   // 接口请求方法
        }
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val bitmapFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
        // Here urlList is a single URL string, not a list. It holds either the cached URL or the
        // uploaded URL.
        var urlList: String? = ""      // 用于存放imageID内容地址
        var strTaskId = ""              // 用于存放taskId内容
        // Unlike handWritingErase, nothing in this method reads this flag.
        var DaytaskIdStatic = false     // 用于绑定之前的订阅
        val dataUpload: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(bitmapFile, FileType.Photo)

        var dataTaskId: TaskIdResult?                       // 用于接收taskID生成后的返回数据

        var entityList: ArrayList<PicUploadEntity>? = ArrayList()    // 存在文件中的数据
        var entityDataTpm: PicUploadEntity?                  // 根据请求结果创建的缓存实体
        //在数据中遍历，查找相似度足够高的缓存图片
        entityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val result = entityList?.let { list ->
            for (index in 0 until list.size) {
                if (TextHelper.compareEntityBitmap(list[index], BitmapUtil, bitmap) > 0.9) {
                    // The cached URL is kept even if the check below fails. If no upload event
                    // with a URL follows, the task request uses this value.
                    urlList = list[index].imageUrl    // 将路径导出
                    return@let true
                }
            }
            false
        } ?: false
        var checkResult = false     //检查结果
        if (result) {
            // 有相似图片，校验缓存地址是否仍然有效
            checkResult = BitmapUtil.checkIfUrlExists(urlList!!)
        }

        try {
            val uploadResult: Observable<out Any> = if (checkResult) {
                // 有缓存，跳过上传
                Observable.create<Any> { emitter -> emitter.onNext(true) }
            } else {
                // 无缓存，上传图片
                dataUpload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        callback.onImageUploadProgress(it.current, (it.total) / 1000)   // 上传进度
                        if (it.url.isNotEmpty()) {
                            urlList = it.url
                            val entity = PicUploadEntity(imageUrl = it.url,
                                ImageByteArray = BitmapUtil.bitmapToBytes(bitmap))       //将值放进entity中
                            entityDataTpm = entity
                            val list = entityList ?: ArrayList()
                            list.add(entity)
                            entityList = list
                            EffectSpUtils.saveEntity(context!!, TEXT_TO_BITMAP_LIST, list)
                            DaytaskIdStatic = true
                        }
                    }
            }

            uploadResult.observeOn(Schedulers.io())
                .flatMap { _: Any ->          // 文件上传结束后，发送taskId生成请求
                    CouldRequest(mStrDeviceId, -mDiff).createGenderChangeTaskId(CouldInput5(
                        context,
                        Video2SketchRequestBody(
                            task = Video2SketchRequestBody.RequestBody.Editlist(task_type = "gender_change", async = 2),
                            data = Video2SketchRequestBody.RequestBody.Editinput(genderType.getValue(), 0,
                                urlList!!.substringAfterLast("/"), watermark)
                        )
                    ))
                }
                .flatMap { taskIdResult ->
                    // 在得到taskId后，请求处理结果
                    dataTaskId = taskIdResult
                    // The task id is stored before polling starts so the success and error
                    // handlers can look up its state through getReqTaskIdState.
                    strTaskId = taskIdResult.taskId_D
                    // Here onUploadSuccess fires only after the task id exists, and not when the
                    // upload itself finishes.
                    callback.onUploadSuccess()
                    CouldRequest(null, 0).getTaskId(CouldInput(
                        context,
                        Video2SketchRequestBody2(
                            data = Video2SketchRequestBody2.RequestBody.Editlist2(taskIdResult.taskId_D),
                            task = Video2SketchRequestBody2.RequestBody.Editlist3(taskIdResult.taskId_D,
                                return_web_url = 1,
                                selected_multiple = 3,
                                selected_index = 0)
                        )
                    ))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    DaytaskIdStatic = false
                    // When getReqTaskIdState is true for this task, the success result is
                    // discarded.
                    if (getReqTaskIdState(strTaskId)) {
                        return@subscribe                        //用户执行了取消操作
                    }
                    // The 6 is the type code for this result.
                    callback.onTaskProcessSuccess(mutableListOf(it.url), 6)
                }, {
                    // A failure is reported when no task id was created yet, or when
                    // getReqTaskIdState is true for it.
                    if (it.message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message!!))
                    }
                }) // 服务器传递内容
        } catch (e: Exception) {
            if (e.message != null) {
                // The same rule as the error handler applies to exceptions thrown while the chain
                // is assembled.
                if (strTaskId.isEmpty()
                    || getReqTaskIdState(strTaskId)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message!!))
                }
            }

        }
    }
}
