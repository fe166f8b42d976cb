package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.DownloadFactory
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectSpUtils
import java.io.File
import java.util.ArrayList
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2
import rvQfBtsCJ.gkuqaIATi.TgVZNpxNo.MaxAlehFCq
import rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi as Dispatchers
import rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi as Defaults
import rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.MaxAlehFCq.gkuqaIATi as Schedulers
import FenveVel.TzIRuDlp.MaxAlehFCq.CzFPexyx.gkuqaIATi.MaxAlehFCq.gkuqaIATi as LazyFactory

//不能释放任何context
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    @JvmField
    var context: Context? = null
    lateinit var uploadFileRepository: UploadFileRepository
    lateinit var imageEffectRepository: ImageEffectRepository
    lateinit var serverTimeRepository: ServerTimeRepository
    lateinit var getResultAtOssRepository: GetResultAtOssRepository
    lateinit var dewatermarkRepository: DewatermarkRepository
    lateinit var deWaterRequestProcess: DewaterRequestProcess

    lateinit var filePath: String
    @JvmField
    var mDiff = 0L
    @JvmField
    var mStrDeviceId: String? = null
    @JvmField
    var mStrProductInfo: String? = null

    @JvmField
    val TEXT_TO_BITMAP_LIST: String


    /**图文识别*/
    fun imageTxtDiscern(mBitmap: Bitmap, callback: RequestCallback){
        // Passes 1920 to judgeBitmap before the image is written to a file; the result is forced
        // non-null with !!.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)
        // Writes to a fixed name under filePath, so a later call overwrites this file; init must
        // have run first or filePath is uninitialised.
        val temFile = BitmapUtil.bitmapToFile(bitmap!!, filePath, "temp.jpg")
        if (temFile == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // Covers calls made before init; the offset then comes from mDiff, which is 0 until the
        // server time is known.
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
        var minFiveStars = 0
        if (mImageCacheValue != null) {
            for (i in 0 until mImageCacheValue.size) {
                val value = BitmapUtil.compareEntityBitmap(
                    mImageCacheValue[i],
                    BitmapUtil, bitmap
                )
                // A score above 0.9 counts as the same image, and the first such entry in list
                // order is taken.
                if (value > 0.9) {//只有图片相似才返回链接
                    urls = mImageCacheValue[i].imageUrl
                    minFiveStars = 1
                    break
                }
            }
        }

        // The cached URL is used only when an earlier image matched and the URL still resolves;
        // otherwise checkValue stays false and the image is uploaded again.
        if (minFiveStars>0) {
            // A network check of the earlier URL, made before any upload is started.
            checkValue = BitmapUtil.checkIfUrlExists(urls!!)
        }
        try {
            val task: eKDSHdbPC_2<out Any>
            if (!checkValue) {
                task = uploadTask
                    .TzIRuDlp(Dispatchers.CzFPexyx)
                    .dBAgjkqGs(Schedulers.gkuqaIATi())
                    .CzFPexyx({ progressInfo ->
                        callback.onProgress(progressInfo.progress)
                        // Only progress updates that carry a URL add to urlList, so the
                        // recognition request receives the uploaded URLs and nothing for pure
                        // progress ticks.
                        val url = progressInfo.url
                        if (url != null) {
                            urls = url
                            urlList.add(url)
                            val entity = PicUploadEntity(url, bitmap)
                            picItem = entity
                            // This adds to the list read from EffectSpUtils; it is not written
                            // back here, so the new entry stays in memory only.
                            mImageCacheValue?.add(entity)
                        }
                    }, Defaults.CzFPexyx, Defaults.MaxAlehFCq, Defaults.MaxAlehFCq)
            } else {
                // 相似图片的链接仍可用，直接复用
                urlList.add(urls)
                // Stands in for the upload stream when a cached URL is reused, so the chain below
                // runs the same way with nothing uploaded; the emitted timestamp is never read.
                task = eKDSHdbPC_2.MaxAlehFCq<Any> { emitter -> emitter.BjeUsh(System.currentTimeMillis()) }
            }
            task
                .dBAgjkqGs(Dispatchers.CzFPexyx)
                .sYJqqutR { imageEffectRepository.imageTxtDiscern(urlList) }
                .sYJqqutR { taskIdResult ->
                    imageResult = ImageResult(
                        taskId = taskIdResult.data?.taskId,
                        urlList = taskIdResult.data?.urlList
                    )
                    // Wraps the result in a new stream so the following steps work on an
                    // ImageResult rather than the raw task-id response.
                    eKDSHdbPC_2.MaxAlehFCq(imageResult)
                }
                .dBAgjkqGs(Schedulers.gkuqaIATi())
                .BjeUsh({ result ->
                    flag = true
                    callback.onFinish(result)
                },{
                    // Errors without a message are dropped, and the callback then never gets a
                    // result.
                    val message = it.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                },Defaults.MaxAlehFCq, Defaults.CzFPexyx)
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }


    fun init(context: Context, strDeviceId: String, strProductInfo: String) {
        // Clears the cache of uploaded images on every init, so similar-image reuse only applies
        // within one run.
        EffectSpUtils.putList(context, this.TEXT_TO_BITMAP_LIST, ArrayList())
        DraftManager.initialize(context)
        serverTimeRepository = ServerTimeRepository()
        filePath = context.cacheDir.path + File.separator + "temporary"
        // The -5 offset is used only until the server time comes back, and the repositories are
        // rebuilt with the measured offset when it does.
        uploadFileRepository = UploadFileRepository(strDeviceId, -5L, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, -5L, strProductInfo)
        dewatermarkRepository = DewatermarkRepository(strDeviceId, -5L, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -5L, strProductInfo)
        deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -5L, strProductInfo)
        DressUpFactory.init(strDeviceId, -5L, strProductInfo)
        DownloadFactory.init(strDeviceId, -5L, strProductInfo)

        // Installs a handler that drops errors nobody else handles, so they do not crash the
        // process.
        LazyFactory.FenveVel_4 = MaxAlehFCq<Throwable> { }
        //最后运行 判断时间
        serverTimeRepository.getServerTime_2()
            .TzIRuDlp(Dispatchers.CzFPexyx)
            .dBAgjkqGs(Schedulers.gkuqaIATi())
            .CynoTor(3)
            .CzFPexyx({ entity ->
                var diff2: Long? = null
                if (entity.data != null) {
                    // Local time minus server time; for example a local clock of 1000 and a server
                    // time of 800 give 200, and the repositories below receive -200.
                    diff2 = System.currentTimeMillis() - entity.data?.time!!
                    mDiff = diff2
                    uploadFileRepository = UploadFileRepository(strDeviceId, -diff2, strProductInfo)
                    imageEffectRepository =
                        ImageEffectRepository(strDeviceId, -diff2, strProductInfo)
                    dewatermarkRepository =
                        DewatermarkRepository(strDeviceId, -diff2, strProductInfo)
                    getResultAtOssRepository =
                        GetResultAtOssRepository(strDeviceId, -diff2, strProductInfo)
                    deWaterRequestProcess =
                        DewaterRequestProcess(strDeviceId, -diff2, strProductInfo)
                    DressUpFactory.init(strDeviceId, -diff2, strProductInfo)
                    // Gets mDiff unsigned, whereas every other factory and repository gets the
                    // negated value.
                    DownloadFactory.init(strDeviceId, mDiff, strProductInfo)
                }
            }, Defaults.CzFPexyx, Defaults.MaxAlehFCq, Defaults.MaxAlehFCq)
            .CzFPexyx(Defaults.CzFPexyx, {
                // On error the two repositories are rebuilt from the last stored mDiff, which is 0
                // if the server time never came back.
                uploadFileRepository = UploadFileRepository(strDeviceId, -mDiff, strProductInfo)
                imageEffectRepository =
                    ImageEffectRepository(strDeviceId, -mDiff, strProductInfo)
            }, Defaults.MaxAlehFCq, Defaults.MaxAlehFCq)
            .eKDSHdbPC()


    }


    /**智能作诗*/
    fun intelligencePoem(inputContent:String,callback: RequestCallback, model: PoemType, count:Int, minimumSize:Int, mode:Int, encoding:String, watermark:String){
        var flag = false
        var idResult: TaskIdResult? = null
        // The repository is lateinit and set only by init, so init must come first.
        val task = imageEffectRepository.intelligencePoem(inputContent,model, count, minimumSize, mode,encoding,watermark)
        try {
            task
                .TzIRuDlp(Dispatchers.CzFPexyx)
                .dBAgjkqGs(Dispatchers.CzFPexyx)
                .sYJqqutR { taskIdResult ->
                    idResult = taskIdResult
                    eKDSHdbPC_2.MaxAlehFCq(
                        ImageResult(
                            taskId = taskIdResult.data?.taskId,
                            urlList = taskIdResult.data?.urlList
                        )
                    )
                }
                .dBAgjkqGs(Schedulers.gkuqaIATi())
                .BjeUsh({ result ->
                    flag = true
                    callback.onFinish(result)
                },{
                    val message = it.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                },Defaults.MaxAlehFCq, Defaults.CzFPexyx)

        }catch (e:Exception){
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }

    /**无损放大*/
    fun losslessZoom(image:File,scale:Int,callback: RequestCallback){

        // Progress jumps straight from 50 to 100 and has no steps in between.
        callback.onProgress(50)
        val task = imageEffectRepository.losslessZoom(image,scale)

        try {
            task
                .TzIRuDlp(Dispatchers.CzFPexyx)
                .dBAgjkqGs(Schedulers.gkuqaIATi())
                .BjeUsh( { taskIdResult ->
                    callback.onProgress(100)
                    // Fails the chain if the response has no data; the error path below then
                    // reports it.
                    callback.onFinish(ImageResult(urlList = taskIdResult.data!!.urlList))
                },{
                    val message = it.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }, Defaults.MaxAlehFCq, Defaults.CzFPexyx)

        }catch (e:Exception){
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(message))
            }
        }

    }



}
