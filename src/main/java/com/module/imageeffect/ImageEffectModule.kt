package com.module.imageeffect

import io.reactivex.plugins.RxJavaPlugins
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import app.util.text.TextHelper
import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const.SIGN_TYPE
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.EffectTaskState
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.entity.bean.CloudInfo
import com.module.imageeffect.entity.bean.FaceInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetBaiduTransRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.CartoonType
import com.module.imageeffect.service.ContorlNetModelType
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.service.EngineType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.service.ImageGuideType
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.service.ResoluteValue
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.DownloadFactory
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectInterUtils
import com.module.imageeffect.util.EffectSpUtils
import com.module.imageeffect.util.FileDataManager
import com.module.imageeffect.util.LogManager
import com.module.imageeffect.util.LogSettings
import com.module.imageeffect.util.Random
import com.module.imageeffect.util.WarmCallback
import com.module.imageeffect.util.WarmUpApi
import com.module.imageeffect.repository.AlgoNetWork
import com.module.imageeffect.repository.AuthenticationRequest
import com.module.imageeffect.repository.CouldInput
import com.module.imageeffect.repository.CouldInput2
import com.module.imageeffect.repository.CouldInput4
import com.module.imageeffect.repository.CouldInput5
import com.module.imageeffect.repository.CouldRequest
import com.module.imageeffect.repository.KoalasApi
import com.module.imageeffect.repository.VideoNetWork
import com.module.imageeffect.entity.ExtandThrowable
import com.module.imageeffect.entity.GenderChangeRequestBody
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ReqAlgoFaceBean
import com.module.imageeffect.entity.ReqAlgoTwoTaskBean
import com.module.imageeffect.entity.TaskId
import com.module.imageeffect.entity.TaskId4VoiceResult
import com.module.imageeffect.entity.TaskProcess
import com.module.imageeffect.entity.TranslateTexterResult
import com.module.imageeffect.entity.UploadState
import com.module.imageeffect.entity.Video2SketchRequestBody
import com.module.imageeffect.entity.Video2SketchRequestBody2
import com.module.imageeffect.entity.WinningTicketRequestBody
import com.module.imageeffect.entity.WriteOrEraseRequestBody3
import com.bravotra.aicapture.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.math.BigDecimal
import java.util.ArrayList
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Keeps configuration, repositories and the task-state map as process-wide state in one object;
 * the StaticFieldLeak suppression covers the Context held in the context field for as long as the
 * process lives.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Preferences key of the upload cache, a serialized ArrayList of PicUploadEntity, each pairing
     * the bytes of a picture with the URL it was uploaded to. Feature methods read it to skip
     * uploading a picture similar to one already sent and write the whole list back after a new
     * upload; init resets it to an empty list, so each init starts with no reusable uploads.
     */
    const val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"

    /**
     * Context for EffectSpUtils reads and writes and for string resources. Many methods
     * dereference it with !!, so setContext, initialize or doInit must have set it before those
     * methods run, or they throw NullPointerException before any callback.
     */
    @JvmField
    var context: Context? = null

    @JvmField
    var mStrDeviceId = ""

    /**
     * Product info passed to the repositories next to the device id; initModule stores the value
     * Random.queryPackageName derives from the package name, initialize stores the value it is
     * given, and doInit reads it from baseInfo["productinfo"].
     */
    @JvmField
    var mStrProductInfo = ""

    /**
     * Offset in milliseconds between the local clock and the reference time; repositories receive
     * its negation. init sets it to local time minus server time, e.g. a local clock at 10,500 and
     * a server time of 10,000 give 500, and repositories built afterwards get -500.
     */
    @JvmField
    var mDiff = 0L

    /**
     * Runs the single-request effects and the task queries; created by init and initModule only,
     * so a feature that uses it before either has run throws UninitializedPropertyAccessException,
     * while uploadFileRepository is created on demand by the methods themselves.
     */
    lateinit var imageEffectRepository: ImageEffectRepository

    /**
     * Uploads files and starts several tasks. Methods create it on demand from mStrDeviceId and
     * -mDiff when it is not yet initialized, and init replaces it once the server time arrives, so
     * a call made before that answer uses the instance built with -5.
     */
    lateinit var uploadFileRepository: UploadFileRepository

    /**
     * Directory for temporary files such as temp.jpg, temp2.jpg, inpaintmask.jpg and frameN.png;
     * init places it in the "temporary" folder of the cache directory, initModule uses the given
     * file's path and doInit the external file directory. Methods reuse these fixed names, so each
     * call overwrites the previous call's file.
     */
    lateinit var filePath: String

    /**
     * Fetches the server time from which init computes mDiff; it stays null until init runs.
     */
    @JvmField
    var serverTimeRepository: ServerTimeRepository? = null

    /**
     * Built by init with the same device id, product info and offset as the other repositories,
     * and rebuilt when the server time arrives.
     */
    lateinit var getResultAtOssRepository: GetResultAtOssRepository

    /**
     * Starts the face replacement and face style transfer tasks in the step factories at the end
     * of this object; created by init and rebuilt with the measured offset.
     */
    lateinit var dewatermarkRepository: DewatermarkRepository

    /**
     * Carries out the watermark-removal uploads of UpLoadOriginImg and UpLoadMaskImg and keeps its
     * own map of task ids, which cancelDewaterMark removes from.
     */
    lateinit var deWaterRequestProcess: DewaterRequestProcess

    /**
     * Task id to active flag. getReqTaskIdState returns the stored flag and false for ids that
     * were never added or were removed; ids are added by addRequestTaskId, setTaskIdState and
     * direct writes in some feature methods, and cancelTask removes them, after which the gated
     * callbacks of those methods stay silent.
     */
    @JvmField
    val mMapTaskState = HashMap<String, Boolean>()

    /**
     * Applies a portrait style to the image file: the file is decoded and compared with the upload
     * cache, uploaded unless a similar cached URL still exists, porTraitStlTra starts the task
     * with the style type, style_id, URL and watermark, and checkoutTask yields the result string.
     * The picture is decoded from the file as it is, not sized with judgeBitmap as in the
     * Bitmap-based methods, and success delivers a Pair of the result and a fixed completion
     * message.
     */
    fun PorTraitStlTra(
        image: File,
        porTraitstType: PorTraitstType,
        style_id: String,
        callback: RequestCallback, watermark: String = ""
    ) {
        // Created here only when neither init nor initModule has run, with the current device id,
        // product info and negated offset.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var requestSimilarUrl: String? = ""
        var isRequestAgain = false
        val task = uploadFileRepository.uploadFile(image, FileType.Photo)
        var requestId: TaskIdResult? = null

        var requestPicBitmaps: ArrayList<PicUploadEntity>? = ArrayList()

        var requestPicBitmapEntity: PicUploadEntity? = null

        // Decoded once; the same Bitmap serves the similarity test and supplies the bytes cached
        // with a new upload URL.
        var bitmap = BitmapFactory.decodeFile(image.absolutePath)
        // The unchecked cast accepts a null entry, in which case the search below is skipped and
        // the later add does nothing.
        requestPicBitmaps =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var hasBitmap = false
        // Reuse the url of the first saved picture that looks almost the same
        requestPicBitmaps?.let { savedPics ->
            for (index in savedPics.indices) {
                val picUploadEntity = savedPics[index]
                var bitmap1 = BitmapUtil.getBitmap(picUploadEntity.bitmap)
                // The score must be strictly above 0.90, so exactly 0.90 is no match; the first
                // match ends the search, so an earlier similar entry wins over a closer later one.
                if (BitmapUtil.similarity(bitmap1!!, bitmap) > 0.90) {
                    requestSimilarUrl = picUploadEntity.imageUrl
                    hasBitmap = true
                    break
                }
            }
        }
        // A cached URL is only used once checkIfUrlExists confirms it; the check runs on the
        // calling thread before anything is subscribed, and a URL that fails it falls back to a
        // fresh upload.
        hasBitmap = if (hasBitmap) {
            BitmapUtil.checkIfUrlExists(
                requestSimilarUrl!!
            )
        } else {
            false
        }
        try {
            task.let {
                // The reuse branch emits one string and completes, so the style request below is
                // made once with the cached URL; the upload branch forwards the upload's own
                // items.
                val source = if (hasBitmap) {
                    Observable.create<String> { emitter: ObservableEmitter<String> ->
                        emitter.onNext("发现请求过相似的图片")
                        emitter.onComplete()
                    }
                } else {
                    // The upload runs on io and its items are observed on the main thread, so
                    // onProgress and the preference write in doOnNext run there.
                    task.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { progressInfo: UploadFileProgressInfo ->
                            callback.onProgress(progressInfo.progress)
                            val imageUrl = progressInfo.url
                            // Items without a URL only report progress; the item carrying the URL
                            // replaces requestSimilarUrl and appends the picture with that URL to
                            // the cache, which is saved at once.
                            if (!imageUrl.isNullOrEmpty()) {
                                // Remember the uploaded picture so a similar one can reuse its url
                                requestSimilarUrl = imageUrl
                                requestPicBitmapEntity =
                                    PicUploadEntity(BitmapUtil.getBytes(bitmap), imageUrl)
                                requestPicBitmapEntity?.let { requestPicBitmaps?.add(it) }
                                EffectSpUtils.putObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    requestPicBitmaps
                                )
                                isRequestAgain = true
                            }
                        }
                }
                // Switches back to io for the network steps; the porTraitStlTra call reads
                // requestSimilarUrl when an item arrives, after doOnNext has already handled that
                // same item.
                source.observeOn(Schedulers.io())
                    .flatMap {
                        uploadFileRepository.porTraitStlTra(
                            porTraitstType,
                            style_id,
                            requestSimilarUrl!!,
                            watermark
                        )
                    }
                    .flatMap { taskIdResult: TaskIdResult ->
                        requestId = taskIdResult
                        // The task id is marked active as soon as it exists, so getReqTaskIdState
                        // reports it as true until cancelTask removes it.
                        mMapTaskState[taskIdResult.reqtaskid] = true
                        // checkoutTask receives the id with false as its second argument; the
                        // string it emits is what the success callback receives.
                        uploadFileRepository.checkoutTask(taskIdResult.reqtaskid, false)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value: String ->
                        isRequestAgain = false
                        // Success wraps the result string and a fixed completion message in a Pair
                        // for the callback.
                        callback.onTaskProcessSuccess(Pair(value, "该图片已处理完成"))
                    }, { throwable: Throwable ->
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(throwable.message ?: throwable.toString())
                        )
                    })
            }
        } catch (e: Exception) {
            // Only exceptions thrown while the chain is being built land here; errors inside the
            // chain go to the subscribe error handler, and an exception without a message is not
            // reported.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Ages the given bitmap: it is sized with judgeBitmap to 1920, written to temp.jpg and sent
     * with the ages array in a single request. Progress goes 0, 30 and 100, success passes the
     * returned image_url, and no upload cache or task id is involved.
     */
    fun ageChange(
        mBitmap: Bitmap,
        ages: Array<Int>,
        callback: RequestCallback
    ) {
        callback.onProgress(0)
        val mNewBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val imageFile = BitmapUtil.bitmapToFile(mNewBitmap!!, filePath, "temp.jpg")
            ?: return callback.onTaskProcessFailure("传入图片错误")
        callback.onProgress(30)
        val task = imageEffectRepository.ageChange(imageFile, ages)
        try {
            task.let {
                task.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value: ResultDataWithPictureEffects ->
                        callback.onProgress(100)
                        // The success callback receives only image_url from the result.
                        callback.onTaskProcessSuccess(value.image_url)
                    }, { throwable: Throwable ->
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(throwable.message ?: throwable.toString())
                        )
                    })
            }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Makes an aged image of the face with gender and aimodel: the sized bitmap is taken from the
     * cache or uploaded, coreProcess starts the task, and checkoutTask is polled for the result.
     * Progress 50 is sent once the task id exists, and both success and failure are gated on that
     * id still being active.
     */
    fun ageChanging2Image(
        mBitmap: Bitmap,
        gender: Int,
        callback: RequestCallback,
        aimodel: String,
        watermark: String = ""
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val mNewBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val imageFile = BitmapUtil.bitmapToFile(mNewBitmap!!, filePath, "temp.jpg")
            ?: return callback.onTaskProcessFailure("传入图片错误")
        var requestSimilarUrl = ""
        var isRequestAgain = false
        var strTaskId = ""
        val task = uploadFileRepository.uploadFile(imageFile, FileType.Photo)
        var requestId: TaskIdResult? = null

        var requestPicBitmaps: ArrayList<PicUploadEntity>? = ArrayList()

        var requestPicBitmapEntity: PicUploadEntity? = null

        requestPicBitmaps =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var hasBitmap = false
        // Reuse the url of the first saved picture that looks almost the same
        requestPicBitmaps?.let { savedPics ->
            for (index in savedPics.indices) {
                val picUploadEntity = savedPics[index]
                // Each cached entry is decoded back to a Bitmap and compared with mNewBitmap, the
                // same sized picture whose bytes are stored after a new upload.
                if (BitmapUtil.similarity(BitmapUtil.getBitmap(picUploadEntity.bitmap)!!, mNewBitmap) > 0.90) {
                    requestSimilarUrl = picUploadEntity.imageUrl
                    hasBitmap = true
                    break
                }
            }
        }
        // The URL check only runs when a similar entry was found.
        hasBitmap = if (hasBitmap) {
            BitmapUtil.checkIfUrlExists(
                requestSimilarUrl
            )
        } else {
            false
        }
        try {
            task.let {
                // The reuse branch emits one string and completes, so coreProcess is called once
                // with the cached URL.
                val source = if (hasBitmap) {
                    Observable.create<String> { emitter: ObservableEmitter<String> ->
                        emitter.onNext("发现请求过相似的图片")
                        emitter.onComplete()
                    }
                } else {
                    task.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { progressInfo: UploadFileProgressInfo ->
                            callback.onProgress(progressInfo.progress)
                            val imageUrl = progressInfo.url
                            if (!imageUrl.isNullOrEmpty()) {
                                // Remember the uploaded picture so a similar one can reuse its url
                                requestSimilarUrl = imageUrl
                                requestPicBitmapEntity =
                                    PicUploadEntity(BitmapUtil.getBytes(mNewBitmap), imageUrl)
                                requestPicBitmapEntity?.let { requestPicBitmaps?.add(it) }
                                EffectSpUtils.putObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    requestPicBitmaps
                                )
                                isRequestAgain = true
                            }
                        }
                }
                source.observeOn(Schedulers.io())
                    .flatMap {
                        // requestSimilarUrl is passed twice, as both URL arguments of coreProcess,
                        // together with gender, aimodel and the watermark.
                        uploadFileRepository.coreProcess(
                            gender,
                            requestSimilarUrl,
                            requestSimilarUrl,
                            aimodel,
                            watermark = watermark
                        )
                    }
                    .flatMap { taskIdResult: TaskIdResult ->
                        requestId = taskIdResult
                        // strTaskId is kept outside the chain so the success, error and catch
                        // handlers can check whether the task is still active.
                        strTaskId = taskIdResult.reqtaskid
                        mMapTaskState[taskIdResult.reqtaskid] = true
                        callback.onProgress(50)
                        // checkoutTask is called with its default second argument here, unlike the
                        // explicit false in PorTraitStlTra.
                        uploadFileRepository.checkoutTask(taskIdResult.reqtaskid)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value: String ->
                        isRequestAgain = false
                        // A task removed from mMapTaskState delivers nothing; the error handler
                        // additionally reports when strTaskId is still empty, e.g. an upload
                        // failure before any task existed.
                        if (getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessSuccess(Pair(value, ""))
                        }
                    }, { throwable: Throwable ->
                        if (strTaskId == "" || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(
                                callbackExceptionDo(throwable.message ?: throwable.toString())
                            )
                        }
                    })
            }
        } catch (e: Exception) {
            e.message?.let {
                // Same gate as the error handler: an exception raised before the task id is known
                // is always reported.
                if (strTaskId == "" || getReqTaskIdState(strTaskId)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }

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

        // Turns the picture into a video with two audio tracks: the picture is reused from the
        // cache or uploaded, the background audio and then the music are uploaded,
        // getDrawing2VideoTaskId starts the task and checkTaskId yields its result. Both audio
        // files are dereferenced with !!, so a null one fails the chain inside the flatMap.
        if(!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo);
        }

        // The picture is sized with judgeBitmap to 1920 before it is written to temp.jpg and
        // compared with the cache.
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

        // Built before the cache check but subscribed only in the upload branch, when no reusable
        // URL was found.
        val uploadObservable: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(bitmapFile, FileType.Photo) // 上传文件
            var taskResult: TaskIdResult? = null
            var picUploadEntities: ArrayList<PicUploadEntity>? = ArrayList()
            var entity: PicUploadEntity? = null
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

            // Only a similar match is checked against the server; without a match the picture is
            // uploaded.
            val checkUrlExistsState = if (isMatched) BitmapUtil.checkIfUrlExists(url) else false

        try {
            val observable: Observable<out Any>

            if (!checkUrlExistsState) {
                // Upload on io with its items observed on the main thread, then switched back to
                // io for the audio uploads.
                observable = uploadObservable.subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { progressInfo ->
                        val uploaded = progressInfo.picUploadEntity ?: return@doOnNext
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
            // Both sources end here; each item they emit leads into the audio upload steps below.
            observable
                .flatMap {
                    // Background audio upload; its URL is the previewUrl of the item's entity, or
                    // the empty string when there is none.
                    uploadFileRepository.uploadFile(bgAudioFile!!, FileType.Audio)
                }.doOnNext { background ->
                    urlBgAudio = background.picUploadEntity?.previewUrl ?: ""
                }.flatMap {
                    // Music upload after the background audio; isSupport3DVideo turns true once a
                    // music item arrives, and the success handler requires it.
                    uploadFileRepository.uploadFile(musicAudioFile!!, FileType.Audio)
                }.doOnNext { music ->
                    urlMusicAudio = music.picUploadEntity?.previewUrl ?: ""

                    isSupport3DVideo = true
                }.flatMap {
                    // getDrawing2VideoTaskId sends the picture URL, both audio URLs and the
                    // watermark.
                    getDrawing2VideoTaskId(url, urlBgAudio, urlMusicAudio, watermark)
                }.flatMap { result ->
                    taskResult = result
                    // strTaskId feeds the success and error gates; this method does not add it to
                    // mMapTaskState, so the result is delivered only if the id has been marked
                    // active, e.g. through addRequestTaskId.
                    strTaskId = result.taskId

                    // checkTaskId polls the task by id and emits the result string handed to the
                    // callback.
                    imageEffectRepository.checkTaskId(strTaskId)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    if (isSupport3DVideo && getReqTaskIdState(strTaskId)) {
                        // onTaskProcessResult receives 100 as its first, third and fourth
                        // argument, with the task id and the result string.
                        callback.onTaskProcessResult(100, strTaskId, 100, 100, s)
                    }
                }, { // 异常处理
                    val strException = it.message

                    // Errors before a task id exists are always reported; afterwards only while
                    // the id is still active.
                    if (strException != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                        callback.onTaskProcessFailure(callbackExceptionDo(strException))
                    }
                })
        } catch (e: Exception) {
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

        // Loads the drawing categories for size and hands the result to the callback on the main
        // thread; failures pass the throwable's toString, not a callbackExceptionDo message.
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
        // Same shape as aiDrawCategory, for the templates of one category.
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
        // Fetches the drawing result at url, delivered the same way as aiDrawCategory.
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

    /*************************************************************文生图********************************************************************/

    /**
     * 文生图
     * @param negative_prompt 表示不想出现的内容或元素
     * @param models 使用的模型
     * @param prompt 表示自己的文本描述
     * @param lora_models lora 风格模型
     * @param models_version 模型版本
     * @param sampling 用于设置生成图像的采样方法
     * @param steps 用于设置生成图像的步数
     * @param width 用于设置生成图像的宽度
     * @param height 用于设置生成图像的高度
     * @param seed 用于设置生成图像的随机种子
     * @param batchSize 用于设置生成图像的批量大小
     * @param cfgScale 用于设置生成图像的guidance scale
     * @param useHighRes 用于设置高分辨率图像
     * @param useNsfwFilter 用于设置NSFW过滤器
     * @param clipSkip 用于设置clip skip
     * @param watermark 用于设置水印
     *
     */
    @SuppressLint("CheckResult")
    fun aiPainting(
        negative_prompt: String, models: String, callback: RequestCallback,
        bitmap: Bitmap? = null,
        controlnet_type: String, prompt: String,
        lora_models: String, models_version: String, sampling: String, steps: Int,
        width: Int, height: Int, seed: String, batchSize: Int, strength: Float, cfgScale: Int,
        useHighRes: Boolean, useNsfwFilter: Boolean, clipSkip: Int, watermark: String,
    ) {

        // Text- or image-guided painting. Without a bitmap the request goes straight to aiPainting
        // with an empty imageUrl; with one, the picture is sized, reused from the cache or
        // uploaded, and the request carries its URL. The first argument of onTaskProcessSuccess is
        // a stage code: 8 with "NN%" while uploading, 200 with the URL when the upload ends, 1
        // with the result when status is "ok", and 2 with the status otherwise.
        var picList: ArrayList<PicUploadEntity>? = ArrayList()

        // 用于存储上传得到的URL
        var imageUrl: String? = ""
        //生成完成的图片
        var taskIdResult: TaskIdResult? = null
        var taskIdBean = ""
        var isReportedLightning = false
        var statusCode = 0

        var uploadObservable: Observable<UploadFileProgressInfo>? = null
        var inputBitmap: Bitmap? = null

        var uploadBean: PicUploadEntity? = null

        var b = false

        if (bitmap != null) {
            // The size limit is the larger requested side, e.g. width 768 and height 512 size the
            // picture with 768.
            inputBitmap =
                BitmapUtil.judgeBitmap(bitmap, if (width > height) width else height)
            val file: File? = BitmapUtil.bitmapToFile(
                inputBitmap!!,
                filePath,
                "temp.jpg"
            )
            // A picture that cannot be written ends the call before any upload.
            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            } else {
                // The upload repository is only needed, and only created, when there is a picture.
                if (!::uploadFileRepository.isInitialized) {
                    uploadFileRepository =
                        UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
                }
                // Created before the cache check; it is used only in the branch without a reusable
                // URL.
                uploadObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
                // 判断是否获取过这张图片url
                picList = EffectSpUtils.getObject(
                    context!!,
                    TEXT_TO_BITMAP_LIST
                ) as ArrayList<PicUploadEntity>?

                if (picList != null) {
                    // The labelled break leaves the loop at the first entry scoring above 0.9.
                    judgeLoop@ for (i in picList.indices) {
                        val bitmapPro = BitmapUtil.getBitmap(picList[i].bitmap)!!
                        // 判断两图的相似度
                        val pro = BitmapUtil.similarity(bitmapPro, inputBitmap)

                        // Strictly above 0.9, so a score of exactly 0.9 is no match.
                        if (pro > 0.9) {
                            imageUrl = picList[i].imageUrl
                            b = true
                            break@judgeLoop
                        }
                    }
                } else {
                    // With no stored list, a new empty one takes the upload entity so it can be
                    // saved.
                    picList = ArrayList<PicUploadEntity>()
                }

                if (b) {
                    // A match is only reused when checkIfUrlExists confirms its URL; otherwise b
                    // turns false and the picture is uploaded.
                    b = BitmapUtil.checkIfUrlExists(imageUrl!!)
                }
            }
        }

        try {
            // Two sources end in the same TaskIdResult stream: the plain request when there is no
            // picture, and the upload-then-request chain otherwise.
            val observable =
                if (uploadObservable == null) {
                    statusCode = 8
                    imageEffectRepository.aiPainting(
                        negative_prompt,
                        models,
                        imageUrl,
                        controlnet_type,
                        prompt,
                        lora_models,
                        models_version,
                        sampling,
                        steps,
                        width,
                        height,
                        seed,
                        batchSize,
                        strength,
                        cfgScale,
                        useHighRes,
                        useNsfwFilter,
                        clipSkip,
                        watermark
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())

                } else {
                    // 上传文件
                    val upload = if (b) {
                        // When a cached URL is reused, this source emits one placeholder and
                        // completes, so the flatMap below runs once with the cached imageUrl.
                        Observable.create<UploadFileProgressInfo> { emitter ->
                            emitter.onNext(UploadFileProgressInfo())
                            emitter.onComplete()
                        }.observeOn(Schedulers.io())
                    } else {
                        // Upload progress is observed on the main thread so the stage callbacks
                        // run there, then switched to io after the filter.
                        uploadObservable.subscribeOn(Schedulers.io())!!
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { progress ->
                                if (progress.progress == 100) {
                                    // Stage 200: the upload finished, and the third argument is
                                    // the uploaded URL.
                                    callback.onTaskProcessSuccess(
                                        200,
                                        -1,
                                        progress.uploadPicBean.imageUrl,
                                        0,

                                        )
                                    statusCode = 202

                                    //保存当前上传的图片路径和url
                                    imageUrl = progress.uploadPicBean.imageUrl
                                    uploadBean = progress.uploadPicBean
                                    // The sized picture's bytes are attached to the entity the
                                    // upload returned, so later calls compare against this size.
                                    uploadBean!!.setBitmap(BitmapUtil.getBytes(inputBitmap!!))
                                    // 判断之前有没有存放过图片
                                    picList?.add(
                                        uploadBean!!,
                                    )

                                    // The whole list, earlier entries plus the new one, is written
                                    // back under TEXT_TO_BITMAP_LIST.
                                    picList?.let {
                                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, it)
                                    }

                                } else {
                                    statusCode = 8
                                    // Stage 8 with the progress as text, e.g. progress 45 gives
                                    // "45%".
                                    callback.onTaskProcessSuccess(
                                        8,
                                        -1,
                                        progress.progress.toString() + "%",
                                        0,

                                        )

                                }
                            }
                            .filter { it.progress == 100 }
                            .observeOn(Schedulers.io())
                    }

                    /*****图生图****/
                    upload.flatMap {
                        // imageUrl is read when flatMap fires, i.e. after doOnNext has stored the
                        // uploaded URL (progress items are filtered out above), so the request
                        // carries the new upload, not the empty start value.
                        imageEffectRepository.aiPainting(
                            negative_prompt,
                            models,
                            imageUrl,
                            controlnet_type,
                            prompt,
                            lora_models,
                            models_version,
                            sampling,
                            steps,
                            width,
                            height,
                            seed,
                            batchSize,
                            strength,
                            cfgScale,
                            useHighRes,
                            useNsfwFilter,
                            clipSkip,
                            watermark
                        ).subscribeOn(Schedulers.io())
                    }
                }

            // Both branches meet here; the first TaskIdResult sets taskIdBean and
            // isReportedLightning, which change the error gate from always reporting to reporting
            // only while the task is active.
            observable
                .flatMap { taskResult ->
                    taskIdResult = taskResult
                    taskIdBean = taskResult.taskId
                    isReportedLightning = true
                    Observable.just(taskResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { v ->
                        if (v.status == "ok") {
                            // Status "ok": stage 1 with protectHours, the result image URL (null
                            // when contentData is null) and protectYears.
                            callback.onTaskProcessSuccess(
                                1,
                                v.protectHours,
                                v.contentData?.imageUrl,
                                v.protectYears,
                            )
                        } else {
                            // Any other status: stage 2 with the status text as the third
                            // argument.
                            callback.onTaskProcessSuccess(
                                2,
                                -1,
                                v.status,
                                0,
                            )
                        }
                        statusCode = 0
                    }, { throwable: Throwable ->
                        val message = throwable.message
                        // isReportedLightning false means the failure came before any task answer,
                        // so it is always reported; afterwards taskIdBean must still be active.
                        if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                )

        } catch (e: Exception) {
            val message = e.message
            if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * AI参数生图
     */
    fun aiPaintingForParm(
        bitmap: Bitmap? = null,
        param_extra: String,
        style: Int,
        watermark: String,
        callback: RequestCallback,
    ) {
        // Painting driven by param_extra and style with an optional reference picture sized to
        // 1024; otherwise the same flow and stage codes as aiPainting, with aiPaintingPara
        // receiving param_extra, the URL, style and watermark.
        var picList: ArrayList<PicUploadEntity>? = null

        // 用于存储上传得到的URL
        var imageUrl: String? = ""
        //生成完成的图片
        var taskIdResult: TaskIdResult? = null
        var taskIdBean = ""
        var isReportedLightning = false
        var statusCode = 0

        var uploadObservable: Observable<UploadFileProgressInfo>? = null

        var inputBitmap: Bitmap? = null

        var uploadBean: PicUploadEntity? = null

        var b = false

        if (bitmap != null) {
            // A fixed limit of 1024, unlike aiPainting, which uses the larger requested side.
            inputBitmap = BitmapUtil.judgeBitmap(bitmap, 1024)
            val file: File? = BitmapUtil.bitmapToFile(
                inputBitmap!!,
                filePath,
                "temp.jpg"
            )
            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            } else {
                if (!::uploadFileRepository.isInitialized) {
                    uploadFileRepository =
                        UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
                }
                uploadObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
                // 判断是否获取过这张图片url
                picList = EffectSpUtils.getObject(
                    context!!,
                    TEXT_TO_BITMAP_LIST
                ) as ArrayList<PicUploadEntity>?

                if (picList != null && picList.size > 0 && !TextUtils.isEmpty(picList[0].imageUrl)) {
                    // Reached only when the stored list has entries and its first entry has a URL;
                    // otherwise the else branch starts an empty list that a new upload is saved
                    // into.
                    judgeLoop@ for (i in picList.indices) {
                        val bitmapPro = BitmapUtil.getBitmap(picList[i].bitmap)!!
                        // 判断两图的相似度
                        val pro = BitmapUtil.similarity(bitmapPro, inputBitmap)
                        if (pro > 0.9) {
                            imageUrl = picList[i].imageUrl
                            b = true
                            break@judgeLoop
                        }
                    }
                } else {
                    // This new list replaces what was read, so a later save writes only the
                    // entries added in this call.
                    picList = ArrayList<PicUploadEntity>()
                }

                if (b) {
                    b = BitmapUtil.checkIfUrlExists(imageUrl!!)
                }
            }
        }

        try {

            val observable =
                if (uploadObservable == null) {
                    statusCode = 8
                    // No picture: aiPaintingPara is called with the empty imageUrl.
                    imageEffectRepository.aiPaintingPara(
                        param_extra,
                        imageUrl,
                        style,
                        watermark
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                } else {
                    // 上传文件
                    val upload = if (b) {
                        // As in aiPainting, this source emits one placeholder and completes, so
                        // aiPaintingPara runs once with the cached imageUrl.
                        Observable.create<UploadFileProgressInfo> { emitter ->
                            emitter.onNext(UploadFileProgressInfo())
                            emitter.onComplete()
                        }.observeOn(Schedulers.io())
                    } else {
                        // Same upload handling as aiPainting: stage callbacks on the main thread,
                        // then only the 100% item passes.
                        uploadObservable.subscribeOn(Schedulers.io())!!
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { progress ->
                                if (progress.progress == 100) {
                                    // Stage 200 with the uploaded URL.
                                    callback.onTaskProcessSuccess(
                                        200,
                                        -1,
                                        progress.uploadPicBean.imageUrl,
                                        0,

                                        )
                                    statusCode = 202

                                    //保存当前上传的图片路径和url
                                    imageUrl = progress.uploadPicBean.imageUrl
                                    uploadBean = progress.uploadPicBean
                                    // The entity returned by the upload gets the sized picture's
                                    // bytes before it is cached.
                                    uploadBean!!.setBitmap(BitmapUtil.getBytes(inputBitmap!!))
                                    // 判断之前有没有存放过图片
                                    picList?.add(
                                        uploadBean!!,
                                    )

                                    picList?.let {
                                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, it)
                                    }

                                } else {
                                    statusCode = 8
                                    // Stage 8 with the progress text, e.g. "45%".
                                    callback.onTaskProcessSuccess(
                                        8,
                                        -1,
                                        progress.progress.toString() + "%",
                                        0,

                                        )

                                }
                            }
                            .filter { it.progress == 100 }
                            .observeOn(Schedulers.io())
                    }

                    /*****图生图****/
                    upload.flatMap {
                        // imageUrl holds the URL stored by doOnNext by the time this runs, because
                        // flatMap only fires after the finished upload.
                        imageEffectRepository.aiPaintingPara(
                            param_extra, imageUrl,
                            style, watermark
                        ).subscribeOn(Schedulers.io())
                    }
                }

            // The first TaskIdResult sets taskIdBean and isReportedLightning for the error gate.
            observable
                .flatMap { taskResult ->
                    taskIdResult = taskResult
                    taskIdBean = taskResult.taskId
                    isReportedLightning = true
                    Observable.just(taskResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { v ->
                        if (v.status == "ok") {
                            // Status "ok": stage 1 with protectHours, the image URL and
                            // protectYears.
                            callback.onTaskProcessSuccess(
                                1,
                                v.protectHours,
                                v.contentData?.imageUrl,
                                v.protectYears,
                            )
                        } else {
                            // Otherwise stage 2 with the status text.
                            callback.onTaskProcessSuccess(
                                2,
                                -1,
                                v.status,
                                0,
                            )
                        }
                        statusCode = 0
                    }, { throwable: Throwable ->
                        val message = throwable.message
                        // Failures before any task answer are always reported; afterwards only
                        // while taskIdBean is active.
                        if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                )
        } catch (e: Exception) {
            val message = e.message
            if (message != null && (getReqTaskIdState(taskIdBean) || !isReportedLightning)) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * Inpainting and image-to-image through GetNewUrlRepository.aiPaintv2: the picture and the
     * optional mask are sized to 768 and written as temp.jpg and inpaintmask.jpg, the picture is
     * reused or uploaded, the mask is uploaded once the picture is done, and the request carries
     * the picture URLs, the mask URL, the prompts, model, sampling, image count, the sized width
     * and height, strength and an upscale factor of 2 or 1. Stage changes reach the callback
     * through onTaskStateNotify.
     */
    fun aiPaintv2(mBitmap: Bitmap, maskBitmap: Bitmap?, prompt: String, negative_prompt: String, model: String, sampling: String, steps: Int
                  , cfgScale: Int, strength: Int, promptWeight: Float, enableHd: Boolean, numImages: Int, seed: Int, seedings: Boolean, hdUpscale: Boolean
                  , watermark: String, callback: RequestCallback
    ) {
        var imgUrl: String? = ""
        var uploadedUrl = ""
        var mImagesUrl = ArrayList<String>()
        var requestSuccess = false
        var imageResult: ImageResult? = null
        var strTaskId = ""
        var isStartRequest = false
        var mPicUploadEntity: PicUploadEntity? = null
        var maskFile: File? = null
        var maskUrl = ""
        var isExistedImage = false
        // Sized to 768; its width and height are later sent as the output size.
        var resultBitmap = BitmapUtil.judgeBitmap(mBitmap, 768)
        // A picture that cannot be written ends the call with a failure message.
        val file = BitmapUtil.bitmapToFile(resultBitmap!!, filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId, - mDiff, mStrProductInfo)
        }
        var imgUrlObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
        var mPicUploadEntityList : ArrayList<PicUploadEntity> = ArrayList()
        // Read as Serializable and cast afterwards; with no stored entry mPicUploadEntityList
        // stays the new empty list, so a new upload can still be saved.
        val mPicUploadEntityListObj = EffectSpUtils.getObject<java.io.Serializable>(context!!, TEXT_TO_BITMAP_LIST)
        if (mPicUploadEntityListObj != null) {    // 判断是否请求过相同的图片 如果请求过则无需上传
            mPicUploadEntityList = mPicUploadEntityListObj as ArrayList<PicUploadEntity>
            for (i in mPicUploadEntityList!!.indices) {
                val sourceBitmap = BitmapUtil.getBitmap(mPicUploadEntityList[i].bitmap)
                val similarity:  Double= BitmapUtil.similarity(sourceBitmap!!, resultBitmap)
                // Strictly above 0.9, and the first match ends the search.
                if (similarity > 0.9) {
                    val cachedUrl = mPicUploadEntityList[i].imageUrl
                    imgUrl = cachedUrl
                    // The cached URL goes into mImagesUrl, the list the request sends.
                    mImagesUrl.add(cachedUrl)
                    isExistedImage = true
                    break
                }
            }
        }

        isExistedImage = if (isExistedImage)
            BitmapUtil.checkIfUrlExists(imgUrl!!)
        else false    // URL有效性验证

        // 处理 maskBitmap（如果存在）
        maskBitmap?.let { maskBitmap ->
            BitmapUtil.judgeBitmap(maskBitmap, 768).also { resizedMaskBitmap ->
                maskFile = BitmapUtil.bitmapToFile(resizedMaskBitmap!!, filePath, "inpaintmask.jpg") ?: run {
                    // A mask that cannot be written ends the call before any upload starts.
                    callback.onTaskProcessFailure("传入图片错误")
                    return
                }
            }
        }

        try {
            // The reuse branch emits a single item with progress 100, so it also passes the
            // progress filter further down.
            var resultUrlBitmapObservable = if (isExistedImage){
                // One finished placeholder stands for the upload, so the request goes with the
                // cached url.
                Observable.create(ObservableOnSubscribe<UploadFileProgressInfo> { emitter:
                ObservableEmitter<UploadFileProgressInfo> ->
                    emitter.onNext(UploadFileProgressInfo(progress = 100))
                    emitter.onComplete()
                }).observeOn(Schedulers.io())

            } else {
                // Upload on io, items on the main thread for the callbacks, then back to io.
                imgUrlObservable!!
                    .subscribeOn(Schedulers.io()) // 指定在IO线程执行上传操作
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { uploadFileProgressInfo: UploadFileProgressInfo? ->
                        if (uploadFileProgressInfo != null
                            && uploadFileProgressInfo.result != null
                        ) {
                            // A result URL becomes imgUrl and is added to mImagesUrl.
                            val url = uploadFileProgressInfo.result!!.resultUrl
                            imgUrl = url
                            mImagesUrl.add(url)
                            mPicUploadEntity =
                                PicUploadEntity(BitmapUtil.getBytes(resultBitmap), uploadFileProgressInfo.result!!.resultUrl)
                            // 新上传的图片加入缓存，相同图片再次请求时无需上传
                            if (!uploadFileProgressInfo.result!!.isExistedImage) {
                                // A result that the server reports as already existing
                                // (isExistedImage) is not cached again; new ones are saved with
                                // the sized picture's bytes.
                                mPicUploadEntityList.add(mPicUploadEntity!!)
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mPicUploadEntityList)
                            }
                        } else if (uploadFileProgressInfo?.state != EffectTaskState.STATE_TASK_MAKING) {
                            // A null item or a finished one without a result is reported as a
                            // failure, using the item's string form; progress items pass on.
                            callback.onTaskProcessFailure(uploadFileProgressInfo.toString())
                            // requestSuccess is a local flag; the failure itself was just reported
                            // through the callback.
                            requestSuccess = false
                        }
                    }
                    .observeOn(Schedulers.io())
            }.flatMap { uploadFileProgressInfo: UploadFileProgressInfo ->
                // 蒙版文件不存在时不再使用
                if (maskFile?.exists() == false) {
                    maskFile = null
                }
                // 图片上传完成后上传蒙版，其地址随请求发送
                if (maskFile != null && uploadFileProgressInfo.progress == 100) {
                    // The mask upload's 100% item sets maskUrl, and the picture item is passed on
                    // unchanged, so the request step sees the picture item with maskUrl already
                    // set.
                    uploadFileRepository.uploadFile(maskFile!!, FileType.Photo).filter { it.progress == 100 }
                        .map { maskUrl = it.url; uploadFileProgressInfo }
                } else Observable.just(uploadFileProgressInfo)
            }.flatMap { uploadFileProgressInfo: UploadFileProgressInfo ->
                val stateHandle = uploadFileProgressInfo.state
                // STATE_TASK_MAKING reports the upload progress, STATE_TASK_ERROR reports the
                // error state with an empty payload, and other states pass silently.
                when (stateHandle) {
                    EffectTaskState.STATE_TASK_MAKING -> callback.onTaskStateNotify(stateHandle, uploadFileProgressInfo.progress)
                    EffectTaskState.STATE_TASK_ERROR -> {
                        requestSuccess = false
                        callback.onTaskStateNotify(stateHandle, "")
                    }
                    else -> {}
                }
                // uploadedUrl takes the latest result URL seen in the stream; the request below
                // sends the pictures collected in mImagesUrl.
                uploadFileProgressInfo.result?.let { resultDTO ->
                    uploadedUrl = resultDTO.resultUrl
                }
                // The item passes on; the filter that follows lets only progress 100 reach the
                // painting request, which receives a copy of mImagesUrl.
                Observable.just(uploadFileProgressInfo)
            }.filter { it.progress == 100 }.flatMap { uploadFileProgressInfo: UploadFileProgressInfo ->
                // Only the finished upload starts the request.
                GetNewUrlRepository.aiPaintv2(
                    ArrayList(mImagesUrl), maskUrl, prompt, negative_prompt, model, sampling, numImages,
                    resultBitmap!!.width, resultBitmap!!.height, strength.toFloat(), seedings,
                    if (hdUpscale) 2 else 1, 0, false, false, watermark
                )
            }.flatMap { imgResult: ImageResult ->
                imageResult = imgResult
                // The answer must carry both requestId and taskId; requireNotNull throws
                // IllegalArgumentException with the given message otherwise, and the error handler
                // receives it.
                requireNotNull(imgResult.requestId) { "ImageResult requestId 不能为空" }
                val taskId = requireNotNull(imgResult.taskId) { "ImageResult taskId 不能为空" }
                // A code other than 10000 with a non-empty error_msg fails the chain: e.g. code
                // 500 with "busy" throws, code 500 with an empty message passes, and a null code
                // or message passes too.
                imgResult.code?.let { errCode ->
                    imgResult.error_msg?.let { errMsg ->
                        if (errCode != 10000 && errMsg.isNotEmpty())
                            throw Exception(imgResult.toString())
                    }
                }
                // isStartRequest true switches the error gate from always reporting to reporting
                // only while strTaskId is active.
                strTaskId = taskId
                isStartRequest = true
                // STATE_TASK_INQUEUE hands the whole ImageResult to the caller, who works on from
                // there.
                callback.onTaskStateNotify(
                    EffectTaskState.STATE_TASK_INQUEUE,
                    imgResult
                )
                Observable.just(imgResult)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { imgResult: ImageResult? ->
                        requestSuccess = true
                        // Reached after the INQUEUE notification; only an empty task id is
                        // reported here.
                        if (strTaskId.isEmpty()) {
                            callback.onTaskProcessFailure("响应的taskID为空")
                        }
                    }
                ) { throwable: Throwable? ->
                    if (getReqTaskIdState(strTaskId) || !isStartRequest) {
                        // The failure text is the throwable's toString, which includes the
                        // exception class name.
                        callback.onTaskProcessFailure(callbackExceptionDo(throwable.toString()))
                    }
                }
        } catch (e: Exception) {
            e.message?.also {
                if (getReqTaskIdState(strTaskId) || !isStartRequest) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }

    /**
     * Creates an art signature of signTxt with the given type and colours and notifies
     * STATE_TASK_COMPLETE with the returned taskId on the main thread; errors pass the throwable's
     * toString.
     */
    fun artSignature(artSignalType: ArtSignalType, signTxt: String, txtColor: String,
                     strokecolor: String, backgroundColor: String, callback: RequestCallback
    ) {
        var requestSuccess = false
        var taskIdResult: TaskIdResult? = null
        try {
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                    .subscribeOn(Schedulers.io())
                    .flatMap { result: TaskIdResult ->
                        taskIdResult = result
                        // Stores the result and passes it on unchanged.
                        Observable.just(result)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            it?.let { taskId ->
                                requestSuccess = true
                                // The task id is handed over as the payload of the COMPLETE
                                // notification.
                                callback.onTaskStateNotify(
                                    EffectTaskState.STATE_TASK_COMPLETE,
                                    taskId.taskId!!
                                )
                            } ?: run {
                                requestSuccess = false
                                callback.onTaskProcessFailure("响应的taskID为空")
                            }
                        }
                    ) { throwable: Throwable? ->
                        callback.onTaskProcessFailure(throwable.toString())
                    }
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * Same request as artSignature; Seal and every other type are notified as STATE_TASK_COMPLETE
     * with the task id.
     */
    fun artSignatureList(artSignalType: ArtSignalType, signTxt: String, txtColor: String,
                         strokecolor: String, backgroundColor: String, callback: RequestCallback
    ) {
        var requestSuccess = false
        var taskIdResult: TaskIdResult? = null
        try {
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                    .subscribeOn(Schedulers.io())
                    .flatMap { result: TaskIdResult ->
                        taskIdResult = result
                        Observable.just(result)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            it?.let { taskId ->
                                requestSuccess = true
                                // Both branches send the same notification.
                                if (artSignalType == ArtSignalType.Seal){
                                    callback.onTaskStateNotify(
                                        EffectTaskState.STATE_TASK_COMPLETE,
                                        taskId.taskId!!
                                    )
                                } else {
                                    callback.onTaskStateNotify(
                                        EffectTaskState.STATE_TASK_COMPLETE,
                                        taskId.taskId!!
                                    )
                                }
                            } ?: run {
                                requestSuccess = false
                                callback.onTaskProcessFailure("响应的taskID为空")
                            }
                        }, { throwable: Throwable? ->
                            callback.onTaskProcessFailure(throwable.toString())
                        }

                    )
        } catch (e: Exception) {
            e.message?.also {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /** 人脸识别卡通画 */
    fun cartoonFace2Image(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type : CartoonType,
        watermark : String
    ) {
        // Cartoon portrait: the picture sized to 1920 is reused from the cache or uploaded,
        // faceToImage starts the job with the model name chosen from type, and taskRes yields the
        // TaskIdResult whose id, guide line and pay flag go to onTaskRcvSucceed.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)

        val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        var urlInfo: String? = ""
        var taskIDInfo = ""
        var isCallFailed = false
        var mPayUtils = 0
        val uploadObservable =
            uploadFileRepository.uploadFile(file, FileType.Photo)
        // animeHead and animeSegment have their own model names; every other CartoonType uses
        // "cartoonanime".
        val modelName =
            when (type) {
                CartoonType.animeHead -> "cartoonanime_head"
                CartoonType.animeSegment -> "cartoonanime_segment"
                else -> "cartoonanime"
            }
        var textToBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        var cacheText: PicUploadEntity? = null
        var taskResult: TaskIdResult? = null
        var isTextToBitmap = false

        // 查找之前上传过的相同图片，找到则复用其地址
        val list = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        textToBitmapList = list
        if (list != null) {
            for (item : PicUploadEntity in list) {
                // compareEntityBitmap scores the stored entry against the sized picture; strictly
                // above 0.9 counts as the same picture.
                if (BitmapUtil.compareEntityBitmap(item, bitmap) > 0.9) {
                    urlInfo = item.imageUrl
                    isTextToBitmap = true
                    break
                }
            }
        }
        // The match is only reused when its URL is confirmed; the check runs on the calling
        // thread.
        isTextToBitmap = if (isTextToBitmap) BitmapUtil.checkIfUrlExists(urlInfo!!) else false


        try {
            val result = run {
                if (isTextToBitmap) {
                    // The reuse branch emits an empty string, and the flatMap below then sends the
                    // cached urlInfo.
                    Observable.create<String> { emitter ->
                        emitter.onNext("")
                    }.observeOn(Schedulers.io())
                } else {
                    uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { uploadInfo ->
                            urlInfo = uploadInfo.url
                            // An empty or null URL only suppresses the success callbacks below;
                            // the progress items, which have none, stop at the filter.
                            isCallFailed = urlInfo.isNullOrEmpty()
                            if (!isCallFailed) {
                                callback.onProcessFileSucceed(urlInfo)
                                cacheText = PicUploadEntity().also {
                                    it.imageUrl = urlInfo
                                }
                                cacheText?.let { textToBitmapList?.add(it) }
                            }
                        }
                        .filter { it.progress == 100 }
                        .observeOn(Schedulers.io())
                }
            }
                .flatMap<String> {
                    // A null urlInfo fails the chain with a NullPointerException carrying the same
                    // message as the unwritable-picture check above.
                    if (urlInfo == null) {
                        Observable.error(NullPointerException("\u4f20\u5165\u56fe\u7247\u9519\u8bef"))
                    } else {
                        val reqAlgoFaceInfo = ReqAlgoFaceBean(modelName, urlInfo, watermark)
                        AlgoNetWork.algoReqRepository.faceToImage(reqAlgoFaceInfo)
                    }
                }
                .flatMap<TaskIdResult> { taskId ->
                    taskIDInfo = taskId
                    // mPayUtils stays 0 and is passed to taskRes; doOnNext keeps the polled
                    // result.
                    AlgoNetWork.algoReqRepository.taskRes(taskId, mPayUtils)
                        .doOnNext { taskResult = it }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ taskIdResult ->
                    if (!isCallFailed) {
                        // The server's strTaskId becomes the key of the error gate.
                        taskIDInfo = taskIdResult.strTaskId
                        callback.onTaskRcvSucceed(taskIdResult.strTaskId, taskIdResult.strGuideLine, taskIdResult.fHasPay)
                    }
                }, { error ->
                    val message = error.message
                    if (message != null) {
                        // Errors before a task id is known are always reported; afterwards only
                        // while the id is active.
                        if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(message))
                }
            }
        }
    }

    /** 视频卡通画 */
    fun cartoonFace2Video(
        originalVideo: File,
        callback: RequestCallback,
        watermark : String
        ) {

        // Video version of the cartoon effect: the video file is uploaded as MP4 with no cache
        // lookup, faceToVideo on VideoNetWork's repository starts the job with the model "video",
        // and taskRes yields the TaskIdResult passed to onTaskRcvSucceed.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        var urlInfo: String? = ""
        var taskIDInfo = ""
        var isCallFailed = false
        val uploadObservable =
            uploadFileRepository.uploadFile(originalVideo, FileType.MP4)
        var taskResult: TaskIdResult? = null

        try {
            val result = uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { uploadInfo ->
                    urlInfo = uploadInfo.url
                    // An item without a URL marks the call as failed, which only silences the
                    // success callback; the URL-carrying item clears the mark again.
                    isCallFailed = urlInfo.isNullOrEmpty()
                    if (!isCallFailed) {
                        callback.onProcessFileSucceed(urlInfo)
                    }
                }
                .filter { it.progress == 100 }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Only items with progress 100 reach here, so urlInfo holds the URL of that
                    // same item.
                    val reqVideo = ReqAlgoFaceBean("video", urlInfo, watermark)
                    VideoNetWork.algoReqRepository.faceToVideo(reqVideo)
                }.flatMap<TaskIdResult> { taskId ->
                    taskIDInfo = taskId
                    // The returned task id is polled by taskRes, and the polled result is kept.
                    VideoNetWork.algoReqRepository.taskRes(taskId)
                        .doOnNext { taskResult = it }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskIdResult ->
                    if (!isCallFailed) {
                        taskIDInfo = taskIdResult.strTaskId
                        callback.onTaskRcvSucceed(taskIdResult.strTaskId,
                            taskIdResult.strGuideLine, taskIdResult.fHasPay)
                    }
                }, Consumer { error ->
                    val message = error.message
                    if (message != null) {
                        if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(message))
                }
            }
        }


    }


    /** 风景卡通画 */
        fun cartoonFaceImageModelScape(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type : AlgoType,
        watermark : String
    ) {
        // Landscape cartoon: same cache-or-upload flow as cartoonFace2Image, then twoTask with
        // type.description, the URL and the watermark, and taskRes with the returned task_id.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)

        val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        var urlInfo: String? = ""
        var taskIDInfo = ""
        var isCallFailed = false
        var mPayUtils = 0
        val uploadObservable =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        val imageGuideType = ImageGuideType.ANIME_SCAPE
        var taskResult: TaskIdResult? = null
        var textToBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        var cacheText: PicUploadEntity? = null
        var isTextToBitmap = false

        // 查找之前上传过的相同图片，找到则复用其地址
        val list = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        textToBitmapList = list
        if (list != null) {
            for (item : PicUploadEntity in list) {
                if (BitmapUtil.compareEntityBitmap(item, bitmap) > 0.9) {
                    urlInfo = item.imageUrl
                    isTextToBitmap = true
                    break
                }
            }
        }
        isTextToBitmap = if (isTextToBitmap) BitmapUtil.checkIfUrlExists(urlInfo!!) else false


        try {
            val result = run {
                if (isTextToBitmap) {
                    // The reuse branch emits an empty string so twoTask runs with the cached
                    // urlInfo.
                    Observable.create<String> { emitter ->
                        emitter.onNext("")
                    }
                } else {
                    uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { uploadInfo ->
                            urlInfo = uploadInfo.url
                            isCallFailed = urlInfo.isNullOrEmpty()
                            if (!isCallFailed) {
                                callback.onProcessFileSucceed(urlInfo)
                                cacheText = PicUploadEntity().also {
                                    it.imageUrl = urlInfo
                                }
                                cacheText?.let { textToBitmapList?.add(it) }
                            }
                        }
                        .filter { it.progress == 100 }
                }
            }.observeOn(Schedulers.io())
                .flatMap {
                    // The request carries the algorithm type name, the uploaded or cached URL and
                    // the watermark; only the finished upload gets here.
                    val reqAlgoTwoInfo =
                        ReqAlgoTwoTaskBean(type.description, urlInfo, watermark)
                    // Only the finished upload or the placeholder reaches here, so urlInfo is the
                    // URL to process.
                    AlgoNetWork.algoReqRepository.twoTask(reqAlgoTwoInfo)
                }
                .flatMap<TaskIdResult> {
                    taskIDInfo = it.task_id
                    // task_id of the twoTask answer is both the error-gate key and the id polled
                    // by taskRes.
                    AlgoNetWork.algoReqRepository.taskRes(it.task_id, mPayUtils)
                        .doOnNext { taskIdResult -> taskResult = taskIdResult }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskIdResult ->
                    if (isCallFailed) return@Consumer
                    taskIDInfo = taskIdResult.strTaskId
                    // An empty strTaskId in the polled result is a refusal: onTaskRcvFailure
                    // receives strGuideLine instead of the success callback.
                    if (taskIDInfo.isEmpty()) {
                        callback.onTaskRcvFailure(taskIdResult.strGuideLine)
                        return@Consumer
                    }

                    callback.onTaskRcvSucceed(taskIdResult.strTaskId, taskIdResult.strGuideLine, taskIdResult.fHasPay)
                }, Consumer { error ->
                    val message = error.message
                    if (message != null) {
                        if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                if (taskIDInfo.isEmpty() || getReqTaskIdState(taskIDInfo)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(message))
                }
            }
        }
    }


    // 修改头发
    fun changeHair(
        mBitmap: Bitmap,
        tempUrl: String,
        hairType:HairType,
        callback: RequestCallback,
        watermark : String
    ) {
        // Hair change: the sized picture is written to temp.jpg and uploaded, the original mBitmap
        // is compared with the cache and its bytes stored with a new URL, changeHair starts the
        // task with the URL, tempUrl, hairType and watermark, onTaskIdCreated reports the id, and
        // getTaskResult delivers the result while the id is active.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val bitmap: Bitmap? = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // The elvis branch reports the failure and then returns from changeHair, since the return
        // inside run is non-local.
        val file: File = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg") ?: //传入图片错误
        callback.onTaskProcessFailure("传入图片错误").run { return }

        var strTaskId = ""
        var hasProcess = false
        var trailResultBean: TaskIdResult? = null
        val observableFetch = uploadFileRepository.uploadFile(file, FileType.Photo)
        var cachedUploads: ArrayList<PicUploadEntity>? = ArrayList()
        cachedUploads = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?
        var picUrl: String? = ""
        var isExists =false
        var picUploadEntity:PicUploadEntity? = null
        cachedUploads?.let { list ->
            for (i in 0 until list.size) {
                // Compared with mBitmap as passed in, not with the sized bitmap that is uploaded.
                val simple: Double = TextHelper.compareEntityBitmap(list[i], BitmapUtil, mBitmap)
                if (simple > 0.9) {
                    isExists = true
                    picUrl = list[i].imageUrl
                    break
                }
            }
        }
        // The && short-circuit skips the URL check when nothing matched.
        isExists = isExists && BitmapUtil.checkIfUrlExists(picUrl!!)
        try {
            //订阅和观察的线程
            val observable = if (isExists) {
                // The reuse branch emits true, and changeHair then runs with the cached picUrl.
                Observable.create { emitter: ObservableEmitter<Any> ->
                    emitter.onNext(true)
                }
                    .observeOn(Schedulers.io())
            } else {
                observableFetch.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { progressInfo: UploadFileProgressInfo ->
                        if (progressInfo.isFinish) {
                            picUrl = progressInfo.url
                            val entity = PicUploadEntity(BitmapUtil.getBytes(mBitmap), picUrl)
                            picUploadEntity = entity
                            cachedUploads?.add(entity)
                            EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, cachedUploads)
                        } else if (!hasProcess) {
                            hasProcess = true
                            callback.onTaskProcessStart()
                        }
                    }
                    .observeOn(Schedulers.io())
            }
            observable
                .flatMap { uploadFileRepository.changeHair(picUrl!!, tempUrl, hairType, watermark) }
                .flatMap { taskIdResult: TaskIdResult ->
                    trailResultBean = taskIdResult
                    strTaskId = taskIdResult.taskId
                    // The id is reported as soon as it exists, before the result is fetched.
                    callback.onTaskIdCreated(strTaskId)
                    // getTaskResult polls the task and emits the result passed to
                    // onTaskProcessSuccess.
                    uploadFileRepository.getTaskResult(strTaskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { taskResult ->
                        if (getReqTaskIdState(strTaskId)) {
                            // Resetting hasProcess lets a later item of this call report a start
                            // again.
                            hasProcess = false
                            callback.onTaskProcessSuccess(taskResult)
                        }
                    },
                    { throwable ->
                        if (strTaskId.isEmpty() || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(throwable.message ?: ""))
                        }
                    }
                )
        } catch (e: Exception) {
            e.message?.let {
                // A known id that is no longer active ends the call silently; otherwise the
                // failure is reported.
                if (strTaskId.isNotEmpty() && !getReqTaskIdState(strTaskId)) {
                    // 任务不存在了
                    return
                }
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }


    // 获取节日模板
    fun cloudTempOfHoliday(callback: RequestCloudCallback) {
        // Fetches the holiday templates. retry(3) resubscribes up to three more times, so failure
        // comes only after four failed attempts, and doOnNext and doOnError sit after retry, so
        // the callback hears only the final outcome. subscribe() has no error consumer, so the
        // error also goes to RxJavaPlugins, whose handler init replaces with one that ignores it.
        GetResRepository.INSTANCE.getHoliDayTemp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3L)
            .doOnNext { cloudInfo: CloudInfo -> callback.onSuccess(cloudInfo) }
            .doOnError { callback.onFailure(it.message ?: "") }
            .subscribe()
    }

    // 获取古风古韵
    fun cloudTempOfPoem(callback: RequestCloudCallback) {
        // Same flow as cloudTempOfHoliday for the poem templates.
        GetResRepository.INSTANCE.getPoemTemp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3L)
            .doOnNext { cloudInfo: CloudInfo -> callback.onSuccess(cloudInfo) }
            .doOnError { callback.onFailure(it.message ?: "") }
            .subscribe()
    }

    /**
     * ControlNet generation from a reference picture sized to 512: the picture is reused from the
     * cache or uploaded, its URL collected into fileItems, GetNewUrlRepository.contorlNetOrig
     * submits fileItems with the prompt, model type, strength, language, scale, steps, hd and fast
     * flags and watermark, onTaskStart reports the task id, and success reports a status string.
     */
    fun contorlNetOrig(
        mBitmap: Bitmap, prompt: String, useType: ContorlNetModelType,
        strength: Int, language: String, scale: Float, steps: Int,
        isHd: Boolean, isFast: Boolean,
        watermark: String, callback: RequestCallback
    ) {
        //处理的url
        var imageUrl: String? = ""
        var fileItems: ArrayList<String?> = arrayListOf()
        var taskStatus = 0
        var imageResult: ImageResult? = null
        var taskId: String? = ""
        var taskSubmitted = false
        var oldBitmap: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null

        // A fixed limit of 512 for this model.
        var bitmap = BitmapUtil.judgeBitmap(mBitmap, 512) // 预处理-Resize

        // 本地转成文件
        val file: File? = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // 创建仓库实例
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // 订阅上传进度和处理结果的 Observable
        val observable: Observable<UploadFileProgressInfo>? =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        //获取旧图，先去判断有没有相似图片，有直接拿返回的urls
        oldBitmap = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?

        var isSimilar = false
        // A null cache list is replaced with an empty one so a new upload can be appended.
        oldBitmap?.let {
            for (index in it.indices) {
                val temp = BitmapUtil.getBitmap(it[index].bitmap)
                val similar = BitmapUtil.similarity(temp!!, bitmap)
                if (similar > 0.90) {
                    imageUrl = it[index].imageUrl
                    fileItems.add(imageUrl)
                    isSimilar = true
                    break
                }
            }
        } ?: run {
            oldBitmap = ArrayList()
        }

        // A match is only reused when checkIfUrlExists confirms its URL.
        val urlExists = if (isSimilar) {
            BitmapUtil.checkIfUrlExists(imageUrl!!)
        } else {
            false
        }

        try {
            val taskSubmission = if (observable != null) {
                (if (!urlExists) {
                    // Upload on io with items on the main thread, where the failure callback runs.
                    observable.subscribeOn(Schedulers.io())!!
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { uploadFileInfo ->
                            if (uploadFileInfo!!.isSuccess()) {
                                // A successful item supplies the URL for imageUrl and fileItems
                                // and is saved with the sized picture's bytes.
                                imageUrl = uploadFileInfo.url
                                fileItems.add(uploadFileInfo.url)

                                picUploadEntity = PicUploadEntity()
                                picUploadEntity!!.bitmap = BitmapUtil.getBytes(bitmap)
                                picUploadEntity!!.imageUrl = imageUrl

                                oldBitmap!!.add(picUploadEntity!!)
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, oldBitmap)
                            } else {
                                // An unsuccessful item reports the uploading_fail text from the
                                // resources with an empty format argument.
                                callback.onTaskProcessFailure(
                                    context!!.getString(
                                        R.string.uploading_fail,
                                        ""
                                    )
                                )
                            }
                        }
                        .observeOn(Schedulers.io())
                } else {
                    // 已有可用的url，不再上传
                    Observable.create<Any> { emitter ->
                        emitter.onNext("")
                        // The placeholder emits once and completes, so the request runs once with
                        // the cached URL already in fileItems.
                        emitter.onComplete()
                    }
                        .observeOn(Schedulers.io())
                }).flatMap {
                    // fileItems holds the cached or uploaded URL by the time this step runs.
                    GetNewUrlRepository.contorlNetOrig(
                        fileItems, prompt, useType, strength, language,
                        scale, steps, isHd, isFast, watermark
                    )
                }
            } else {
                taskStatus = 8
                GetNewUrlRepository.contorlNetOrig(
                    fileItems, prompt, useType, strength, language,
                    scale, steps, isHd, isFast, watermark
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            taskSubmission.flatMap { taskIdResult ->
                // 处理成功，获取包含 taskId 的 TaskIdResult 对象
                taskId = taskIdResult.data.taskId
                // taskSubmitted switches the error gate from always reporting to reporting only
                // while the id is active; the id comes from data.taskId of the answer.
                taskSubmitted = true
                // The caller learns the id before the success callback.
                callback.onTaskStart(taskId)
                Observable.just(taskIdResult)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success only reports a status string; the id was already passed to
                    // onTaskStart.
                    callback.onTaskProcessStatus("提交中")
                }) { throwable: Throwable ->
                    val message = throwable.message
                    // A null taskId is looked up as the empty string, which is not active.
                    if (message != null && (getReqTaskIdState(taskId ?: "") || !taskSubmitted)) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }
        } catch (e: Exception) {
            // An exception without a message ends the call silently.
            val message = e.message ?: return
            if (getReqTaskIdState(taskId ?: "") || !taskSubmitted) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }

    /**
     * 去水印接口，上传原图和mask图两张图片
     *
     * @param originalImage 原图
     * @param maskImage     指定区域mask图
     * @param callback      回调接口
     */
    fun deWatermark(originalImage: File, maskImage: File, callback: RequestCallback) {
        //上传两张图片只需要用到两张Url
        var originalImageUrl = ""
        // Watermark removal from two files: the original is uploaded, then the mask, then
        // GetNewUrlRepository.deWatermark is called with both URLs and onTaskStart receives the
        // data of the answer. No cache lookup is done and both files are uploaded as given.
        var maskImageUrl = ""
        var taskStatus = 0

        val fileItems: MutableList<Any?> = ArrayList<Any?>()

        var taskResult: ImageResult? = null

        // 创建仓库实例
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // 上传图片并订阅上传进度和处理结果
        val originalObservable =
            uploadFileRepository.uploadFile(originalImage, FileType.Photo)
        val maskObservable =
            uploadFileRepository.uploadFile(maskImage, FileType.Photo)

        try {
            // Original upload on io, with its items observed on the main thread where the failure
            // callback runs.
            originalObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { uploadFileInfo ->
                    if (uploadFileInfo!!.isSuccess()) {
                        originalImageUrl = uploadFileInfo.url
                    } else {
                        callback.onTaskProcessFailure(
                            context!!.getString(
                                R.string.uploading_fail,
                                ""
                            )
                        )
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The mask upload is started from the original's stream, after its items have
                    // been handled.
                    maskObservable
                }
                .doOnNext { uploadFileInfo ->
                    if (uploadFileInfo!!.isSuccess()) {
                        maskImageUrl = uploadFileInfo.url
                    } else {
                        callback.onTaskProcessFailure(
                            context!!.getString(
                                R.string.uploading_fail,
                                ""
                            )
                        )
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Both URL variables are read when this step runs, after the doOnNext steps
                    // have set them.
                    GetNewUrlRepository.deWatermark(originalImageUrl, maskImageUrl)
                }
                .flatMap { s ->
                    // 处理成功，获取包含 taskId 的 TaskIdResult 对象
                    taskResult = s // 保存 taskResult 对象以供后续使用
                    Observable.just(s)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    callback.onTaskStart(s.data)
                }) { throwable: Throwable? ->
                    callback.onTaskProcessFailure(throwable!!.message)
                }
        } catch (e: Exception) {
            val message = e.message ?: return
            callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    /**
     * Template video with the user's face: the face file is decoded, reused from the cache or
     * uploaded, postTaskCreate starts the task with the face URL and templateVideoUrl, and
     * getTaskDetail's answers are mapped by status: 2 delivers fileUrl, -1 reports failure, and
     * any other status triggers no callback.
     */
    @SuppressLint("CheckResult")
    fun douPai(
        faceImage: File,
        templateVideoUrl: String,
        callback: RequestCallback
    ) {
        if (!::uploadFileRepository.isInitialized) uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var imageUrl: String? = ""  //用于存放上图后返回的图片地址
        var isTimeOut = false    // 开始task任务时，超时标志
        val uploadFlow = uploadFileRepository.uploadFile(faceImage, FileType.Photo)
        var taskIdResult: TaskIdResult? = null
        var picUploadEntityList: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        // Decoded from the file as it is, for comparison and for the cached bytes.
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
        var checkUrlExist = false
        if (hasSimilar) {
            // A match is only reused when checkIfUrlExists confirms its URL.
            checkUrlExist = BitmapUtil.checkIfUrlExists(imageUrl!!)
        }
        try {
            val flow = if (checkUrlExist) {
                // The placeholder emits once and completes, so the task is created once with the
                // cached URL.
                Observable.create<Any> { emitter ->
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } else {
                uploadFlow.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                        { progressInfo ->
                            // 回到主线程
                            when (progressInfo.success) {
                                true -> {
                                    // The URL is the link of the first data entry; the cache
                                    // entity stores that link with the decoded picture's bytes.
                                    imageUrl = progressInfo.data!![0].link   //存放上图后的图片地址
                                    val base64Text: ByteArray = bitmap?.let { faceBitmap -> BitmapUtil.getBytes(faceBitmap) }!!
                                    val entity = PicUploadEntity(base64Text, progressInfo.data!![0].link!!)
                                    picUploadEntity = entity
                                    // A null list from preferences is replaced with a new one so
                                    // the entry can be saved.
                                    val entityList = picUploadEntityList ?: ArrayList()
                                    entityList += entity
                                    EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, entityList)
                                }

                                else -> {
                                    // An unsuccessful upload reports the server's code and then
                                    // throws, so the chain stops before a task is created.
                                    isTimeOut = true
                                    callback.onTaskProcessFailure("上传源图有误：${progressInfo.code}")
                                    throw RuntimeException("抛异常")
                                }
                            }
                        })
            }
            flow.observeOn(Schedulers.io())
                .flatMap {
                    // 获取图片分身任务id
                    uploadFileRepository.postTaskCreate(imageUrl!!, templateVideoUrl)
                }
                .flatMap { response ->
                    taskIdResult = response
                    // getTaskDetail is asked for the task created just before; its answers drive
                    // the status mapping below.
                    uploadFileRepository.getTaskDetail(taskIdResult!!.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    when {
                        // Status 2 means done: fileUrl is delivered.
                        data?.data?.status == 2 -> {
                            callback.onTaskProcessSuccess(data.data.fileUrl)
                            isTimeOut = true
                        }

                        // Status -1 means failed: a fixed failure message is reported.
                        data?.data?.status == -1 -> {
                            callback.onTaskProcessFailure("任务已失败！")
                            isTimeOut = true
                        }

                        else -> {
                            isTimeOut = false
                        }
                    }
                }, { throwable ->
                    throwable.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        } catch (e: Exception) {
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
        // Same flow as douPai, except that postDynamicPhotoTaskCreate starts the task with
        // dynamicType, the face URL, the product info and the watermark, and an unsuccessful
        // answer ends the chain.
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
                Observable.create<Any> { emitter ->
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } else {
                uploadFlow.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                        { progressInfo ->
                            // 回到主线程
                            when (progressInfo.success) {
                                true -> {
                                    imageUrl = progressInfo.data!![0].link   //存放上图后的图片地址

                                    val base64Text: ByteArray = bitmap?.let { faceBitmap -> BitmapUtil.getBytes(faceBitmap) }!!
                                    val entity = PicUploadEntity(base64Text, progressInfo.data!![0].link!!)
                                    picUploadEntity = entity
                                    val entityList = picUploadEntityList ?: ArrayList()
                                    entityList += entity
                                    EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, entityList)
                                }

                                else -> {
                                    isTimeOut = true
                                    callback.onTaskProcessFailure("上传源图有误：${progressInfo.code}")
                                    // The thrown exception carries the same message as the failure
                                    // callback.
                                    throw RuntimeException("上传源图有误：${progressInfo.code}")
                                }
                            }
                        })
            }
            flow.observeOn(Schedulers.io())
                .flatMap {
                    // 获取图片分身任务id
                    uploadFileRepository.postDynamicPhotoTaskCreate(
                        dynamicType,
                        imageUrl!!, mStrProductInfo, watermark
                    )
                }
                .flatMap { response ->
                    if (!response.isSuccess) {
                        // An unsuccessful answer reports a generic failure and returns an
                        // Observable that never emits, so nothing else reaches the callback from
                        // this chain.
                        isTimeOut = true
                        callback.onTaskProcessFailure("我们出问题了，请稍后再重新一次~")
                        return@flatMap Observable.create { }
                    }
                    taskIdResult = response
                    // The task created is polled through getTaskDetail.
                    uploadFileRepository.getTaskDetail(taskIdResult!!.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    when {
                        // Status 2 delivers fileUrl, -1 reports failure, and other statuses
                        // trigger no callback.
                        data?.data?.status == 2 -> {
                            callback.onTaskProcessSuccess(data.data.fileUrl)
                            isTimeOut = true
                        }

                        data?.data?.status == -1 -> {
                            callback.onTaskProcessFailure("任务已失败！")
                            isTimeOut = true
                        }

                        else -> {
                            isTimeOut = false
                        }
                    }
                }, { throwable ->
                    throwable.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 换脸
     * @param mBitmap 类型Bitmap, 要换脸的图片1
     * @param mBitmap2 要换脸的图片2
     */
    fun faceReplacement(mBitmap: Bitmap, mBitmap2: Bitmap, file: File?, callback: RequestCallback, watermark: String) {
        //处理后的mBitmap
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // Face replacement between two pictures: both are sized to 1920 and written to temp.jpg
        // and temp2.jpg, each is matched against the cache on its own, uploads run for those
        // without a live cached URL, the cache is saved, the optional audio file is uploaded, and
        // the replacement task starts with the two picture URLs and the audio URL before
        // queryTaskState polls the result. The steps come from the faceReplacement factories at
        // the end of this object and share state through Ref holders.
        val mImageUrl1 = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (mImageUrl1 == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        val bitmap1 = BitmapUtil.judgeBitmap(mBitmap2, 1920)
        // A separate file name keeps the second picture from overwriting temp.jpg before the first
        // is uploaded.
        val mImageUrl2 = BitmapUtil.bitmapToFile(bitmap1!!, filePath, "temp2.jpg")
        if (mImageUrl2 == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        //用于记录过程中拿到的 imgUrl
        val name = ""
        // The Ref holders are the mutable cells shared by this method and the step factories; the
        // three URL holders start as the empty string.
        val mImageUrlName1 = Ref.ObjectRef<String>().apply { element = name }
        val mImageUrlName2 = Ref.ObjectRef<String>().apply { element = name }
        val resultImgUrlName = Ref.ObjectRef<String>().apply { element = name }
        // Becomes true on success, after which the step consumers stop sending progress.
        val isCallbackDone = Ref.BooleanRef()
        //上传文件中间实体
        val mFileList1 = uploadFileRepository.uploadFile(mImageUrl1, FileType.Photo)
        val mFileList2 = uploadFileRepository.uploadFile(mImageUrl2, FileType.Photo)

        //人脸融合实体
        val mergeFaceEntity = Ref.ObjectRef<TaskIdResult>()

        // Holds the cache list the upload steps append to and faceReplacementResultStep5 saves.
        val getmTaskResultList = Ref.ObjectRef<ArrayList<PicUploadEntity>?>().apply { element = ArrayList() }
        val mPicUploadEntity = Ref.ObjectRef<PicUploadEntity?>()
        val localList =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        getmTaskResultList.element = localList
        var isFirstImageLoop = false
        var isSecondImageLoop = false
        // Each picture is searched separately, so either, both or neither can reuse a cached URL.
        if (localList != null) {
            for (i in localList.indices) {
                val result =
                    TextHelper.compareEntityBitmap(localList[i], BitmapUtil, bitmap)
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
        // The && short-circuit only checks a URL when its picture matched.
        val originFirstImageUrlIsAlive: Boolean =
            isFirstImageLoop && BitmapUtil.checkIfUrlExists(mImageUrlName1.element as String)
        val originSecondImageUrlIsAlive: Boolean =
            isSecondImageLoop && BitmapUtil.checkIfUrlExists(mImageUrlName2.element as String)
        try {
            //第一张图片上传
            var disposeble =
                if (originFirstImageUrlIsAlive) {
                    // A live cached first URL is replaced by one completed item, which the later
                    // steps treat like a finished upload.
                    Observable.create(faceReplacementFistStep1).observeOn(Schedulers.io())
                } else {
                    // First upload: its progress maps to the range 0 to 50 through
                    // faceReplacementFistStep2.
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
                // Only when the second picture needs uploading: the finished first item starts the
                // second upload, whose progress also maps to 0 to 50.
                disposeble =
                    disposeble
                        .flatMap(faceReplacementResultStep1(mFileList2))
                        .doOnNext(faceReplacementResultStep2(mImageUrlName2, mPicUploadEntity, bitmap1, getmTaskResultList, isCallbackDone, callback))
                        .observeOn(Schedulers.io())
            }
            // Then the cache is saved and the audio uploaded (progress 50 to 90), the replacement
            // task is started, and its result string is polled.
            val resultSource =
                disposeble
                    .flatMap(faceReplacementResultStep5(getmTaskResultList, file))
                    .doOnNext(faceReplacementResultStep6(resultImgUrlName, isCallbackDone, callback))
                    .observeOn(Schedulers.io())
                    .flatMap(faceReplacementResultStep7(mImageUrlName1, mImageUrlName2, resultImgUrlName, watermark))
                    .flatMap(faceReplacementResultStep8(mergeFaceEntity))
                    .observeOn(AndroidSchedulers.mainThread())

            //订阅
            resultSource.subscribe({
                //数据回传
                isCallbackDone.element = true
                // Marking the callback done stops any further progress reports from the step
                // consumers.
                callback.onTaskProcessSuccess(it)
            }, {
                it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
            })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Face style transfer onto tempImageUrl: the picture sized to 1080 is reused from the cache or
     * uploaded, faceStyleTransfer on dewatermarkRepository starts the task with aimodel,
     * promptFlag and watermark, and querySyncTaskState polls it; the result string goes to
     * onTaskProcessSuccess.
     */
    @SuppressLint("CheckResult")
    fun faceStyleTransfer(mBitmap: Bitmap, tempImageUrl: String, aimodel: String, promptFlag: Boolean, callback: RequestCallback, watermark: String) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // A limit of 1080 for this effect.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1080)
        val mImageUrl = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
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
        val originImageUrlIsAlive: Boolean =
            isImageUrlHandled && BitmapUtil.checkIfUrlExists(mImageUrlName.element as String)
        try {
            //上传
            var disposeble =
                if (originImageUrlIsAlive) {
                    // A live cached URL is replaced by one completed item.
                    Observable.create(faceStyleTransferFistStep1)
                } else {
                    // Upload progress maps to 0 to 50 through the shared step consumer.
                    mResultTemp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(faceStyleTransferFistStep2(mImageUrlName, mPicUploadEntity, bitmap, getmTaskResultList, isCallbackDone, callback))
                }
            // Only finished items start the task; its result is recorded in resultImgUrlName and
            // delivered on the main thread.
            val resultSource =
                disposeble
                    .observeOn(Schedulers.io())
                    .flatMap(faceStyleTransferResultStep2(mImageUrlName, tempImageUrl, aimodel, promptFlag, watermark))
                    .flatMap(faceStyleTransferResultStep3(mergeFaceEntity, resultImgUrlName, callback))
                    .observeOn(AndroidSchedulers.mainThread())
            //订阅
            resultSource.subscribe({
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

    /**
     * Frame interpolation from a list of pictures: the pictures are scaled to one size, each is
     * sized to 540 and written to frameN.png, frames above 1,048,576 bytes are refused, all files
     * are uploaded together, and frameInsertion runs with the uploaded URLs; the TaskIdResult goes
     * to onTaskSuccess.
     */
    @SuppressLint("CheckResult")
    fun frameInsertion(
        arrayBitmapList: List<Bitmap>,
        callback: RequestCallback,
        watermark: String
    ) {
        val fileList: MutableList<File> = mutableListOf()

        val uploadImageUrlList: ArrayList<String> = arrayListOf()

        var getPlayUrl = false

        var isValidationToken = false

        //解析图片，生成文件
        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        // Pictures sharing one aspect ratio are scaled to the smallest one's size; otherwise the
        // list is returned as it was and any picture of another size fails the check below.
        val bitmapList = getSameSizeBitmap(arrayBitmapList)

        // The first picture sets the size every other picture must match.
        val imgWidth = bitmapList[0]?.width ?: 0
        val imgHeight = bitmapList[0]?.height ?: 0

        for (i in bitmapList.indices) {
            // e.g. 1080x1920 and 540x960 are scaled to 540x960 and pass; 1080x1920 with 1000x1000
            // stay unscaled and are refused here.
            if ((bitmapList[i]?.width != imgWidth) || (bitmapList[i]?.height != imgHeight)) {
                callback.onTaskProcessFailure("\u9009\u62e9\u56fe\u7247\u5206\u8fa8\u7387\u4e0d\u4e00\u6837\uff0c\u8bf7\u4f20\u5165\u5206\u8fa8\u7387\u76f8\u540c\u7684\u56fe\u7247")
                return
            }

            val bitmap = BitmapUtil.judgeBitmap(bitmapList[i], 540)
            // The index in the name gives each frame its own file.
            val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "frame${i}.png")
            if (file == null) {
                callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
                return
            } else {
                // 1,048,576 bytes is 1 MiB; a larger frame ends the call with a failure.
                if (file.length() > 1048576) {
                    callback.onTaskProcessFailure("\u9009\u62e9\u56fe\u7247\u8fc7\u5927\uff0c\u8bf7\u5c3d\u91cf\u4fdd\u6301\u57284M\u4ee5\u5185")
                    return
                } else {
                    fileList.add(file)
                }
            }
        }

        // 上传文件
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // uploadFiles reports the whole batch as one stream of taskPercent items.
        val uploadFiles =
            uploadFileRepository.uploadFiles(
                fileList, FileType.Photo
            )

        var taskIdResult: TaskIdResult

        try {
            uploadFiles.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // taskPercent 0 marks a failed batch: its errorMsg is reported and
                    // isValidationToken closes the filter below.
                    if (it.taskPercent != 0) {
                        callback.onProgress(it.taskPercent)
                        // At 100 the URLs are taken from taskStatus; getPlayUrl turns true after
                        // the task answer, so later 100 items add nothing.
                        if (it.taskPercent == 100 && !getPlayUrl) {
                            it.taskStatus?.let { status -> uploadImageUrlList.addAll(status) }
                        }
                    } else {
                        isValidationToken = true
                        it.errorMsg?.let { it1 -> callback.onTaskProcessFailure(it1) }
                    }
                }
                .doOnError {
                    // An upload error also closes the filter.
                    isValidationToken = true
                }
                .observeOn(Schedulers.io())
                .filter {
                    // Only a 100% item of a valid batch with files starts the task.
                    !isValidationToken && it.taskPercent == 100 && fileList.isNotEmpty()
                }
                .flatMap {
                    // frameInsertion receives all collected URLs and the watermark.
                    imageEffectRepository.frameInsertion(
                        uploadImageUrlList,
                        watermark
                    )
                }
                .map {
                    taskIdResult = it
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The TaskIdResult is handed over as it is.
                    callback.onTaskSuccess(it)
                    getPlayUrl = true
                }, {
                    it.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 性别转换
     */
    @SuppressLint("CheckResult")
    fun genderChange(image: File, callback: RequestCallback) {
        // Sends the image file straight to genderChange after reporting progress 50; success goes
        // to onPictureEffectSuccess and failures to onFailure with the code "404" and the message.
        callback.onProgress(50)

        val resultDataWithPictureEffects = imageEffectRepository.genderChange(image)

        try {
            resultDataWithPictureEffects.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onPictureEffectSuccess(it)
                }, {
                    it.message?.let { it1 -> callback.onFailure((404).toString(), it1) }
                })
        } catch (e: Exception) {
            e.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1)) }
        }
    }

    /**
     * Gender swap on a picture sized to 1920: cache or upload, then genderChanging2Image with the
     * URL, genderType and watermark; the TaskIdResult goes to onTaskSuccess unless the upload
     * reported a failure.
     */
    @SuppressLint("CheckResult")
    fun genderChanging2Image(
        mBitmap: Bitmap, genderType: GenderType,
        callback: RequestCallback, watermark: String
    ) {

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // Sized and written to temp.jpg; a picture that cannot be written ends the call.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val file = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("\u4f20\u5165\u56fe\u7247\u9519\u8bef")
            return
        }

        var imageUrl: String? = ""
        var errorMsg = ""
        var isValidationToken = false

        val uploadFiles =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        var taskIdResult: TaskIdResult

        var modifyHistoryList: ArrayList<PicUploadEntity>? = arrayListOf()

        var modifyHistoryEntity: PicUploadEntity? = null

        val modifyHistoryFlowable =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        modifyHistoryList = modifyHistoryFlowable

        var isModifyFile = false
        if (modifyHistoryFlowable != null) {
            for (i in modifyHistoryFlowable.indices) {
                val similarity =
                    TextHelper.compareEntityBitmap(modifyHistoryFlowable[i], BitmapUtil, bitmap)
                if (similarity > 0.9) {
                    imageUrl = modifyHistoryFlowable[i].imageUrl
                    isModifyFile = true
                    break
                }
            }
        }

        // 是否存在

        val isExist = if (!isModifyFile) {
            false
        } else {
            BitmapUtil.checkIfUrlExists(imageUrl!!)
        }

        try {
            if (!isExist) {
                uploadFiles.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // taskPercent 100 carries the URL as taskStatus[0]; 0 means failure and
                        // sets isValidationToken; anything in between is progress.
                        if (it.taskPercent == 100) {
                            imageUrl = it.taskStatus!![0]
                            modifyHistoryEntity = PicUploadEntity().also {
                                it.bitmap = BitmapUtil.getBytes(bitmap)
                                it.imageUrl = imageUrl
                            }
                            modifyHistoryList?.let { list ->
                                list.add(modifyHistoryEntity!!)
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                            }
                        } else if (it.taskPercent == 0) {
                            // The failure flag blocks the success callback later.
                            isValidationToken = true
                            it.errorMsg?.let { it1 -> callback.onTaskProcessFailure(it1) }
                        } else {
                            callback.onProgress(it.taskPercent)
                        }
                    }
            } else {
                // The reuse branch emits true, and the request runs with the cached imageUrl.
                Observable.create<Any> {
                    it.onNext(true)
                }
            }.observeOn(Schedulers.io())
                .flatMap {
                    imageEffectRepository.genderChanging2Image(
                        imageUrl!!,
                        genderType,
                        watermark
                    )
                }
                .map {
                    taskIdResult = it
                    // errorMsg holds the returned taskId and serves as the key of the error gate.
                    it.taskId?.let { it1 -> errorMsg = it1 }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A failed upload suppresses the success callback.
                    if (!isValidationToken) {
                        callback.onTaskSuccess(it)
                    }
                }, {
                    // Errors before a task id is known are always reported; afterwards only while
                    // it is active.
                    if (errorMsg.isEmpty() || getReqTaskIdState(errorMsg)) {
                        it.message?.let { it1 ->
                            callback.onTaskProcessFailure(
                                callbackExceptionDo(it1)
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            e.message?.let {
                if (errorMsg.isEmpty() || getReqTaskIdState(errorMsg)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }

    /**
     * 写字擦除
     * @param arrayBitmapList List<Bitmap>   bitmapList
     * @param callback RequestCallback
     */
    fun handWritingErase(arrayBitmapList: List<Bitmap>, callback: RequestCallback) {
        // Handwriting erase: each picture is sized to 540, written as handwritN.png and refused
        // above 1,048,576 bytes, the batch is uploaded, a cloud task "cutout_scrawl" with mode 2
        // is created for the URLs, getCutTaskIf fetches its result, and onTaskProcessSuccess
        // receives a one-element list with the result URL and code 1.
        val fileList = ArrayList<File>()
        val urlList = ArrayList<String>()
        var isUploadNotified = false
        var DaytaskIdStatic = false

        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        for (index in arrayBitmapList.indices) {
            val bitmap = BitmapUtil.judgeBitmap(arrayBitmapList[index], 540)
            val handWritingFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "handwrit${index}.png")
            if (handWritingFile == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            } else {
                // A frame above 1 MiB ends the call with a failure message.
                if (handWritingFile.length() > 1024 * 1024) {
                    callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                    return
                }
                fileList.add(handWritingFile)
            }
        }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)   // 接口请求方法
        }
        val dataUpload: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFiles(fileList, FileType.Photo)

        var dataTaskId: ImageResult?
        try {
            dataUpload.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // total is divided by 1000 before it is reported, e.g. total 250000 reports
                    // 250.
                    callback.onImageUploadProgress(it.current, (it.total) / 1000)   // 上传进度
                    if (it.url.isNotEmpty()) {
                        urlList.add(it.url)
                    }
                    // The batch counts as uploaded when the number of collected URLs equals num,
                    // e.g. with three files it turns true when the third URL arrives.
                    DaytaskIdStatic = urlList.size == it.num
                    // onUploadSuccess fires once per call.
                    if (DaytaskIdStatic && !isUploadNotified) {
                        isUploadNotified = true
                        callback.onUploadSuccess()
                    }
                }
                .doOnError {
                    // An upload error closes the filter below.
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
                        // urlList is reused to hold only the result URL.
                        urlList.clear()
                        urlList.add(imageResult.url)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isUploadNotified = false
                    // Code 1 tells the caller which effect produced the list.
                    callback.onTaskProcessSuccess(mutableListOf(it.url), 1)
                }, {
                    // An error without a message is reported by its string form, so the callback
                    // still hears of it.
                    callback.onTaskProcessFailure(callbackExceptionDo(it.message ?: it.toString()))
                }) // 服务器传递内容
        } catch (e: Exception) {
            if (e.message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(e.message!!))
            }
        }
    }

    /**
     * 获取性别类型
     */
    fun getGenderType(mBitmap: Bitmap, callback: RequestCallback) {
        // Gender detection: the picture sized to 1920 is reused from the cache or uploaded, a
        // gender-change task is created from the last path segment of the first URL, getCutTaskIf
        // fetches the result, and onTaskProcessSuccess receives a one-element list with the result
        // URL and code 2.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)   // 接口请求方法
        }
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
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
        // let with an early return@let true stops at the first match; a null list gives false.
        val result = entityList?.let { list ->
            for (index in 0 until list.size) {
                if (TextHelper.compareEntityBitmap(list[index], BitmapUtil, bitmap) > 0.9) {
                    imageUrl = list[index].imageUrl    // 将路径导出
                    return@let true
                }
            }
            false
        } ?: false
        var checkResult = false     //检查结果

        // The URL check only runs after a match.
        if (result) {
            // 有相似图片，校验缓存地址是否仍然有效
            checkResult = BitmapUtil.checkIfUrlExists(imageUrl!!)
        }

        try {
            // Reuse puts the cached URL into urlList before emitting, so urlList[0] is set on both
            // paths.
            val uploadResult: Observable<out Any> = if (checkResult) {
                // 有缓存，直接使用缓存地址
                urlList.add(imageUrl!!)
                // Emits true once so the task is created with the cached URL.
                Observable.create<Any> { emitter -> emitter.onNext(true) }
            } else {
                // 无缓存，上传图片
                dataUpload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        callback.onImageUploadProgress(it.current, (it.total) / 1000)   // 上传进度
                        if (it.url.isNotEmpty()) {
                            urlList.add(it.url)
                            val entity = PicUploadEntity(BitmapUtil.getBytes(bitmap), it.url)       //将值放进entity中
                            entityDataTpm = entity
                            // A missing list is replaced, and the list is saved with the new
                            // entry.
                            val list = entityList ?: ArrayList()
                            list.add(entity)
                            entityList = list
                            EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                            DaytaskIdStatic = true
                        }
                    }
                    .filter { it.url.isNotEmpty() }
            }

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
                    // Code 2 tells the caller which effect produced the list.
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
     * Gender-swap video: the picture sized to 1920 is reused or uploaded, a gender_change task is
     * created asynchronously with genderType's value and the picture's file name, and getTaskId
     * asks for the result with a web URL, three choices and index 0; the result URL goes to
     * onTaskProcessSuccess with code 6.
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
        var urlList: String? = ""      // 用于存放imageID内容地址
        var strTaskId = ""              // 用于存放taskId内容
        var DaytaskIdStatic = false     // 用于绑定之前的订阅
        val dataUpload: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(bitmapFile, FileType.Photo)

        var dataTaskId: TaskIdResult?                       // 用于接收taskID生成后的返回数据

        var entityList: ArrayList<PicUploadEntity>? = ArrayList()    // 存在文件中的数据
        var entityDataTpm: PicUploadEntity?                  // 根据请求结果创建的缓存实体
        //在数据中遍历，查找相似度足够高的缓存图片
        entityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val result = entityList?.let { list ->
            for (index in 0 until list.size) {
                // Strictly above 0.9 counts as the same picture; the matched URL is kept in
                // urlList.
                if (TextHelper.compareEntityBitmap(list[index], BitmapUtil, bitmap) > 0.9) {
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
            // The reuse branch emits true once, so the task is created with the cached name.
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
                            // urlList holds a single URL string here despite its name.
                            urlList = it.url
                            val entity = PicUploadEntity(BitmapUtil.getBytes(bitmap), it.url)       //将值放进entity中
                            entityDataTpm = entity
                            val list = entityList ?: ArrayList()
                            list.add(entity)
                            entityList = list
                            EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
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
                    // strTaskId is the key of the error gate; onUploadSuccess is called once the
                    // task id exists.
                    strTaskId = taskIdResult.taskId_D
                    callback.onUploadSuccess()
                    // getTaskId is asked for the result of the created task with return_web_url 1,
                    // selected_multiple 3 and selected_index 0.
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
                    // An id marked active in mMapTaskState returns without a callback; otherwise
                    // the URL is delivered with code 6.
                    if (getReqTaskIdState(strTaskId)) {
                        return@subscribe                        //用户执行了取消操作
                    }
                    callback.onTaskProcessSuccess(mutableListOf(it.url), 6)
                }, {
                    // Errors before a task id is known are always reported; afterwards only while
                    // the id is active.
                    if (it.message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message!!))
                    }
                }) // 服务器传递内容
        } catch (e: Exception) {
            if (e.message != null) {
                if (strTaskId.isEmpty()
                    || getReqTaskIdState(strTaskId)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message!!))
                }
            }

        }
    }


    /**
     * 人像动漫化
     */
    fun humanAnime(image: File, algoType: AlgoType, callback: RequestCallback) {
        // Sends the file and algoType in one request; result true delivers the url of
        // picDownloadUrl, and every other outcome, errors included, reports "error".
        callback.onProgress(50);
        val observable = imageEffectRepository.humanAnime(image, algoType)
        try {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resultData ->
                        if (resultData?.result == true) {
                            // The second argument false is passed as it is to onTaskProcessFinish.
                            callback.onTaskProcessFinish(resultData.picDownloadUrl?.url, false)
                        } else if (resultData?.result == false) {
                            callback.onTaskProcessFailure("error")
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable -> callback.onTaskProcessFailure("error") })
        } catch (e: Exception) {
            if (e.message != null) {
                callback.onTaskProcessFailure("error")
            }
        }
    }

    /**
     * 素描转3D效果
     */
    fun image3D(originalImage: File, animation: String, duration: Long, orientation: File?, callback: RequestCallback, watermark: String) {
        // Sketch to 3D: the original file is reused from the cache or uploaded, the orientation
        // file is uploaded, Watermark on imageEffectRepository starts the job with both URLs,
        // animation, duration and watermark, queryResult polls it, and status 1 with a non-empty
        // orientation URL delivers the marked download URL with "https:" in front.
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
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // reuse an earlier upload of a similar picture if its url is still reachable
        val isUploaded = picList?.any {
                    // any stops at the first match and records its URL as a side effect; a null
                    // list is not equal to true, and the URL check runs only after a match.
                    var savedBitmap = BitmapUtil.getBitmap(it.bitmap)
                    val flag = BitmapUtil.similarity(savedBitmap!!, bitmap) > 0.90
                    if (flag) imageUrl = it.imageUrl
                    flag
                } == true && BitmapUtil.checkIfUrlExists(imageUrl!!)
        try {
            val observable = if (isUploaded) {
                Observable.create<Any> { emitter ->
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } else {
                uploadObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext({
                            // resUploadUrl marks the completed upload, which updates imageUrl and
                            // saves the cache.
                            if (it.resUploadUrl != null) {
                                imageUrl = it.resUploadUrl
                                uploadedEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap), imageUrl)
                                picList?.add(uploadedEntity!!)
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, picList)
                            }
                        })
            }
            // The orientation upload follows the original's step on io.
            observable
                    .observeOn(Schedulers.io())
                    .flatMap { uploadFileRepository.uploadFile(orientation!!, FileType.Photo) }
                    .doOnNext({
                        // An empty orientation URL sets flag false, which later turns the result
                        // into a failure.
                        resultUrl = it.resUploadUrl ?: ""
                        flag = resultUrl.isNotEmpty()
                    })
                    .flatMap {
                        // The job receives the picture URL, the orientation URL, animation,
                        // duration and watermark.
                        imageEffectRepository.Watermark(imageUrl!!, resultUrl, animation, duration, watermark)
                    }
                    .flatMap {
                        taskIdResult = it
                        imageEffectRepository.queryResult(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (flag && 1 == result?.resultData?.status) {
                            callback.onTaskProcessFinish("https:" + result.resultData?.picDownloadMarkUrl?.url, false)
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable ->
                        callback.onTaskProcessFailure("error")
                    })
        } catch (e: Exception) {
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
        // Single request with the image file; progress 50 is reported first, and the result and
        // error consumers are built per call around the callback.
        callback.onProgress(50)
        val observable = imageEffectRepository.imageNoiseReduction(image)
        try {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // 结果为 Base64 图片（NoiseReductionResult），失败交给 ImageNoiseReductionResult2
                    .subscribe(NoiseReductionResult(callback)::invoke, ImageNoiseReductionResult2(callback)::invoke)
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
        // Same flow as image3D with effectImage as the second upload and imagePixlation, with
        // operType and pixelSize, as the job; the same status-1 rule decides success.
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
                    val flag = BitmapUtil.similarity(savedBitmap!!, bitmap) > 0.90
                    if (flag) imageUrl = it.imageUrl
                    flag
                } == true && BitmapUtil.checkIfUrlExists(imageUrl!!)
        try {
            val observable = if (isUploaded) {
                Observable.create<Any> { emitter ->
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } else {
                uploadObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext({
                            if (it.resUploadUrl != null) {
                                imageUrl = it.resUploadUrl
                                uploadedEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap), imageUrl)
                                picList?.add(uploadedEntity!!)
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, picList)
                            }
                        })
            }
            // The effect image upload follows the original's step on io.
            observable
                    .observeOn(Schedulers.io())
                    .flatMap { uploadFileRepository.uploadFile(effectImage!!, FileType.Photo) }
                    .doOnNext({
                        resultUrl = it.resUploadUrl ?: ""
                        flag = resultUrl.isNotEmpty()
                    })
                    .observeOn(Schedulers.io())
                    .flatMap {
                        // The job receives operType, both URLs, pixelSize and the watermark.
                        imageEffectRepository.imagePixlation(operType, imageUrl!!, resultUrl, pixelSize, watermark)
                    }
                    .flatMap {
                        taskIdResult = it
                        imageEffectRepository.queryResult(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (flag && 1 == result?.resultData?.status) {
                            callback.onTaskProcessFinish("https:" + result.resultData?.picDownloadMarkUrl?.url, false)
                        } else {
                            callback.onTaskProcessFailure("error")
                        }
                    }, { throwable ->
                        callback.onTaskProcessFailure("error")
                    })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }


    /**图文识别*/
    fun imageTxtDiscern(mBitmap: Bitmap, callback: RequestCallback){
        // Text recognition: the URL of the picture sized to 1920 comes from the cache or an
        // upload, imageTxtDiscern is called with urlList, and onFinish receives an ImageResult
        // with the answer's taskId and urlList.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val temFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (temFile == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val urlList = ArrayList<String?>()
        var urls: String? = ""
        var flag = false
        val uploadTask = uploadFileRepository.uploadFile(temFile, FileType.Photo)
        var imageResult: ImageResult? = null
        var mImageCacheValue: ArrayList<PicUploadEntity>? = ArrayList()
        var picItem: PicUploadEntity? = null
        val cacheList =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?//得到集合
        mImageCacheValue = cacheList
        var checkValue = false
        // minFiveStars is set to 1 on a match and only serves as the matched flag.
        var minFiveStars = 0
        if (mImageCacheValue != null) {
            for (i in 0 until mImageCacheValue.size) {
                val value = TextHelper.compareEntityBitmap(mImageCacheValue[i], BitmapUtil, bitmap)
                if (value > 0.9) {//只有图片相似才返回链接
                    urls = mImageCacheValue[i].imageUrl
                    minFiveStars = 1
                    break
                }
            }
        }

        // The URL check only runs after a match.
        if (minFiveStars>0) {
            checkValue = BitmapUtil.checkIfUrlExists(urls!!)
        }
        try {
            val task: Observable<out Any>
            if (!checkValue) {
                task = uploadTask
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext({ progressInfo ->
                        callback.onProgress(progressInfo.progress)
                        val url = progressInfo.url
                        // An item with a URL adds it to urlList and to the in-memory cache list.
                        if (url != null) {
                            urls = url
                            urlList.add(url)
                            val entity = PicUploadEntity(BitmapUtil.getBytes(bitmap), url)
                            picItem = entity
                            mImageCacheValue?.add(entity)
                        }
                    })
            } else {
                // 相似图片的链接仍可用，直接复用
                urlList.add(urls)
                // Emits the current time once; the value is ignored and only starts the request
                // with the cached URL.
                task = Observable.create<Any> { emitter -> emitter.onNext(System.currentTimeMillis()) }
            }
            task
                .observeOn(Schedulers.io())
                .flatMap { imageEffectRepository.imageTxtDiscern(urlList) }
                .flatMap { taskIdResult ->
                    imageResult = ImageResult(
                        taskId = taskIdResult.data?.taskId,
                        urlList = taskIdResult.data?.urlList
                    )
                    // The answer's data is repacked into an ImageResult with its taskId and
                    // urlList.
                    Observable.just(imageResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    flag = true
                    // flag is a local marker set on success.
                    callback.onFinish(result)
                },{
                    val message = it.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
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
     * Sets the module up for a context: clears the upload cache, initializes DraftManager, points
     * filePath at the "temporary" folder of the cache directory, creates every repository and both
     * factories with a fixed offset of -5, installs a no-op RxJava error handler, then asks for
     * the server time and rebuilds them with the measured offset. It does not set context,
     * mStrDeviceId or mStrProductInfo; initialize sets those before calling it.
     */
    fun init(context: Context, strDeviceId: String, strProductInfo: String) {
        // Writing an empty list means uploads cached in an earlier session are not reused.
        EffectSpUtils.putList(context, this.TEXT_TO_BITMAP_LIST, ArrayList())
        DraftManager.INSTANCE.initialize(context)
        serverTimeRepository = ServerTimeRepository()
        // Temp files go under the cache directory in a "temporary" folder.
        filePath = context.cacheDir.path + File.separator + "temporary"
        uploadFileRepository = UploadFileRepository(strDeviceId, -5L, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, -5L, strProductInfo)
        dewatermarkRepository = DewatermarkRepository(strDeviceId, -5L, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -5L, strProductInfo)
        deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -5L, strProductInfo)
        DressUpFactory.init(strDeviceId, -5L, strProductInfo)
        DownloadFactory.init(strDeviceId, -5L, strProductInfo)

        // Errors that reach RxJavaPlugins, such as an error without an error consumer or one
        // raised after disposal, are ignored instead of reaching the thread's uncaught-exception
        // handler.
        RxJavaPlugins.setErrorHandler(Consumer<Throwable> { })
        //最后运行 判断时间
        serverTimeRepository!!.requestServerTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .doOnNext({ entity ->
                var diff: Long? = null
                // A utctime of 0 leaves the -5 setup and mDiff unchanged.
                if (entity.utctime != 0L) {
                    // diff is local minus server time, e.g. local 10,500 and server 10,000 give
                    // 500, and every repository and factory gets -500.
                    diff = System.currentTimeMillis() - entity.utctime
                    mDiff = diff
                    uploadFileRepository = UploadFileRepository(strDeviceId, -diff, strProductInfo)
                    imageEffectRepository =
                        ImageEffectRepository(strDeviceId, -diff, strProductInfo)
                    dewatermarkRepository =
                        DewatermarkRepository(strDeviceId, -diff, strProductInfo)
                    getResultAtOssRepository =
                        GetResultAtOssRepository(strDeviceId, -diff, strProductInfo)
                    deWaterRequestProcess =
                        DewaterRequestProcess(strDeviceId, -diff, strProductInfo)
                    DressUpFactory.init(strDeviceId, -diff, strProductInfo)
                    // Gets the negated value, like every other factory and repository.
                    DownloadFactory.init(strDeviceId, -diff, strProductInfo)
                }
            })
            .doOnError({
                // After three retries fail, only the upload and effect repositories are rebuilt,
                // with the current mDiff.
                uploadFileRepository = UploadFileRepository(strDeviceId, -mDiff, strProductInfo)
                imageEffectRepository =
                    ImageEffectRepository(strDeviceId, -mDiff, strProductInfo)
            })
            .subscribe()


    }


    /**智能作诗*/
    fun intelligencePoem(inputContent:String,callback: RequestCallback, model: PoemType, count:Int, minimumSize:Int, mode:Int, encoding:String, watermark:String){
        // Poem generation from inputContent with the model, count, minimum size, mode, encoding
        // and watermark; the answer's taskId and urlList are wrapped in an ImageResult for
        // onFinish.
        var flag = false
        var idResult: TaskIdResult? = null
        val task = imageEffectRepository.intelligencePoem(inputContent,model, count, minimumSize, mode,encoding,watermark)
        try {
            task
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { taskIdResult ->
                    idResult = taskIdResult
                    // Repacks the answer's data into an ImageResult before it crosses to the main
                    // thread.
                    Observable.just(
                        ImageResult(
                            taskId = taskIdResult.data?.taskId,
                            urlList = taskIdResult.data?.urlList
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    flag = true
                    callback.onFinish(result)
                },{
                    val message = it.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                })

        }catch (e:Exception){
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }

    /**无损放大*/
    fun losslessZoom(image:File,scale:Int,callback: RequestCallback){

        // Upscales the file by scale in a single request; progress 50 comes first and 100 with the
        // result, and onFinish receives an ImageResult holding only urlList.
        callback.onProgress(50)
        val task = imageEffectRepository.losslessZoom(image,scale)

        try {
            task
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { taskIdResult ->
                    callback.onProgress(100)
                    // The result's data is dereferenced with !! and only its urlList is passed on.
                    callback.onFinish(ImageResult(urlList = taskIdResult.data!!.urlList))
                },{
                    val message = it.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                })

        }catch (e:Exception){
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }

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
        // Alternative setup: mDiff is derived from the lastTime string by Random.getTimeMillis,
        // the product info from the package name by Random.queryPackageName, and filePath is the
        // given directory. Only the upload and effect repositories are created, and context is not
        // set, so setContext must follow before methods that read the cache.
        mDiff = Random.getTimeMillis(lastTime)
        mStrDeviceId = deviceId
        // The stored product info is derived from the package name, not the package name itself.
        mStrProductInfo = Random.queryPackageName(packageName)
        uploadFileRepository = UploadFileRepository(deviceId, -mDiff, mStrProductInfo)
        // The no-argument constructor is used here, unlike the device-id form init uses.
        imageEffectRepository = ImageEffectRepository()
        filePath = file.absolutePath
    }

    /**
     * 未设置context需主动调用setContext(context)
     */
    fun setContext(con: Context){
        // Must run before any method that reads the upload cache when neither initialize nor
        // doInit set the context.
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
        // Oil painting: the picture sized to 1920 is reused from the cache or uploaded,
        // oilPainting runs on the file argument, positionWatermarkProcess marks the big image URL
        // (or the picture URL when none came back), and uploadFile with FileType.Watermark
        // produces the final result.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val newFilePath = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (newFilePath == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!ImageEffectModule::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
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
            // A match is only reused when checkIfUrlExists confirms its URL.
            queryUrlState = BitmapUtil.checkIfUrlExists(uploadImageUrl!!)
        }
        try{
            // The reuse branch emits false once and completes, so the steps below run once.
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
                            // Items without a URL only report progress; the URL item saves the
                            // cache and marks a new upload.
                            uploadImageUrl = url
                            //缓存本地
                            mPicEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap), url)
                            val list = mPicEntitySea ?: arrayListOf()
                            list.add(mPicEntity)
                            EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                            isNewUpload = true
                        }
                    } as Observable<Any>
            }
            // oilPainting receives the file parameter, not the uploaded URL; its taskIdBig becomes
            // bigImageUrl, or the empty string when absent.
            source.observeOn(Schedulers.io())
                .flatMap { imageEffectRepository.oilPainting(file) }
                .doOnNext { bigImageUrl = it.taskIdBig ?: "" }
                .observeOn(Schedulers.io())
                .flatMap {
                    // ifEmpty falls back to the picture URL, e.g. an empty taskIdBig sends
                    // uploadImageUrl.
                    imageEffectRepository.positionWatermarkProcess(
                        bigImageUrl.ifEmpty { uploadImageUrl!! },
                        watermark
                    )
                }
                .flatMap {
                    taskIdResult = it
                    // This uploadFile overload takes the type first and then the processed image
                    // URL.
                    uploadFileRepository.uploadFile(FileType.Watermark, taskIdResult.imageUrl!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress 100 is sent only after a new upload, which had reported progress
                    // before.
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
        // Old-photo style: cache or upload, oldPicPaint with the URL and watermark, then
        // uploadFile with FileType.Photo and the returned big image URL; success is delivered only
        // when taskIdBig was non-empty.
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
                            mPicEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap), url)
                            val list = mPicEntitySea ?: arrayListOf()
                            list.add(mPicEntity)
                            EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                            isNewUpload = true
                        }
                    } as Observable<Any>
            }
            // oldPicPaint runs once per item of the source, with the cached or uploaded URL.
            source.observeOn(Schedulers.io())
                .flatMap { imageEffectRepository.oldPicPaint(uploadImageUrl!!, watermark) }
                .flatMap {
                    // taskIdBig is the big image URL and also the key of the error gate.
                    taskIdResult = it
                    bigImageUrl = taskIdResult.taskIdBig ?: ""
                    // The big image goes through the uploadFile overload that takes a type and a
                    // URL.
                    uploadFileRepository.uploadFile(FileType.Photo, bigImageUrl)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isNewUpload) callback.onProgress(100)
                    // An empty big image URL suppresses the success callback.
                    if (bigImageUrl.isNotEmpty()) callback.onTaskProcessSuccess(it)
                }, { e ->
                    if (bigImageUrl.isEmpty() || getReqTaskIdState(bigImageUrl)) {
                        e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                    }
                })
        }catch (e: Exception) {
            e.message?.let {
                // Errors are always reported before bigImageUrl is known; afterwards only while it
                // is marked active.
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
        // Single request; the result goes to onBigProImage, and errors pass their raw message
        // without callbackExceptionDo.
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
        // Single request with the same delivery as overexposureRepair.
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


    /**
     * 移除图片内容异步请求
     */
    fun photoClearAsync(mBitmap: Bitmap, callback: RequestCallback) {
        // Removes picture content asynchronously: the bitmap sized to 1920 is written to temp.jpg,
        // photoClearAsync receives the original mBitmap with that file's name, and the three
        // result helpers share imageResult, tagTaskID and progress.
        callback.onProgress(0)

        // Progress 0 has been reported; a picture that cannot be written ends the call.
        val file: File? = BitmapUtil.bitmapToFile(BitmapUtil.judgeBitmap(mBitmap, 1920)!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // The task's shared state: the server's answer, the registered task id and the progress,
        // read by the steps that register, poll and report the task.
        val imageResult = Ref.ObjectRef<TaskIdResult>()
        val tagTaskID = Ref.ObjectRef<String>()
        tagTaskID.element = ""
        val progress = Ref.IntRef()
        // The request receives mBitmap as given, not the sized copy, plus the temp file's name.
        val observable = imageEffectRepository.photoClearAsync(
            mBitmap, file.name)

        try {
            // The task id is registered and polled until its result url comes back, which is
            // reported through onTaskProcessSucceed.
            observable.subscribeOn(Schedulers.io())
                .flatMap { ImageEffectModulePhotoClearAsyncResult1(imageResult, tagTaskID, callback, progress).invoke(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ImageEffectModulePhotoClearAsyncResult2(tagTaskID, callback, progress).invoke(it) },
                    { ImageEffectModulePhotoClearAsyncResult3(tagTaskID, callback).invoke(it) })
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                // An exception before a task id is known is always reported; afterwards only while
                // tagTaskID is active.
                if (tagTaskID.element.isEmpty() || getReqTaskIdState(tagTaskID.element)) {
                    callback.onTaskProcessFailure(callbackExceptionDo(msg))
                }
            }
        }
    }


    /**
     * 老照片上色
     */
    fun photoColoring(image: File, callback: RequestCallback) {
        // Single request; code 0 delivers the image field, other codes report the answer's
        // message.
        callback.onProgress(50)
        val observable = imageEffectRepository.photoColoring(image)
        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResultDataWithPictureEffects2> {
                    override fun accept(t: ResultDataWithPictureEffects2) {
                        val code = t.code
                        if (code == 0) {
                            val strImage = t.image
                            callback.onTaskProcessSuccess(strImage)
                        } else {
                            callback.onTaskProcessFailure(t.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        callback.onTaskProcessFailure(t.message)
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(msg))
            }
        }
    }


    /**
     * 老照片上色异步请求
     */
    fun photoColoringAsync(mBitmap: Bitmap, callback: RequestCallback) {

        // Coloring as an async task: answers with notify 0 mean the task has started, others carry
        // the result.
        val file: File? = BitmapUtil.bitmapToFile(BitmapUtil.judgeBitmap(mBitmap, 1920)!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var taskId: String = ""
        var isRsNotify: Boolean = false
        val observable = imageEffectRepository.photoColoringAsync(
            mBitmap, file.name)
        var taskIdResult: TaskIdResult? = null

        try {
            // Subscribed on io, then hopped through the main thread back to io for the flatMap,
            // and delivered on the main thread.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).flatMap { t: TaskIdResult ->
                    taskIdResult = t
                    isRsNotify = false
                    Observable.just(t)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<TaskIdResult> {
                    override fun accept(data: TaskIdResult) {
                        // The id of each answer becomes the key of the error gate.
                        taskId = data.taskId

                        // notify 0 with an inactive id reports a fixed failure and stops; with an
                        // active id onTaskProcessStart(null) is called.
                        if (data.notify == 0) {
                            if (!getReqTaskIdState(data.taskId)) {
                                callback.onTaskProcessFailure("老照片上色异步请求，任务已经通知")
                                return
                            }
                            callback.onTaskProcessStart(null)

                        } else {
                            if (isRsNotify) {
                                return
                            }
                            // Answers with notify other than 0 are delivered as success.
                            callback.onTaskProcessSuccess(data)
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // Errors are reported before a task id is known, or while it is active.
                        if (taskId.isEmpty() || getReqTaskIdState(
                                taskId
                            )
                        ) {
                            val msg = t.message
                            callback.onTaskProcessFailure(msg)
                        }
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                if (taskId.isEmpty() || getReqTaskIdState(
                        taskId
                    )
                ) {
                    callback.onTaskProcessFailure(callbackExceptionDo(msg))
                }
            }
        }
    }



    /**
     * 图片去雾
     */
    fun pictureDefogging(image: File, callback: RequestCallback) {
        // Single request; code 0 delivers the image field, other codes report the answer's
        // message.
        callback.onProgress(50)
        val observable = imageEffectRepository.pictureDefogging(image)
        try {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResultDataWithPictureEffects2> {
                    override fun accept(t: ResultDataWithPictureEffects2) {
                        val code = t.code
                        if (code == 0) {
                            val strImage = t.image
                            callback.onTaskProcessSuccess(strImage)

                        } else {
                            callback.onTaskProcessFailure(t.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        callback.onTaskProcessFailure(t.message)
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(msg))
            }
        }

    }

    /**
     * 人像分割
     */
    fun portraitSegmentation(mBitmap: Bitmap, callback: RequestCallback) {
        // Portrait cutout: the picture sized to 1920 must contain a face according to
        // BitmapUtil.isHaveFaceOfImg, is reused from the cache or uploaded, and
        // portraitSegmentation runs with its URL; notify 0 reports the start, anything else the
        // result.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // The face check runs before the picture is written or uploaded, so a picture without a
        // face costs no request.
        if (!BitmapUtil.isHaveFaceOfImg(bitmap)) {
            callback.onTaskProcessFailure("未检测到人脸, 请重新选择或者重新裁剪区域")
            return
        }
        val file: File? = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if(!this::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId, -mDiff,
                mStrProductInfo)
        }

        // taskId holds the picture URL in this method, not a task id.
        var taskId: String? = ""
        var isRsNotify: Boolean = false
        val observable : Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(file, FileType.Photo)
        var taskIdResult: TaskIdResult? = null

        var portraitList: ArrayList<PicUploadEntity>? = ArrayList<PicUploadEntity>()
        var picUploadEntity: PicUploadEntity? = null
        portraitList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST)
                as ArrayList<PicUploadEntity>?

        // Reuse an already uploaded picture when a stored one is similar enough
        var isInList: Boolean = false
        val list: ArrayList<PicUploadEntity>? = portraitList
        list?.let {
            for(i in 0 until it.size) {
                val score = TextHelper.compareEntityBitmap(it[i], BitmapUtil, bitmap)
                if (score > 0.90) {
                    taskId = it[i].imageUrl
                    isInList = true
                    break
                }
            }
        }
        // The URL check only runs after a match.
        isInList = if(isInList) BitmapUtil.checkIfUrlExists(taskId!!) else false

        try {
            // The reuse branch emits one empty string, and the request then uses the cached URL.
            val observString: Observable<Any> = if(isInList) Observable.create<Any> { emitter ->
                        emitter.onNext("")
                    }
                    else observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info: UploadFileProgressInfo ->
                            callback.onProgress(info.progress)
                            val url = info.url
                            if (!url.isNullOrEmpty()) {
                                taskId = url
                                val entity = PicUploadEntity(BitmapUtil.getBytes(bitmap), url)
                                picUploadEntity = entity
                                // The new entry is added to the in-memory list read from
                                // preferences.
                                portraitList?.add(entity)
                                // isRsNotify records that this picture was freshly uploaded.
                                isRsNotify = true
                            }
                        }.filter { info: UploadFileProgressInfo -> !info.url.isNullOrEmpty() } as Observable<Any>

            // Only URL-carrying items pass the filter above, so taskId holds a URL when the
            // request is built.
            observString.observeOn(Schedulers.io())
                .flatMap { _: Any -> imageEffectRepository.portraitSegmentation(taskId!!) }
                .flatMap { result: TaskIdResult ->
                    taskIdResult = result
                    Observable.just(result)
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ data: TaskIdResult ->
                    if (data.notify == 0) {
                        // notify 0 means the task has only started.
                        callback.onTaskProcessStart(null)
                    } else {
                        callback.onTaskProcessSuccess(data)
                    }
                }, { t: Throwable ->
                    callback.onTaskProcessFailure(t.message)
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())

        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(msg))
            }
        }
    }

    /**
     * 多人换脸
     * @param operBirmaps 图片列表
     * @param templateUrl 模板地址
     * @param  configStr ：配置项数据
     * @param engine 引擎
     * @param  watermark 是否加水印
     * @param callback 回调
     */
    fun replaceFaceOfMultiface(
        operBirmaps: List<Bitmap?>,
        templateUrl: String,
        configStr: String,
        engine: EngineType, watermark: String, loadTime: Int, callback: RequestCallback
    ) {
        // Multi-face replacement: every bitmap must be non-null, is sized to 540, written as
        // frameN.png and kept under 1,048,576 bytes, and the batch is uploaded. A doOnNext step,
        // an error step and a filter share bState and list, a request step builds the job from
        // list, templateUrl, configStr, engine, watermark and loadTime, a fifth step stores
        // taskIdInfo, and two final steps deliver success and failure.
        for (i in operBirmaps.indices) {
            if (operBirmaps.get(i) == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
        }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val list = ArrayList<FaceInfo>()
        val files = ArrayList<File>()

        // bState is the value shared by the doOnNext, error and filter steps.
        val bState = Ref.IntRef()
        for (i in operBirmaps.indices) {
            var bitmap: Bitmap? = operBirmaps.get(i)
            bitmap = BitmapUtil.judgeBitmap(bitmap!!, 540)
            val temp: File = BitmapUtil.bitmapToFile(bitmap!!, filePath, "frame$i.png")
                ?: run {
                    callback.onTaskProcessFailure("传入图片错误")
                    return
                }

            // Each frame must stay within 1 MiB, or the call ends with a failure message.
            if (temp.length() > 1024 * 1024) {
                callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                return
            }
            files.add(temp)
        }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // All frames go up as one batch stream.
        val uploadFiles = uploadFileRepository.uploadFiles(files, FileType.Photo)

        //The API task ID.
        val isTaskComplete = Ref.IntRef()
        val taskIdInfo = Ref.ObjectRef<TaskIdResult?>()

        try {
            // Upload on io, consumer steps on the main thread, then io for the filter and
            // requests.
            uploadFiles.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).doOnNext(
                ReplaceFaceOfMultifaceResult1(bState, list, isTaskComplete, callback)::invoke
            )
                .doOnError(
                    ReplaceFaceOfMultifaceResult2(
                        bState,
                        list
                    )::invoke
                )
                .observeOn(Schedulers.io())
                .filter(ReplaceFaceOfMultifaceResult3(bState, files)::invoke)
                .flatMap(
                    ReplaceFaceOfMultifaceResult4(
                        templateUrl,
                        configStr,
                        list,
                        engine,
                        watermark,
                        loadTime
                    )::invoke
                )
                .flatMap(ReplaceFaceOfMultifaceResult5(taskIdInfo)::invoke)
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                    ReplaceFaceOfMultifaceResult6(
                        callback, isTaskComplete
                    )::invoke,
                    ReplaceFaceOfMultifaceResult7(
                        callback
                    )::invoke
                )
        } catch (ex: Exception) {
            ex.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     *  任意roop换脸
     * @param mBitmap :图片信息
     * @param templateVideoUrl 模板地址
     * @param engine 引擎
     * @param  watermark 是否加水印
     * @param callback 回调
     */
    fun replaceFaceOfRoop(
        mBitmap: Bitmap, templateVideoUrl: String, engine: EngineType, watermark: String,
        loadTime: Int, callback: RequestCallback
    ) {
        // Single-face replacement on a template video: the picture sized to 1920 is reused from
        // the cache or uploaded, ReplaceFaceOfRoopResult1 starts the job with the URL holder,
        // templateVideoUrl, engine, watermark and loadTime, Result2 receives taskIdInfo and
        // taskId, Result3 and Result4 deliver success and failure, and Result5 receives targetUrl,
        // entity, bitmap and list for each upload item.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var bitmap: Bitmap? = mBitmap
        bitmap = BitmapUtil.judgeBitmap(bitmap!!, 1920)
        val temp: File = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
        // targetUrl holds the picture URL, cached or uploaded, read by the request step.
        val targetUrl = Ref.ObjectRef<String>()
        targetUrl.element = ""
        // taskId is filled by the Result2 step and read by the delivery steps and the catch gate.
        val taskId = Ref.ObjectRef<String>()
        taskId.element = ""
        val isTaskComplete = Ref.IntRef()
        val uploadFile = uploadFileRepository.uploadFile(temp, FileType.Photo)
        //The API task ID.
        val taskIdInfo = Ref.ObjectRef<TaskIdResult>()

        // The entity and list holders are passed to the upload step so it can record the new
        // upload.
        val entity = Ref.ObjectRef<PicUploadEntity?>()
        val list = Ref.ObjectRef<ArrayList<PicUploadEntity>?>()
        list.element = ArrayList()

        list.element =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<PicUploadEntity>?
        var existImage = false
        if (list.element != null) { //判断缓存
            // The indices of the list checked just above.
            for (i in list.element?.indices !!) {
                val compareDegree =
                    list.element?.get(i)
                        ?.let {
                            BitmapUtil.compareEntityBitmap(
                                it,
                                bitmap
                            )
                        } //与缓存中Bitmap对比相似度
                // A null score from a null entry counts as no match; strictly above 0.9 counts as
                // the same picture.
                if (compareDegree != null && compareDegree > 0.9) {
                    existImage = true
                    targetUrl.element = list.element?.get(i)?.imageUrl
                    break
                }
            }
        }
        if (existImage) {
            // A match is only reused when checkIfUrlExists confirms its URL.
            existImage = BitmapUtil.checkIfUrlExists(targetUrl.element !!) //判断已上传图片链接
        }
        // The source is either the one-item placeholder or the upload stream; both feed the same
        // steps on io.
        try {
            (if (existImage) {
                // On a reused URL this source emits one placeholder and completes, so the flatMap
                // steps below run once with the stored imageUrl.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(UploadFileProgressInfo())
                    emitter.onComplete()
                }
            } else {
                uploadFile.subscribeOn(
                    Schedulers.io()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                        ReplaceFaceOfRoopResult5(
                            targetUrl,
                            entity,
                            bitmap,
                            list,
                            isTaskComplete,
                            callback
                        )::invoke
                    )
            }
                    )
                .observeOn(Schedulers.io())
                .flatMap(
                    ReplaceFaceOfRoopResult1(
                        targetUrl,
                        templateVideoUrl,
                        engine,
                        watermark,
                        loadTime
                    )::invoke
                )
                .flatMap(ReplaceFaceOfRoopResult2(taskIdInfo, taskId, callback)::invoke)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ReplaceFaceOfRoopResult3(taskId, callback, isTaskComplete)::invoke,
                    ReplaceFaceOfRoopResult4(taskId, callback)::invoke
                )
        } catch (ex: Exception) {
            // An exception before a task id is known is always reported; afterwards only while it
            // is active.
            ex.message?.let {
                if (taskId.element.isEmpty() || getReqTaskIdState(
                        taskId.element
                    )
                ) {
                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                }
            }
        }
    }

    /**
     * Face swap into a template video: the picture sized to 1920 is reused from the cache or
     * uploaded, simSwap_start starts the job with the URL, templateVideoUrl and watermark, and the
     * URL of simSwap_check's answer goes to onTaskSuccess.
     */
    fun simSwap(
        mBitmap: Bitmap,
        templateVideoUrl: String,
        callback: RequestCallback,
        watermark: String,
        isNeedPic2Cartoon: Boolean
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // Sized with judgeBitmap to 1920 and written to temp.jpg.
        val judgeBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val file = BitmapUtil.bitmapToFile(judgeBitmap!!, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var mPhotoUrl: String? = ""// 传入图片链接
        var isUploadStarted = false
        val picUploadFile = uploadFileRepository.uploadFile(file, FileType.Photo)
        var pic2TaskID: TaskIdResult
        var mTempPicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var mEntity: PicUploadEntity?
        mTempPicList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isPhotoUploadSuccess = false
        var isImageExist = false
        if (mTempPicList != null) {
            for (i in mTempPicList!!.indices) {
                if (TextHelper.compareEntityBitmap(mTempPicList!![i], BitmapUtil, judgeBitmap) > 0.9) {//当传入图片和临时图片相似度大于0.9认为imageurl存在
                    mPhotoUrl = mTempPicList!![i].imageUrl
                    isImageExist = true
                    break
                }
            }
        }
        if (isImageExist) {
            //链接已存在，但是图片已失效，isPhotoUploadSuccess为false
            isPhotoUploadSuccess = BitmapUtil.checkIfUrlExists(mPhotoUrl!!)
        }
        try {
            val picUpLoadObservable: Observable<UploadFileProgressInfo> = if (isPhotoUploadSuccess) {//如果本地已经有相关缓存，则直接Observable发射数据
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(UploadFileProgressInfo())
                    emitter.onComplete()
                }
            } else {//不存在则发起上传请求
                picUploadFile
                    .subscribeOn(Schedulers.io())//将上传放于io线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { fileProgressInfo: UploadFileProgressInfo ->
                        if (!isUploadStarted) {
                            isUploadStarted = true
                            callback.onTaskProcessStart()
                        }
                        // The URL is taken from filePath of the upload item, and the cached entity
                        // records the module's filePath as its local path without picture bytes.
                        mPhotoUrl = fileProgressInfo.filePath
                        mEntity = PicUploadEntity()
                        mEntity!!.localPath = filePath
                        mEntity!!.imageUrl = mPhotoUrl
                        if (mTempPicList == null) {
                            mTempPicList = arrayListOf()
                        }
                        mTempPicList!!.add(mEntity!!)
                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mTempPicList)//更新SharePreference里的临时图片列表
                    }
            }
            picUpLoadObservable
                .observeOn(Schedulers.io()) //指定下个流程的线程
                .flatMap {
                    // A null URL is sent as the empty string.
                    imageEffectRepository.simSwap_start(
                        mPhotoUrl ?: "",
                        templateVideoUrl,
                        watermark
                    )
                }
                .flatMap { taskId ->
                    pic2TaskID = taskId
                    // The task id from simSwap_start is polled through simSwap_check.
                    imageEffectRepository.simSwap_check(pic2TaskID.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread()) //指定下一步的线程
                .subscribe(
                    { imageResult ->
                        isUploadStarted = false
                        // Only the answer's url is handed to the callback.
                        callback.onTaskSuccess(imageResult.url)
                    },
                    {
                        if (it.message != null) {
                            callback.onTaskProcessFailure(it.message)
                        }
                    })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    //传入音频文件
    fun spleeter(audioFile: File, fileType: FileType, callback: SpleeterRequestCallback) {
        // Separates an audio or video file: MP3 files are uploaded as MP3 and every other type as
        // MP4, spleeter starts the job with the uploaded path, and the URL returned by
        // spleeter_check goes to onTaskSuccess.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        var videoPath: String? = ""
        var isPhotoUploadSuccess = false

        // The upload type follows fileType only for MP3; any other value is uploaded as MP4.
        val photoUploadFile: Observable<UploadFileProgressInfo> =
            if (fileType == FileType.MP3) uploadFileRepository.uploadFile(
                audioFile,
                FileType.MP3
            ) else uploadFileRepository.uploadFile(
                audioFile,
                FileType.MP4
            )

        var taskID: TaskIdResult

        try {
            photoUploadFile
                .subscribeOn(Schedulers.io()) //将上传放于io线程
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { fileProgressInfo: UploadFileProgressInfo ->
                    if (!isPhotoUploadSuccess) {
                        isPhotoUploadSuccess = true
                        // onTaskProcessStart is called once, on the first upload item.
                        callback.onTaskProcessStart()
                    }
                    videoPath = fileProgressInfo.filePath
                }
                .observeOn(Schedulers.io()) //指定下个流程的线程
                .flatMap {
                    // The uploaded path, or the empty string when absent, starts the job.
                    imageEffectRepository.spleeter(videoPath ?: "")
                }
                .flatMap { taskId ->
                    taskID = taskId
                    // The task id is polled through spleeter_check.
                    imageEffectRepository.spleeter_check(taskID.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread()) //指定下一步的线程
                .subscribe(
                    { imageResult ->
                        isPhotoUploadSuccess = false
                        callback.onTaskSuccess(imageResult.url)
                    },
                    {
                        if (it.message != null) {
                            callback.onTaskProcessFailure(it.message)
                        }
                    }
                )
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * No upload: telecasterWav2lip starts with the image content, audio URL and watermark, and the
     * URL of telecasterWav2lip_check's answer goes to onTaskSuccess.
     */
    fun telecaterWav2lip(imgContent: String, audioUrl: String, callback: RequestCallback, watermark: String) {
        var isPhotoUploadSuccess = false
        val wav2lipTaskId = imageEffectRepository
            .telecasterWav2lip(imgContent, audioUrl, watermark)
        var pic2TaskID: TaskIdResult
        try {
            wav2lipTaskId
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { taskId ->
                    pic2TaskID = taskId
                    // The created task id is polled for the result.
                    imageEffectRepository.telecasterWav2lip_check(pic2TaskID.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageResult ->
                    isPhotoUploadSuccess = true
                    callback.onTaskSuccess(imageResult.url)
                },
                    { throwable ->
                        if (throwable.message != null) {
                            callback.onTaskProcessFailure(throwable.message)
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
     * Text to video: the text file is uploaded as TXT, the paths of its items are collected in
     * voiceList, text2VideoPypeline runs with voiceId, speed, process count and modality, and
     * text2Video_check is polled with the url of that answer.
     */
    fun text2Video(
        txtFile: File,
        callback: RequestCallback,
        voiceId: String,
        voiceSpeed: Int,
        processNum: Int,
        ttsModality: Int
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        val voiceList = ArrayList<String>()
        var isPhotoUploadSuccess = false

        val txtUploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var mImageResult: ImageResult

        try {
            txtUploadFile
                .subscribeOn(Schedulers.io()) //将上传放于io线程
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { fileProgressInfo: UploadFileProgressInfo ->
                    if (!isPhotoUploadSuccess) {
                        isPhotoUploadSuccess = true
                        callback.onTaskProcessStart()
                    }
                    // Every upload item's filePath is added to voiceList, which the pipeline
                    // request receives.
                    voiceList.add(fileProgressInfo.filePath)
                }
                .observeOn(Schedulers.io()) //指定下个流程的线程
                .flatMap {
                    // The pipeline receives voiceList with the voice id, speed, process count and
                    // modality.
                    imageEffectRepository.text2VideoPypeline(
                        voiceList,
                        voiceId,
                        voiceSpeed,
                        processNum,
                        ttsModality
                    )
                }
                .flatMap { imageResult ->
                    mImageResult = imageResult
                    // The url of the pipeline answer is what text2Video_check polls.
                    imageEffectRepository.text2Video_check(mImageResult.url)
                }
                .observeOn(AndroidSchedulers.mainThread()) //指定下一步的线程
                .subscribe({ imageResult ->
                    isPhotoUploadSuccess = false
                    callback.onTaskSuccess(imageResult.url)
                },
                    { throwable ->
                        if (throwable.message != null) {
                            callback.onTaskProcessFailure(throwable.message)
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
     * 基于参考图文本生成音频
     * @param txtFile 待转化的文本文件
     * @param callback 回调接口
     * @param changeLanguage 语言
     * @param congWords 音调
     */
    fun text2Voice(txtFile:File, callback: RequestCallback, changeLanguage:String, congWords:Int) {

        // 首先判空
        if(!::uploadFileRepository.isInitialized){
            // Text file to speech: the file is uploaded as TXT, text2Voice starts the task with
            // its URL, language and congWords, and queryTaskState yields the audio URL.
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId, -mDiff, mStrProductInfo);
        }

        // 上传后的文件地址
        var fileUrl = ""
        var progress = 0
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var taskIdResult: TaskIdResult? = null
        try {
            val result = uploadObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    val uploadUrl = info.uploadUrl
                    if (uploadUrl.isNullOrEmpty()) {
                        // Each item without a URL adds 5 until the value passes 90, so progress
                        // goes 5, 10 and so on up to 95 and stays there until the result sets 100.
                        if (progress <= 90) {
                            progress += 5
                        }
                        callback.onTaskProcessResult(progress, "上传中")
                    } else {
                        // The item with a URL supplies fileUrl for the request.
                        fileUrl = uploadUrl
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The request reads fileUrl when the item arrives, after doOnNext has handled
                    // it.
                    imageEffectRepository.text2Voice(fileUrl, changeLanguage, congWords)
                }
                .flatMap { taskResult: TaskIdResult ->
                    taskIdResult = taskResult
                    // task_id of the answer is polled until the audio URL comes back.
                    imageEffectRepository.queryTaskState(taskResult.task_id)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ audioUrl ->
                    progress = 100
                    // Progress 100 is sent before the audio URL.
                    callback.onTaskProcessResult(progress, "")
                    callback.onTaskProcessSuccess(audioUrl, "")
                }, { error ->
                    error.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * 文本生成图片
     * @param bitmap 参考图片，可为空
     * @param inputContent 输入生成的内容
     * @param callback 回调接口，不同状态通过接口返回
     * @param seed seed种子
     * @param timeSteps 时步数
     * @param width 宽度
     * @param height 高度
     * @param batchSize 生成数量
     * @param sdScale 随机种子数
     * @param scheduler 算法
     * @param version 模型
     * @param useGpuAcc 是否启用GPU加速
     * @param watermark 水印
     */
    fun textToImage(
        bitmap: Bitmap?,
        inputContent: String,
        callback: RequestCallback,
        seed: String,
        timeSteps: Int,
        width: Int,
        height: Int,
        batchSize: Int,
        sdScale: Float,
        scheduler: String,
        version: String,
        useGpuAcc: Boolean,
        watermark: String
    ) {

        // 首先判空
        if(!::uploadFileRepository.isInitialized){
            // Text to image with an optional reference picture sized to the larger of width and
            // height. With a picture the URL comes from the cache or an upload and is sent as
            // cracUrl; without one cracUrl stays empty. querySyncTaskState polls the task, and the
            // result URL is delivered with progress 100 only while the task id is active.
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId, -mDiff, mStrProductInfo);
        }

        var cracUrl = ""
        var progressIndex = 0
        var taskIdResult: TaskIdResult? = null
        var strCurrentTask = ""
        var status = false
        var picList: ArrayList<PicUploadEntity>? = ArrayList<PicUploadEntity>()
        var pic : PicUploadEntity? = null
        // 传入图片的处理逻辑
        if (bitmap != null) {
            picList = EffectSpUtils.getObject(
                context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
            val newBitmap = BitmapUtil.judgeBitmap(bitmap, max(width, height))
            val file = BitmapUtil.bitmapToFile(newBitmap!!, filePath, "temp.jpg")

            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            val uploadFile = uploadFileRepository.uploadFile(file, FileType.Photo)

            // 与已上传的图片足够相似时复用其地址
            var isUrlUseful = false
            // The first entry scoring strictly above 0.9 supplies cracUrl.
            val history = picList
            if (history != null) {
                for (i in history.indices) {
                    if (TextHelper.compareEntityBitmap(history[i], BitmapUtil, newBitmap) > 0.9) {
                        cracUrl = history[i].imageUrl
                        isUrlUseful = true
                        break
                    }
                }
            }
            // A match is only reused when checkIfUrlExists confirms its URL.
            isUrlUseful = if (isUrlUseful) {
                BitmapUtil.checkIfUrlExists(cracUrl)
            } else {
                false
            }
            try {
                // The reuse branch emits true once on io and completes.
                val url: Observable<*> = if (isUrlUseful) {
                    // 地址可用，无需再次上传
                    Observable.create<Boolean> { emitter ->
                        emitter.onNext(true)
                        emitter.onComplete()
                    }.subscribeOn(Schedulers.io())
                } else {
                    uploadFile.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info: UploadFileProgressInfo ->
                            val uploadUrl = info.uploadUrl
                            if (uploadUrl.isNullOrEmpty()) {
                                if (progressIndex <= 90) {
                                    progressIndex += 5
                                }
                                callback.onTaskProcessResult(progressIndex, "上传中")
                            } else {
                                cracUrl = uploadUrl
                                // Later URL items update the same entity instead of appending
                                // another, so one call adds at most one cache entry.
                                if (pic == null){
                                    pic = PicUploadEntity(BitmapUtil.getBytes(newBitmap), uploadUrl)
                                    picList?.add(pic!!)
                                }else{
                                    // The entity already in the list is updated in place, so
                                    // saving the list stores the new URL.
                                    pic!!.imageUrl = uploadUrl
                                    pic!!.bitmap = BitmapUtil.getBytes(newBitmap)
                                }

                                // 记录上传的图片，存储到本地的sp中
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, picList)
                            }
                        }
                        .observeOn(Schedulers.io())
                }
                try {
                    val result = url.flatMap {
                        // cracUrl is read when the item arrives, after doOnNext has set it.
                        imageEffectRepository.textToImage(
                            inputContent,
                            timeSteps,
                            width,
                            height,
                            batchSize,
                            sdScale,
                            scheduler,
                            seed,
                            version,
                            useGpuAcc,
                            cracUrl,
                            watermark
                        )
                    }
                        .flatMap { taskResult: TaskIdResult ->
                            status = true
                            // status true switches the error gate from always reporting to
                            // reporting only while strCurrentTask is active.
                            taskIdResult = taskResult
                            strCurrentTask = taskResult.task_id
                            // The callback is handed to the polling call, which yields the image
                            // URL.
                            imageEffectRepository.querySyncTaskState(taskResult.task_id, callback)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ imageUrl ->
                            if (getReqTaskIdState(strCurrentTask)) {
                                // Progress 100 comes before the image URL, and only for an active
                                // task.
                                progressIndex = 100
                                callback.onTaskProcessResult(progressIndex, "")
                                callback.onTaskProcessSuccess(imageUrl, "")
                            }
                        }, { error ->
                            val message = error.message
                            // Failures before any task answer are always reported; afterwards only
                            // while the task is active.
                            if (message != null && (getReqTaskIdState(strCurrentTask) || !status)) {
                                callback.onTaskProcessFailure(callbackExceptionDo(message))
                            }
                        })
                } catch (e: Exception) {
                    val message = e.message
                    if (message != null) {
                        if (getReqTaskIdState(strCurrentTask) || !status) {
                            callback.onTaskProcessFailure(
                                callbackExceptionDo(
                                    message
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception while building the upload source ends the call without a callback.
                return
            }
        }
        else {
            // Without a picture the request goes out with the empty cracUrl.
            val taskObservable = imageEffectRepository.textToImage(
                inputContent,
                timeSteps,
                width,
                height,
                batchSize,
                sdScale,
                scheduler,
                seed,
                version,
                useGpuAcc,
                cracUrl,
                watermark
            )
            // This path starts its progress value at 8 and sets 100 on success.
            progressIndex = 8
            try {
                val result = taskObservable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { taskResult: TaskIdResult ->
                        status = true
                        taskIdResult = taskResult
                        strCurrentTask = taskResult.task_id
                        imageEffectRepository.querySyncTaskState(taskResult.task_id, callback)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ imageUrl ->
                        if (getReqTaskIdState(strCurrentTask)) {
                            progressIndex = 100
                            callback.onTaskProcessResult(progressIndex, "")
                            callback.onTaskProcessSuccess(imageUrl, "")
                        }
                    }, { error ->
                        val message = error.message
                        if (message != null && (getReqTaskIdState(strCurrentTask) || !status)) {
                            callback.onTaskProcessFailure(callbackExceptionDo(message))
                        }
                    })
            } catch (e: Exception) {
                val message = e.message
                if (message != null) {
                    if (getReqTaskIdState(strCurrentTask) || !status) {
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(
                                message
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 将要译文本百度翻译
     *
     * @param appid 固定 appid
     * @param q 要翻译的文本
     * @param from 文本原语言
     * @param to 翻译目标语言
     * @param salt 随机数
     * @param sign 签名
     * @param callback 回调接口，不同状态通过接口返回
     */
    @SuppressLint("CheckResult")
    fun transTextOfBaidu(
        appid: String, q: String, from: String, to: String,
        salt: String, sign: String, callback: RequestCallback
    ) {
        // Translates q from one language to another with the given app id, salt and sign through
        // the translation repository, reports progress 100 and passes the first result's source
        // and translated text, each empty when missing.
        var progress = 0
        val baiduTranText = GetBaiduTransRepository.getBaiduTranText(
            appid,
            q,
            from,
            to,
            salt,
            sign
        )
        try {
            // Fetched on io and handled on the main thread.
            baiduTranText.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: BaiduTextInfo ->
                    progress = 100
                    callback.onTaskProcessResult(progress, "")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    callback.onTransTextLoading(
                        info.trans_result?.get(0)?.src ?: "",
                        info.trans_result?.get(0)?.dst ?: ""
                    )
                }, { error ->
                    error.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 上传文本文件并翻译
     * @param txtFile txt格式的文本
     */
    fun transTextOfOner(inputContent: String, txtFile: File, callback: RequestCallback, source: String, target: String) {
        // Translates inputContent together with an uploaded text file from source to target: the
        // file is uploaded as TXT, the translate task starts after the upload finishes, and
        // taskProcessOf delivers the result to onTaskProcessResult after progress 100.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var taskIdResult: TaskIdResult? = null
        var docUrl = ""
        var progress = 0
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        // A starting value of 4; upload progress overwrites it.
        progress = 4
        try {
            val subscribe = uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext {
                    // isFinish wins over the state checks, so the finished item only sets docUrl.
                    when {
                        it.isFinish -> {
                            docUrl = it.url
                        }
                        it.state == ProcessState.UPLOADING -> {
                            // Upload progress fills the first fifth of the bar, e.g. 60 becomes
                            // 12.
                            progress = (it.progress * 0.2).toInt()
                            callback.onProgress(progress)
                        }

                        it.state == ProcessState.ERROR -> {
                            // An upload error is reported, but the item is not finished, so the
                            // filter keeps the task from starting.
                            callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                        }
                    }

                }
                .filter { it.isFinish }
                .flatMap {
                    // docUrl is read when the flatMap runs, so it only holds the uploaded address
                    // once the Complete item has been seen in doOnNext; items emitted before
                    // completion are filtered out above.
                    getTranslateTexterResult(TranslateTexterResult(content = inputContent, urlFile = docUrl, source, target))
                }.flatMap {
                    taskIdResult = it
                    // The answer's strTaskId is asserted non-null and polled through
                    // taskProcessOf.
                    getTaskResultTransTextOfOner(TaskId(it.strTaskId!!))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is TaskProcess.Progress -> {
                            // A Progress item is offset by the upload's share.
                            callback.onProgress(progress + it.progress)
                        }

                        is TaskProcess.Falilure -> {
                            callback.onTaskProcessFailure(it.message)
                        }

                        is TaskProcess.Succeess -> {
                            callback.onProgress(100)
                            // Progress 100 comes before the result.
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
     * 上传音频文件并转译
     * @param audioFile mp3格式的音频
     */
    fun voice2Text(audioFile: File, callback: RequestCallback) {
        // Speech to text: the audio is uploaded as MP3, the "voice-to-text" task starts with
        // docUrl as audio_url, and taskProcessOf delivers the text to onTaskProcessResult.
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
                    when {
                        it.isFinish -> {
                            docUrl = it.url
                        }
                        it.state == ProcessState.UPLOADING -> {
                            progress = (it.progress * 0.2).toInt()
                            callback.onProgress(progress)
                        }

                        it.state == ProcessState.ERROR -> {
                            callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                        }
                    }

                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // docUrl is read when the item arrives, after doOnNext has handled that item.
                    getTaskVoice2Text(TaskId4VoiceResult(content = docUrl))
                }
                .flatMap {
                    taskIdResult = it

                    // The task id of the answer is polled for the text.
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
        // Lip sync: the picture or video is reused from the cache or uploaded with fileType, the
        // audio is uploaded as MP3, the "wav-to-lip" task starts with both URLs, speed and
        // watermark, and taskProcessOf delivers the result.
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
        pics = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isPicSimilarity = false
        // 与缓存图片相似度超过0.9时复用已上传的地址
        label@ for (i in 0 until (pics?.size ?: 0)) {
            val itemBitmap1 = BitmapUtil.getBitmap(pics!![i].bitmap)!!
            // The input file is decoded again on every iteration; a file that cannot be decoded
            // as a bitmap, such as a video, ends the search and is uploaded.
            val itemBitmap2 = BitmapFactory.decodeFile(picOrVideoFile.absolutePath) ?: break@label

            val similarity = BitmapUtil.similarity(itemBitmap1, itemBitmap2)
            if (similarity > 0.9) {
                docUrl = pics!![i].imageUrl
                isPicSimilarity = true
                break@label
            }
        }

        // A similar cached picture is reused only when checkIfUrlExists confirms its URL.
        val value = if (isPicSimilarity) {
            BitmapUtil.checkIfUrlExists(docUrl)
        } else {
            false
        }

        try {
            // When the similar cached image's URL still resolves, the source upload is skipped and
            // a placeholder item stands in for it, so the audio upload and the later steps run
            // once with the cached address.
            val observable = if (value) {
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(UploadFileProgressInfo())
                    emitter.onComplete()
                }
            } else {
                uploadObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        when {
                            it.isFinish -> {
                                docUrl = it.url
                                // After a successful upload the image and its URL are appended to
                                // the cached list (a video, which decodes to no bitmap, is not)
                                // and the whole list is written back under TEXT_TO_BITMAP_LIST, so
                                // later calls can reuse the address.
                                BitmapFactory.decodeFile(picOrVideoFile.absolutePath)?.let { picture ->
                                    picLast = PicUploadEntity(BitmapUtil.getBytes(picture), docUrl)
                                    pics?.add(picLast!!)
                                }
                                EffectSpUtils.putObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    pics
                                )
                            }
                            it.state == ProcessState.UPLOADING -> {
                                // The first upload fills progress * 0.2, e.g. 100 gives 20.
                                progress = (it.progress * 0.2).toInt()
                                callback.onProgress(progress)
                            }

                            it.state == ProcessState.ERROR -> {
                                callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                            }
                        }

                    }
            }
            observable
                .observeOn(Schedulers.io())
                .flatMap {
                    // The audio upload follows the picture or video step on io.
                    uploadFileRepository.uploadFile(audioFile, FileType.MP3)
                }
                .doOnNext {
                    when {
                        it.isFinish -> {
                            ttsSpeechLink = it.url
                        }
                        it.state == ProcessState.UPLOADING -> {
                            // Audio progress adds its own fifth on top, e.g. the first upload at
                            // 20 and the audio at 50 report 30.
                            callback.onProgress(progress + (it.progress * 0.2).toInt())
                        }

                        it.state == ProcessState.ERROR -> {
                            callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                        }
                    }
                }
                .flatMap {
                    // The task uses the reused or uploaded docUrl and the audio link.
                    getTaskWav2lip(docUrl, ttsSpeechLink, speed, watermark)
                }
                .flatMap {
                    taskIdResult = it
                    // The task id of the answer is polled through taskProcessOf.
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
        // File overload: the result of the request is passed as it is to onSuccess; CustomTMessage
        // errors report their own message, ResultNull and TokenNull the module's fixed messages.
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
                    // The exception type picks the failure text.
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

    /**
     * File overload: the answer's taskId is stored, bRRMode records whether it is active at that
     * moment, onTaskProcessInfo reports 50, and the answer's toString is delivered only when the
     * id is non-empty and was active.
     */
    fun photoClearAsync(image: File, callback: RequestCallback) {
        var strTaskId = ""
        var bRRMode = false
        val taskObservable = imageEffectRepository.photoClearAsync(image)
        lateinit var taskIdResult: TaskIdResult
        try {
            taskObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { result ->
                    //关系，是否走任务方式
                    taskIdResult = result
                    strTaskId = taskIdResult.taskId
                    // The state is read once, when the answer arrives, so a later cancelTask does
                    // not change this call's delivery decision.
                    bRRMode = getReqTaskIdState(strTaskId)
                    // Progress 50 is reported from the io thread, inside the flatMap.
                    callback.onTaskProcessInfo("onProcess", 50, false)
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // 通知回调数据处理
                    if (!strTaskId.isEmpty() && bRRMode) {
                        // Only a non-empty id that was active gets the result string.
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    // 部分异常回调处理
                    val msg = throwable.message
                    if (msg != null) {
                        // Failures are reported before an id is known, or while it is active, with
                        // a "PhotoClear ErrMsg" prefix.
                        if (strTaskId.isEmpty() || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(callbackExceptionDo("PhotoClear ErrMsg: $msg"))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * Same flow as the file overload of photoClearAsync, for coloring, with a "PhotoColoring
     * ErrMsg" prefix on failures.
     */
    fun photoColoringAsync(image: File, callback: RequestCallback) {
        var strTaskId = ""
        var bRRMode = false
        val taskObservable = imageEffectRepository.photoColoringAsync(image)
        lateinit var taskIdResult: TaskIdResult
        try {
            taskObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { result ->
                    //关系，是否走任务方式
                    taskIdResult = result
                    strTaskId = taskIdResult.taskId
                    // The active state is captured when the answer arrives.
                    bRRMode = getReqTaskIdState(strTaskId)
                    callback.onTaskProcessInfo("onProcess", 50, false)
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // 通知回调数据处理
                    if (!strTaskId.isEmpty() && bRRMode) {
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    // 部分异常回调处理
                    val msg = throwable.message
                    if (msg != null) {
                        if (strTaskId.isEmpty() || getReqTaskIdState(strTaskId)) {
                            callback.onTaskProcessFailure(callbackExceptionDo("PhotoColoring ErrMsg: $msg"))
                        }
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null && (strTaskId.isEmpty() || getReqTaskIdState(strTaskId))) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }

    /**
     * reading
     */
    fun text2Voice(
        text: String,
        speed: Float,
        pitch: Float,
        volume: Float,
        txtFile: File,
        changeLanguage: String,
        type: String,
        callback: RequestCallback
    ) {
        // Text to speech with speed, pitch and volume: the text file is uploaded as TXT, the
        // strKey of its items is passed as the file key, and the TaskIdResult's toString is
        // delivered.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId,
                -mDiff,
                mStrProductInfo
            )
        }

        var strFileKey = ""
        var bRRMode = false
        // 1,文件上传
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        lateinit var taskIdResult: TaskIdResult
        try {
            uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 设置进程处理进度信息
                .doOnNext { info ->
                    strFileKey = info.strKey
                    // onTaskProcessInfo with 4 is sent once, on the first upload item.
                    if (!bRRMode) {
                        bRRMode = true
                        callback.onTaskProcessInfo("onProcess", 4, false)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // strFileKey holds the key of the item just handled.
                    imageEffectRepository.text2Voice(
                        text,
                        speed,
                        pitch,
                        volume,
                        strFileKey,
                        changeLanguage,
                        type
                    )
                }
                .flatMap { result ->
                    taskIdResult = result
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (bRRMode) {
                        // bRRMode is true once any upload item arrived, so success needs at least
                        // one.
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    val msg = throwable.message
                    if (msg != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(msg))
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
     * Same as the longer text2Voice overload without pitch and volume.
     */
    fun text2Voice(
        text: String,
        speed: Float,
        txtFile: File,
        callback: RequestCallback,
        changeLanguage: String,
        type: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId,
                -mDiff,
                mStrProductInfo
            )
        }
        var strFileKey = ""
        var bRRMode = false
        // 1,文件上传
        val uploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        lateinit var taskIdResult: TaskIdResult
        try {
            uploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 设置进程处理进度信息
                .doOnNext { info ->
                    strFileKey = info.strKey
                    if (!bRRMode) {
                        bRRMode = true
                        callback.onTaskProcessInfo("onProcess", 4, false)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The request receives the text, speed, file key, language and type.
                    imageEffectRepository.text2Voice(
                        text,
                        speed,
                        strFileKey,
                        changeLanguage,
                        type
                    )
                }
                .flatMap { result ->
                    taskIdResult = result
                    Observable.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (bRRMode) {
                        // Delivered only after at least one upload item arrived.
                        callback.onTaskProcessSuccess(result.toString())
                    }
                }, { throwable ->
                    val msg = throwable.message
                    if (msg != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(msg))
                    }
                })
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }
    }


    // Parse and host-resolution failures are shown as a poor-network hint; other messages pass through.
    internal fun callbackExceptionDo(s: String): String {
        // e.g. "Expected BEGIN_OBJECT but was STRING" gets the hint, while "timeout" is returned
        // unchanged.
        return if (s.contains("BEGIN_OBJECT") || s.contains("Unable to resolve host"))
            "\u5f53\u524d\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u64cd\u4f5c"
        else
            s
    }

    // A result is only usable when it is a non-empty http(s) link.
    internal fun checkResultUrl(url: String): Boolean {
        return url.isNotEmpty() && url.startsWith("http")
    }

    /**
     * Chooses the repository call for dynamicType, passing bgImgPath first and resultFilePath
     * second; the when is an expression body, so its four branches cover every DynamicType value.
     */
    fun getDynamicType(
        resultFilePath: String,
        bgImgPath: String,
        dynamicType: DynamicType
    ) = when (dynamicType) {
        DynamicType.DynamicPhoto -> {
            // Each branch returns what its repository call returns.
            imageEffectRepository.dynamicPhoto(bgImgPath, resultFilePath)
        }
        DynamicType.Ants -> {
            imageEffectRepository.ants(bgImgPath, resultFilePath)
        }
        DynamicType.OnlyYou -> {
            imageEffectRepository.onlyYou(bgImgPath, resultFilePath)
        }
        DynamicType.AiEyes -> {
            imageEffectRepository.aiEyes(bgImgPath, resultFilePath)
        }
    }


    // Rounds a numeric string half-up to two decimals; an empty string gives 0.
    private fun formatTwo(str: String): Float {
        // e.g. "1.3333333" gives 1.33 and "1.775" gives 1.78; a string that is not a number throws
        // NumberFormatException.
        return if (TextUtils.isEmpty(str)) 0f
        else BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    /**
     * Maps the listed types to SIGN_TYPE entries by position, 0 through 28 in the order written;
     * every other type, e.g. Seal, is resolved by DewatermarkRepository.
     */
    internal fun getArtSignalType(artSignalType: ArtSignalType): String = when (artSignalType) {
        ArtSignalType.TRANS_THREE -> SIGN_TYPE[0]
        ArtSignalType.COLOR_GROWTH -> SIGN_TYPE[1]
        ArtSignalType.REPLACE_SIZE -> SIGN_TYPE[2]
        ArtSignalType.MOSAIC_DEV -> SIGN_TYPE[3]
        ArtSignalType.PUZZLE -> SIGN_TYPE[4]
        ArtSignalType.BREAK_VIDEO -> SIGN_TYPE[5]
        ArtSignalType.GRID_DEFORM -> SIGN_TYPE[6]
        ArtSignalType.FRAMES_EDIT -> SIGN_TYPE[7]
        ArtSignalType.TRACK_ONE -> SIGN_TYPE[8]
        ArtSignalType.TRACK_TWO -> SIGN_TYPE[9]
        ArtSignalType.IMITATION_CLOUD -> SIGN_TYPE[10]
        ArtSignalType.KEY_FRAME -> SIGN_TYPE[11]
        ArtSignalType.SUPER_SLOW -> SIGN_TYPE[12]
        ArtSignalType.VIDEO_STYLISH -> SIGN_TYPE[13]
        ArtSignalType.FACE_GLIT_OPT -> SIGN_TYPE[14]
        ArtSignalType.EXPRESSION_VIDEO -> SIGN_TYPE[15]
        ArtSignalType.STYLIZED_VIDEO -> SIGN_TYPE[16]
        ArtSignalType.EYE_BLINK_VIDEO -> SIGN_TYPE[17]
        ArtSignalType.MOUTH_RED_VIDEO -> SIGN_TYPE[18]
        ArtSignalType.EYE_REPLACE_VIDEO -> SIGN_TYPE[19]
        ArtSignalType.CHEEK_FULL_VIDEO -> SIGN_TYPE[20]
        ArtSignalType.EAR_FULL_VIDEO -> SIGN_TYPE[21]
        ArtSignalType.EYE_SMALLER_VIDEO -> SIGN_TYPE[22]
        ArtSignalType.CHEEK_SMALLER_VIDEO -> SIGN_TYPE[23]
        ArtSignalType.LONGER_FACE_VIDEO -> SIGN_TYPE[24]
        ArtSignalType.JAW_SHORTER_VIDEO -> SIGN_TYPE[25]
        ArtSignalType.JAW_NARROW_VIDEO -> SIGN_TYPE[26]
        ArtSignalType.WRINKLES_LIGHT_VIDEO -> SIGN_TYPE[27]
        ArtSignalType.BEAUTIFY_SKIN_VIDEO -> SIGN_TYPE[28]
        // the signature styles go by the repository's table
        else -> DewatermarkRepository.getArtSignalType(artSignalType)
    }


    /**
     * 得到这组图片的中最小的一张图片的索引
     */
    private fun getMinSizeOfBitmap(list: List<Bitmap>): Int {
        // An empty list has no index to return.
        if (list.isEmpty()) {
            return -1
        }
        var minSizeBitmap = list[0]
        var index = 0
        // Ratios are rounded to two decimals before comparison, e.g. 1080x1920 and 540x960 both
        // give 0.56, while 1000x1000 gives 1.0 and makes the result -1.
        val scaleFirst = formatTwo((list[0].width.toFloat() / list[0].height.toFloat()).toString())
        list.forEachIndexed { listIndex, bitmap ->
            if (listIndex == 0) {
                return@forEachIndexed
            }
            //判断所有图片的比例是否相同
            val scale = formatTwo((bitmap.width.toFloat() / bitmap.height.toFloat()).toString())
            // Any picture whose ratio differs from the first one makes the whole list unusable.
            if (scale != scaleFirst) {
                // return -1 leaves getMinSizeOfBitmap itself from inside forEachIndexed, since
                // that lambda is inlined.
                return -1
            }
            // Only width decides; equal widths keep the earlier index.
            if (bitmap.width < minSizeBitmap.width) {
                minSizeBitmap = bitmap
                index = listIndex
            }
        }

        return index
    }

    /**
     * 把List集合中的所有图片变成相同大小
     */
    private fun getSameSizeBitmap(list: List<Bitmap>): List<Bitmap> {
        // An empty list is returned as it is.
        if (list.isEmpty()) {
            return list
        }
        val sameSizeBitmapList = mutableListOf<Bitmap>()
        val index = getMinSizeOfBitmap(list)
        // Different ratios leave the list unscaled.
        if (index == -1) {
            return list
        }
        val minWidth = list[index].width
        val minHeight = list[index].height
        // Every bitmap, the smallest included, is passed to zoomTargetSizeImg with the smallest
        // one's width and height.
        list.forEach { bitmap ->
            sameSizeBitmapList.add(
                BitmapUtil.zoomTargetSizeImg(
                    bitmap,
                    minWidth,
                    minHeight
                )
            )
        }
        return sameSizeBitmapList
    }

    /**
     * 任务 id 为空时返回错误信息
     */
    internal fun getTaskIdResultException(errorShow: String, errorHide: String): String {
        // e.g. ("", "x") gives "x" and ("a", "x") gives "a".
        return if (errorShow.isEmpty()) errorHide else errorShow
    }


    /**
     * The oilPainting helpers and those that follow are adapters that call the given function with
     * its argument; the ObservableSource ones cast the result so it can serve as a flatMap step,
     * and the others ignore it.
     */
    fun oilPaintingLambda313(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun oilPaintingLambda314(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun oilPaintingLambda315(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Emits a single default UploadFileProgressInfo into the emitter.
     */
    fun oldPicPaintLambda210(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun oldPicPaintLambda211(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun oldPicPaintLambda212(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun oldPicPaintLambda213(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun oldPicPaintLambda214(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun oldPicPaintLambda215(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Calls the function for its effect only.
     */
    fun overexposureRepairLambda249(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun overexposureRepairLambda250(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Casts the function's result so it can be used as a flatMap step.
     */
    fun photoClearAsyncLambda137(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoClearAsyncLambda138(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda139(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda141(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoClearAsyncLambda142(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda143(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Same adapters for photoColoringAsync.
     */
    fun photoColoringAsyncLambda127(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoColoringAsyncLambda128(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda129(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda131(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoColoringAsyncLambda132(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda133(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Calls the function for its effect only.
     */
    fun pictureDefoggingLambda252(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun pictureDefoggingLambda253(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Emits a single default UploadFileProgressInfo into the emitter.
     */
    fun portraitSegmentationLambda406(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun portraitSegmentationLambda407(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun portraitSegmentationLambda408(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun portraitSegmentationLambda409(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun portraitSegmentationLambda410(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun portraitSegmentationLambda411(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Adapters for replaceFaceOfMultiface: two effect-only calls, a predicate, two flatMap casts
     * and two more effect-only calls.
     */
    fun replaceFaceOfMultifaceLambda182(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfMultifaceLambda183(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Casts to Boolean so the function can act as a filter predicate; a null result throws.
     */
    fun replaceFaceOfMultifaceLambda184(tmp0: (Any?) -> Any?, o: Any?): Boolean =
        tmp0.invoke(o) as Boolean

    fun replaceFaceOfMultifaceLambda185(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfMultifaceLambda186(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfMultifaceLambda187(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfMultifaceLambda188(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Emits a single default UploadFileProgressInfo into the emitter.
     */
    fun replaceFaceOfRoopLambda163(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun replaceFaceOfRoopLambda164(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopLambda165(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopLambda166(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopLambda167(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopLambda168(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Same single-item emitter for replaceFaceOfRoopMultip.
     */
    fun replaceFaceOfRoopMultipLambda172(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun replaceFaceOfRoopMultipLambda173(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopMultipLambda174(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopMultipLambda175(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopMultipLambda176(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopMultipLambda177(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Same single-item emitter for resolutionChange.
     */
    fun resolutionChangeLambda220(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun resolutionChangeLambda221(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }


    /**
     * Returns the function's result as ObservableSource so it can serve as a flat-mapping step; the
     * function must return a ObservableSource for every input.
     */
    @JvmStatic
    fun resolutionChangeLambda222(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        // The cast is unchecked on the generic argument only; a non-ObservableSource result, including
        // null, throws ClassCastException or NullPointerException here rather than inside the
        // chain.
        return tmp0.invoke(p1) as ObservableSource<*>

    }

    /**
     * Same cast as resolutionChangeLambda222.
     */
    @JvmStatic
    fun resolutionChangeLambda223(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun resolutionChangeLambda224(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    @JvmStatic
    fun resolutionChangeLambda225(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    // Emits an empty progress info so the chain starts.
    @JvmStatic
    fun simSwapLambda154(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()


        emitter.onNext(fileProgressInfo)
    }

    /**
     * Calls the function for its effect only.
     */
    @JvmStatic
    fun simSwapLambda155(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun simSwapLambda156(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>

    }

    @JvmStatic
    fun simSwapLambda157(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun simSwapLambda158(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    @JvmStatic
    fun simSwapLambda159(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }



    /**
     * Adapters for spleeter, in the same pattern: effect-only calls and flatMap casts.
     */
    @JvmStatic
    fun spleeterLambda24(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun spleeterLambda25(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>



    }

    @JvmStatic
    fun spleeterLambda26(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>



    }

    @JvmStatic
    fun spleeterLambda27(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun spleeterLambda28(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    /**
     * Casts the function's result so it can be used as a flatMap step.
     */
    @JvmStatic
    fun telecaterWav2lipLambda20(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun telecaterWav2lipLambda21(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun telecaterWav2lipLambda22(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }


    /**
     * Adapters for text2Video in the same pattern.
     */
    @JvmStatic
    fun text2VideoLambda54(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VideoLambda55(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>



    }

    @JvmStatic
    fun text2VideoLambda56(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VideoLambda57(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VideoLambda58(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    /**
     * Adapters for text2Voice; the numbered groups follow the same effect, cast, cast, effect,
     * effect pattern.
     */
    @JvmStatic
    fun text2VoiceLambda36(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun text2VoiceLambda37(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VoiceLambda38(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VoiceLambda39(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VoiceLambda40(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)
    }

    /**
     * Second group of text2Voice adapters.
     */
    @JvmStatic
    fun text2VoiceLambda42(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun text2VoiceLambda43(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VoiceLambda44(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VoiceLambda45(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VoiceLambda46(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    /**
     * Third group of text2Voice adapters.
     */
    @JvmStatic
    fun text2VoiceLambda48(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun text2VoiceLambda49(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VoiceLambda50(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun text2VoiceLambda51(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VoiceLambda52(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }


    // Emits an empty progress info so the chain starts.
    @JvmStatic
    fun textToImageLambda342(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()


        emitter.onNext(fileProgressInfo)
    }

    /**
     * Calls the function for its effect only.
     */
    @JvmStatic
    fun textToImageLambda343(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun textToImageLambda344(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>
    }

    @JvmStatic
    fun textToImageLambda345(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun textToImageLambda346(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun textToImageLambda347(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun textToImageLambda349(tmp0: (Any?) -> Any?, p1: Any?): ObservableSource<*> {
        return tmp0.invoke(p1) as ObservableSource<*>


    }

    @JvmStatic
    fun textToImageLambda350(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun textToImageLambda351(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    /**
     * Adapters for transTextOfBaidu that call the function for its effect only.
     */
    @JvmStatic
    fun transTextOfBaiduLambda431(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun transTextOfBaiduLambda432(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun transTextOfBaiduLambda433(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    /**
     * 初始化模块
     */
    fun initialize(context: Context, strDeviceId: String, strProductInfo: String,backStageUrl:String,productId:String,version:String,credits:String,channel:String) {
        // Stores the header values in Const, then the context, device id and product info, and
        // finally runs init, which builds the repositories.
        com.module.imageeffect.appconfig.Const.backstageUrl=backStageUrl
        com.module.imageeffect.appconfig.Const.productId=productId
        com.module.imageeffect.appconfig.Const.projectVersion=version
        com.module.imageeffect.appconfig.Const.projectCredits=credits
        com.module.imageeffect.appconfig.Const.projectChannel=channel
        // Set before init so methods that read the cache or create repositories on demand have
        // what they need.
        this.context=context
        this.mStrDeviceId=strDeviceId
        this.mStrProductInfo=strProductInfo
        // init receives the same values again as arguments.
        init(context,strDeviceId,strProductInfo)
    }

    /**
     * 设置产品号等参数
     */
    fun setComHeadParams(backStageUrl:String,productId:String,version:String,credits:String,channel:String) {
        // Same header values as initialize, without touching the context or the repositories.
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
        // Stores the user id, token and name in Const for the requests that read them.
        com.module.imageeffect.appconfig.Const.userId=uid
        com.module.imageeffect.appconfig.Const.userToken=userToken
        com.module.imageeffect.appconfig.Const.userName=userName
    }

    /**
     * Releases what DraftManager set up in init.
     */
    fun release(){
        DraftManager.INSTANCE.release()
    }

    /**
     * Starts the original-image upload of the watermark-removal flow under a new random task id
     * and returns that id at once; the upload outcome arrives through the callback.
     */
    fun UpLoadOriginImg(imgFile: File, callback: DewaterMarkRequestCallback): String {
        // A random UUID string keeps ids distinct across calls.
        val req_taskId: String = UUID.randomUUID().toString()
        try {
            deWaterRequestProcess!!.sendUpLoadImgRequest(
                imgFile,
                callback,
                true,
                req_taskId
            )
        } catch (e: FileNotFoundException) {
            // A missing file reports -1002, any other exception -1000, both with the origin flag
            // true.
            callback.onUpLoadFileFailure(true, -1002, e.message.toString())
        } catch (e: Exception) {
            callback.onUpLoadFileFailure(true, -1000, e.message.toString())
        }
        return req_taskId
    }

    /**
     * Mask counterpart: reuses requestTaskId so the mask joins the original's task, or makes a new
     * id when it is empty; failures report with the origin flag false.
     */
    fun UpLoadMaskImg(
        imgFile: File,
        callback: DewaterMarkRequestCallback,
        requestTaskId: String
    ): String {
        var req_taskId = requestTaskId
        // An empty or null id gets a fresh random one.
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
        // Delegates with EngineType.ROOP and passes templateId in the loadTime position.
        replaceFaceOfRoop(
            mBitmap,
            templateVideoUrl,
            EngineType.ROOP,
            watermark,
            templateId,
            callback
        )
    }




    /**
     * Delegates with style 0.
     */
    fun aiPaintingForParm(bitmap: Bitmap?, param_extra: String,watermark:String,
                          callback: RequestCallback) {
        aiPaintingForParm(bitmap, param_extra, 0,watermark,callback)
    }

    /**
     * Synchronized on the object, like the two methods below, so these three do not interleave.
     */
    @Synchronized
    fun addRequestTaskId(strTaskId: String) {
        mMapTaskState[strTaskId] = true
    }

    /**
     * Removes the id; getReqTaskIdState then returns false for it.
     */
    @Synchronized
    fun removeFinishedReqTaskId(strTaskId: String) {
        mMapTaskState.remove(strTaskId)
    }

    /**
     * Returns the stored flag, or false for ids never added or already removed.
     */
    @Synchronized
    fun getReqTaskIdState(strTaskId: String): Boolean {
        return if (mMapTaskState.containsKey(strTaskId)) {
            mMapTaskState[strTaskId]!!
        } else {
            false
        }
    }

    /**
     * Removing the id silences the gated callbacks; it does not dispose requests already in
     * flight.
     */
    fun cancelTask(requestTaskId: String){
        removeFinishedReqTaskId(requestTaskId)
    }

    /**
     * Works on the watermark-removal map, not mMapTaskState.
     */
    fun cancelDewaterMark(requestTaskId:String){
        deWaterRequestProcess.removeFinishedReqTaskId(requestTaskId)
    }

    /**
     * Setup from a map: android_id and productinfo must be Strings and time_diff a Long, or the
     * casts throw. It sets filePath to the external file directory, mDiff and context directly,
     * configures logging, and for realTimeChange 1 warms up the service; no repository is created
     * here.
     */
    fun doInit(
        baseInfo: HashMap<String, Any>,
        realTimeChange: Int,
        context: Context,
        callback: RequestCallback,
        devClientMode: Boolean = false
    ) {
        // A missing key gives null, which cannot be cast to String and throws.
        this.mStrDeviceId = baseInfo["android_id"] as String
        this.mStrProductInfo = baseInfo["productinfo"] as String
        // Temp files go to the external file directory on this path.
        this.filePath = FileDataManager.getExternalFileDir(context)
        this.mDiff = baseInfo["time_diff"] as Long
        this.context = context

        // devClientMode true enables logging at VERBOSE; false disables it and sets the level to
        // INFO.
        val setting = LogSettings().apply {
            isEnable = devClientMode
            isDebug = devClientMode
            level = if(devClientMode) Log.VERBOSE else Log.INFO
            globalTag = "MYLOG"
        }
        LogManager.init(setting)

        // Only 1 starts the warm-up; any other value does nothing more.
        when (realTimeChange) {
            // 在建议使用之前先调用合成服务的预调用接口，内部会自动链接到服务上
            1 -> WarmUpApi.commitService(context, baseInfo,warmUpCallback = object : WarmCallback{
                override fun onTaskProcessSuccess(status: String, msg: String) {
                    // Only the message "登录成功" becomes success "ok"; other successes are ignored.
                    if(msg == "登录成功"){
                        callback.onTaskProcessSuccess("ok")
                    }

                }

                // Warm-up failures are passed through unchanged.
                override fun onTaskProcessFailure(error: String) {
                    callback.onTaskProcessFailure(error)
                }

                override fun onTaskProcessProgressUpdate(progress: Int) {

                }
            })
        }
    }

    /**
     * Writes the flag without the synchronization of the public accessors.
     */
    private fun setTaskIdState(strTaskId: String, state: Boolean) {
        mMapTaskState[strTaskId] = state
    }

    /**
     * Replaces faces in several templates: the picture sized to 1920 is reused from the cache or
     * uploaded, KoalasApi.replaceFaceOfRoopMultip is called with the URL, the joined template
     * string, watermark, face count and the enhance and sharpen flags, Gson parses the JSON answer
     * into a TaskIdResult, the id is marked active, and onTaskProcessSuccess receives it.
     */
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
        val mInputBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        val tempFile: File = BitmapUtil.bitmapToFile(mInputBitmap!!, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var strUrlCache = ""
        // The template list is turned into one string with "," as the separator argument.
        val strTemplate = EffectInterUtils.getPics(templateUrlList, ",")
        var strReqTaskId = ""
        var isUploaded = false

        val uploadObservable: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(tempFile, FileType.Photo)

        lateinit var taskIdResult: TaskIdResult

        var mPicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picEntity : PicUploadEntity? = null
        mPicList = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?
        var isExists = false

        // 查找已上传过的相似图片，复用其地址
        for (picUpload in mPicList.orEmpty()) {
            // Strictly above 0.9 counts as the same picture.
            val comparismResult = BitmapUtil.compareEntityBitmap(picUpload, mInputBitmap)
            if (comparismResult>0.9) {
                strUrlCache = picUpload.imageUrl
                isExists = true
                break
            }
        }

        // A match is only reused when checkIfUrlExists confirms its URL.
        isExists = if(isExists) BitmapUtil.checkIfUrlExists(strUrlCache) else false

        try {
            uploadObservable
                .run {
                    // The reuse branch emits Unit once and completes.
                    if(isExists){
                        Observable.create<Any> { emitter ->
                            emitter.onNext(Unit)
                            emitter.onComplete()
                        }
                    }else{
                        subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                // PROGRESS reports progress * 100 as a float; ERROR throws, which
                                // the error handler reports; any other state is taken as
                                // completion with a URL.
                                when (it.state) {
                                    UploadState.State.PROGRESS -> {
                                        EffectInterUtils.callbackProgressUpdate(it.progress * 100f, true, false, callback)
                                    }
                                    // The exception thrown here ends the chain in the error
                                    // handler.
                                    UploadState.State.ERROR -> throw Exception("上传文件失败")
                                    else -> {
                                        // Completion reports 98 and saves the cache with the sized
                                        // picture.
                                        strUrlCache = it.url
                                        EffectInterUtils.callbackProgressUpdate(98f, true, false, callback)

                                        picEntity  = PicUploadEntity(BitmapUtil.getBytes(mInputBitmap), it.url)
                                        mPicList?.add(picEntity!!)

                                        EffectSpUtils.putObject(
                                            context!!,
                                            TEXT_TO_BITMAP_LIST,
                                            mPicList
                                        )
                                        // Marks that the caller has already seen upload progress.
                                        isUploaded = true
                                    }
                                }
                            }
                    }
                }
                .observeOn(Schedulers.io())
                .filter { strUrlCache.isNotEmpty() }
                .map {
                    // The filter above already drops empty URLs; this throw is a second guard.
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
                    // The answer is JSON, which Gson parses into a TaskIdResult.
                    taskIdResult = Gson().fromJson(
                        it,
                        TaskIdResult::class.java
                    )
                    // 99 marks the task as created.
                    EffectInterUtils.callbackProgressUpdate(99f, false, true, callback)
                    strReqTaskId = taskIdResult.taskId
                    // Marking the id active lets the error gate report failures after the task
                    // exists.
                    setTaskIdState(strReqTaskId, true)
                    taskIdResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A reused URL reported no progress, so 100 is sent here; after a new upload
                    // the last value stays 99.
                    if (!isUploaded) {
                        EffectInterUtils.callbackProgressUpdate(100f, true, false, callback)
                    }
                    callback.onTaskProcessSuccess(strReqTaskId)
                }, {
                    // A throwable without a message gets a fixed placeholder text.
                    val errorMsg = callbackExceptionDo(it.message ?: "satGetNull")
                    // Errors are reported before an id exists, or while it is active.
                    if (strReqTaskId.isEmpty() || getReqTaskIdState(strTaskId = strReqTaskId))
                        callback.onTaskProcessFailure(errorMsg)
                })
        } catch (e: Exception) { e.message?.let {
            if (strReqTaskId.isEmpty() || getReqTaskIdState(strTaskId = strReqTaskId))
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * Upscales a bitmap of at most 2048x2048 pixels in area: the bitmap is written as it is,
     * reused from the cache or uploaded, and AuthenticationRequest.resolutionChange starts the
     * task whose id goes to onTaskProcessSuccess.
     */
    fun resolutionChange(
        mBitmap: Bitmap,
        resolute: Float,
        callback: RequestCallback,
        face_enhance: ResoluteValue,
        watermark: String
    ) {
        // The limit is on the pixel count, 4,194,304: e.g. 3000x1500 = 4,500,000 is refused, while
        // 4096x1024 = 4,194,304 passes.
        if(mBitmap.width  * mBitmap.height > 2048 * 2048){
            callback.onTaskProcessFailure("分辨率放大适用于2048×2048像素以下")
            return
        }

        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // Written without judgeBitmap, so the file keeps the bitmap's size.
        val tempFile: File = BitmapUtil.bitmapToFile(mBitmap, filePath, "temp.jpg")
            ?: run {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }


        var strUrlCache: String? = ""
        var isUploaded = false

        val uploadObservable: Observable<UploadFileProgressInfo> = uploadFileRepository.uploadFile(tempFile, FileType.Photo)
        lateinit var taskIdResult: TaskIdResult
        var mPicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picEntity : PicUploadEntity? = null

        mPicList = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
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
                    // The reuse branch emits Unit once and completes.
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
                                        EffectInterUtils.callbackProgressUpdate(it.progress * 100f, true, false, callback)
                                    }
                                    UploadState.State.ERROR -> throw Exception("上传文件失败")
                                    else -> {
                                        strUrlCache = it.url
                                        EffectInterUtils.callbackProgressUpdate(98f, true, false, callback)

                                        picEntity  = PicUploadEntity(BitmapUtil.getBytes(mBitmap), it.url)
                                        mPicList?.add(picEntity!!)

                                        EffectSpUtils.putObject(
                                            context!!,
                                            TEXT_TO_BITMAP_LIST,
                                            mPicList
                                        )
                                        isUploaded = true
                                    }
                                }
                            }
                    }
                }
                .observeOn(Schedulers.io())
                .map {
                    // strUrlCache is nullable; null throws here and reaches the error handler.
                    val strInput = strUrlCache ?: throw Exception("出参异常")

                    // The request is made inside map on io and returns JSON.
                    AuthenticationRequest.resolutionChange(
                        strInput = strInput,
                        watermark = watermark,
                        resolute = resolute,
                        face_enhance = face_enhance
                    )
                }
                .map {
                    // Gson parses the JSON into a TaskIdResult.
                    taskIdResult = Gson().fromJson(
                        it,
                        TaskIdResult::class.java
                    )
                    taskIdResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress 100 is sent only when no upload progress was shown.
                    if (!isUploaded) {
                        EffectInterUtils.callbackProgressUpdate(100f, true, false, callback)
                    }
                    // Only the task id is delivered.
                    callback.onTaskProcessSuccess(it.taskId)
                }, {
                    callback.onTaskProcessFailure(callbackExceptionDo(it.message ?: "satGetNull"))
                })
        } catch (e: Exception) { e.message?.let {
            callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    // ---- The steps of faceReplacement and faceStyleTransfer ----

    /** 图片已上传过：不再上传，直接进入下一步 */
    private val faceReplacementFistStep1 = ObservableOnSubscribe<UploadFileProgressInfo> { emitter ->
        emitter.onNext(UploadFileProgressInfo(progress = 100, state = ProcessState.UPLOAD_COMPLETE))
        // Completes right after the single item, so the flatMap steps downstream run once.
        emitter.onComplete()
    }

    /**
     * The same instance serves faceStyleTransfer.
     */
    private val faceStyleTransferFistStep1 = faceReplacementFistStep1

    /**
     * 一张图上传中：报告进度；上传完成后记下地址，并把图片与地址加入缓存列表
     */
    private fun faceReplacementFistStep2(
        imageUrl: Ref.ObjectRef<String>,
        picUploadEntity: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        cacheList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        isCallbackDone: Ref.BooleanRef,
        callback: RequestCallback
    ) = Consumer<UploadFileProgressInfo> { info ->
        if (!isCallbackDone.element) {
            // Upload progress maps to the first half, e.g. 60 reports 30; once isCallbackDone is
            // true no more progress is sent.
            callback.onProgress(info.progress / 2)
        }
        // The finished item with a URL updates imageUrl and appends to the shared list; saving
        // happens later in faceReplacementResultStep5.
        if (info.isFinish && info.url.isNotEmpty()) {
            imageUrl.element = info.url
            val entity = PicUploadEntity(BitmapUtil.getBytes(bitmap), info.url)
            picUploadEntity.element = entity
            cacheList.element?.add(entity)
        }
    }

    /**
     * The same consumer used for faceStyleTransfer's single upload.
     */
    private fun faceStyleTransferFistStep2(
        imageUrl: Ref.ObjectRef<String>,
        picUploadEntity: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        cacheList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        isCallbackDone: Ref.BooleanRef,
        callback: RequestCallback
    ) = faceReplacementFistStep2(imageUrl, picUploadEntity, bitmap, cacheList, isCallbackDone, callback)

    /**
     * The same consumer applied to the second picture, with the second URL holder and the second
     * bitmap.
     */
    private fun faceReplacementResultStep2(
        imageUrl: Ref.ObjectRef<String>,
        picUploadEntity: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        cacheList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        isCallbackDone: Ref.BooleanRef,
        callback: RequestCallback
    ) = faceReplacementFistStep2(imageUrl, picUploadEntity, bitmap, cacheList, isCallbackDone, callback)

    /** 第一张图上传完成后上传第二张 */
    private fun faceReplacementResultStep1(secondUpload: Observable<UploadFileProgressInfo>) =
        io.reactivex.functions.Function<UploadFileProgressInfo, ObservableSource<UploadFileProgressInfo>> { info ->
            if (info.isFinish) secondUpload.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            else Observable.empty()
        }

    /** 两张图都有了：保存缓存列表，再上传音频（没有音频时直接往下走） */
    private fun faceReplacementResultStep5(cacheList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>, audioFile: File?) =
        io.reactivex.functions.Function<UploadFileProgressInfo, ObservableSource<UploadFileProgressInfo>> { info ->
            if (!info.isFinish) {
                // Unfinished items end here, so progress items start nothing downstream.
                Observable.empty()
            } else {
                // The list, including entries added by both picture steps, is saved once.
                cacheList.element?.let { EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, it) }
                // Without audio, one completed item stands in for the audio upload.
                if (audioFile == null) Observable.just(UploadFileProgressInfo(progress = 100, state = ProcessState.UPLOAD_COMPLETE))
                else uploadFileRepository.uploadFile(audioFile, FileType.MP3)
            }
        }

    /** 音频上传中：上传完成后记下音频地址 */
    private fun faceReplacementResultStep6(audioUrl: Ref.ObjectRef<String>, isCallbackDone: Ref.BooleanRef, callback: RequestCallback) =
        Consumer<UploadFileProgressInfo> { info ->
            if (!isCallbackDone.element) {
                // Audio progress maps to 50 to 90, e.g. 50 reports 70 and 100 reports 90.
                callback.onProgress(50 + info.progress * 2 / 5)
            }
            // Only a finished item with a URL sets the audio URL.
            if (info.isFinish && info.url.isNotEmpty()) {
                audioUrl.element = info.url
            }
        }

    /** 发起人脸替换任务 */
    private fun faceReplacementResultStep7(
        faceImageUrl: Ref.ObjectRef<String>, tplUrl: Ref.ObjectRef<String>, audioUrl: Ref.ObjectRef<String>, watermark: String
    ) = io.reactivex.functions.Function<UploadFileProgressInfo, ObservableSource<TaskIdResult>> { info ->
        if (!info.isFinish) Observable.empty()
        else dewatermarkRepository!!.faceReplacement(faceImageUrl.element, tplUrl.element, audioUrl.element, watermark)
    }

    /** 任务已创建：等待结果地址 */
    private fun faceReplacementResultStep8(taskIdResult: Ref.ObjectRef<TaskIdResult>) =
        io.reactivex.functions.Function<TaskIdResult, ObservableSource<String>> { result ->
            taskIdResult.element = result
            // Stores the task and polls its state by task_id; the emitted string is the final
            // result.
            imageEffectRepository.queryTaskState(result.task_id)
        }

    /** 发起风格转换任务 */
    private fun faceStyleTransferResultStep2(
        imageUrl: Ref.ObjectRef<String>, tempImageUrl: String, aimodel: String, promptFlag: Boolean, watermark: String
    ) = io.reactivex.functions.Function<UploadFileProgressInfo, ObservableSource<TaskIdResult>> { info ->
        if (!info.isFinish) Observable.empty()
        else dewatermarkRepository!!.faceStyleTransfer(imageUrl.element, tempImageUrl, aimodel, promptFlag, watermark)
    }

    /** 任务已创建：等待结果地址，并记下它 */
    private fun faceStyleTransferResultStep3(
        taskIdResult: Ref.ObjectRef<TaskIdResult>, resultUrl: Ref.ObjectRef<String>, callback: RequestCallback
    ) = io.reactivex.functions.Function<TaskIdResult, ObservableSource<String>> { result ->
        taskIdResult.element = result
        // The callback is passed to the polling call, and each emitted URL is recorded in
        // resultUrl.
        imageEffectRepository.querySyncTaskState(result.task_id, callback).doOnNext { resultUrl.element = it }
    }

    // ---- The task steps of ageChanging2Video, transTextOfOner, voice2Text and wav2lip ----

    /** 画作生成视频的任务 */
    private fun getDrawing2VideoTaskId(imageUrl: String, bgAudioUrl: String, musicAudioUrl: String, watermark: String) =
        imageEffectRepository.drawing2Video(imageUrl, bgAudioUrl, musicAudioUrl, watermark)

    /**
     * Unpacks the request object into the four arguments of transfor.
     */
    private fun getTranslateTexterResult(request: TranslateTexterResult): Observable<TaskIdResult> =
        imageEffectRepository.transfor(request.content, request.urlFile, request.source, request.target)

    /**
     * The task name and a single audio_url entry.
     */
    private fun getTaskVoice2Text(request: TaskId4VoiceResult): Observable<TaskIdResult> =
        imageEffectRepository.aeTask("voice-to-text", "audio_url" to request.content)

    /**
     * watermark is sent as null when empty, e.g. "" becomes null while "logo" stays.
     */
    private fun getTaskWav2lip(fileUrl: String, audioUrl: String, speed: Any?, watermark: String): Observable<TaskIdResult> =
        imageEffectRepository.aeTask(
            "wav-to-lip", "video_url" to fileUrl, "audio_url" to audioUrl, "speed" to speed,
            "watermark" to watermark.ifEmpty { null }
        )

    /**
     * All three result helpers share taskProcessOf.
     */
    private fun getTaskResultTransTextOfOner(taskId: TaskId): Observable<TaskProcess> = taskProcessOf(taskId)

    private fun getTaskResultVoice2Text(taskId: TaskId): Observable<TaskProcess> = taskProcessOf(taskId)

    private fun getTaskResultWav2lip(taskId: TaskId): Observable<TaskProcess> = taskProcessOf(taskId)

    /** The task's result as a TaskProcess: its result url once it has one; no answer is ResultNull. */
    private fun taskProcessOf(taskId: TaskId): Observable<TaskProcess> =
        imageEffectRepository.queryTaskState(taskId.strTaskId)
            .map<TaskProcess> { TaskProcess.Succeess(it) }
            .onErrorResumeNext { e: Throwable ->
                Observable.error(if (e.message.isNullOrEmpty()) ExtandThrowable.ResultNull() else ExtandThrowable.CustomTMessage(e.message!!))
            }
}
