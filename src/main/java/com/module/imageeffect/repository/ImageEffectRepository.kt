/*
 * Builds, signs and sends the effect requests. Each request starts from initPara's common fields,
 * adds its own through fields(), which drops nulls, and gets a datasign from sign(). body() sends
 * the fields as JSON; form() sends them as text parts followed by a file part. Direct effects
 * return their image in the answer; task effects return a task id, and poll() fetches the result
 * by repeating getResult until a url appears. The aeTask overloads name the effect in the call,
 * and the *_check methods wrap the polled url in an ImageResult keyed by the task id.
 */
package com.module.imageeffect.repository

import android.graphics.Bitmap
import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.bean.FaceInfo
import com.module.imageeffect.entity.ResultAiDrawApply
import com.module.imageeffect.entity.ResultAiDrawCategory
import com.module.imageeffect.entity.ResultAiDrawTemplate
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.EngineType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.ProjectUtil
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Private to this file, so the same name in the other repository files does not clash.
 */
private const val CONTENT_TYPE = "application/json; charset=utf-8"
/**
 * Every image part, whether it comes from a File or a Bitmap, is labelled image/jpeg.
 */
private const val IMAGE_TYPE = "image/jpeg"

/** Interval and number of polls while a task result is awaited (3 minutes in all). */
private const val POLL_INTERVAL_MS = 1500L
/**
 * An upper bound only: poll stops at the first answer that carries a url, so a quick task ends
 * after a few requests.
 */
private const val POLL_TIMES = 120L

/**
 * The effect requests: each builds the signed common fields plus its own, sends them as JSON
 * (or as a multipart form where the service takes the image itself) and returns the service's
 * answer: a task id for the tasks that run on the server, the result image for the direct ones.
 */
class ImageEffectRepository @JvmOverloads constructor(
    val mDeviceId: String = "",
    val mTimeDiff: Long = 0L,
    val mProductinfo: String = ""
) : BaseRepository(Const.url) {

    /**
     * A service proxy is created on each access. The Retrofit under it is built on the Const.url
     * value passed when this repository was constructed, so a later change of the setting reaches
     * only repositories made after it.
     */
    private val api: ApiService
        get() = retrofit.create(ApiService::class.java)

    /**
     * Each call makes a fresh map, so the fields and datasign of one request never reach another.
     */
    private fun initPara(): TreeMap<String, Any> {
        // Whole seconds plus mTimeDiff, as a string; for example, 12 345 ms with mTimeDiff -2
        // gives 12 - 2 = "10". AlgoReqRepository passes the negated ImageEffectModule.mDiff here.
        val timestamp: String = (System.currentTimeMillis() / 1000 + mTimeDiff).toString()
        // Natural, case-sensitive string order fixes the order in which sign() concatenates the
        // keys, whatever order the fields were added in.
        val parameters = TreeMap<String, Any>(Comparator<String> { t1, t2 -> t1.compareTo(t2) })
        // deviceid, timestamp and productinfo are always present, so every request carries at
        // least these three fields and datasign.
        parameters["deviceid"] = mDeviceId
        parameters["timestamp"] = timestamp
        parameters["productinfo"] = mProductinfo
        // User fields are added before signing, so when set they are covered by datasign. An empty
        // one is left out entirely rather than sent blank, and each is read from Const on every
        // call.
        if (Const.userId.isNotEmpty()) parameters["user_id"] = Const.userId
        if (Const.userToken.isNotEmpty()) parameters["usertoken"] = Const.userToken
        if (Const.userName.isNotEmpty()) parameters["account"] = Const.userName
        return parameters
    }

    /**按键排序拼接参数并加盐签名,写入datasign*/
    private fun sign(param: TreeMap<String, Any>): TreeMap<String, Any> {
        var data = ""
        // Builds key=value& in key order, for example deviceid=d&productinfo=p&timestamp=t&.
        // Values enter through their string form, so a Boolean reads true and a List reads as its
        // toString.
        for (entry in param.entries) {
            data = data + entry.key + '=' + entry.value + '&'
        }
        // The map always holds the three common keys, so data is never empty and the substring
        // that cuts the trailing & stays in range. The salt is appended before hashing, and
        // datasign is stored only afterwards, so it is not part of the string it signs.
        param["datasign"] = ProjectUtil.md5(data.substring(0, data.length - 1) + "YOUR_SIGN_SALT")
        // Returns the same map, which now includes datasign.
        return param
    }

    /** The signed fields: the common ones plus the given ones (null values are left out). */
    private fun fields(vararg fields: Pair<String, Any?>): TreeMap<String, Any> {
        // Fresh common fields on every call, so each request gets its own timestamp.
        val param = initPara()
        for ((key, value) in fields) {
            // A null value leaves the key out of both the request and the hash. A caller key equal
            // to a common one, such as timestamp, would replace the common value before signing.
            if (value != null) param[key] = value
        }
        // Besides body() and form(), the signed map itself goes to the service where the service
        // takes the fields and the image separately, as in humanAnime and losslessZoom.
        return sign(param)
    }

    /** The signed fields as a JSON body. */
    private fun body(vararg fields: Pair<String, Any?>): RequestBody =
        RequestBody.create(MediaType.parse(CONTENT_TYPE), Gson().toJson(fields(*fields)))

    /** The signed fields and the image as a multipart form; the image goes in the part "file". */
    private fun form(image: RequestBody, fileName: String, vararg fields: Pair<String, Any?>): MultipartBody {
        // FORM sets the body type to multipart/form-data.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Every signed field, datasign included, becomes a text part in key order through
        // toString; for example, ageChange's ages [20, 40, 60] arrive as ages=20,40,60.
        for ((key, value) in fields(*fields)) {
            builder.addFormDataPart(key, value.toString())
        }
        // The image goes last, as the part "file" with the given file name.
        builder.addFormDataPart("file", fileName, image)
        return builder.build()
    }

    /**
     * Sends the file with its own name as the part's file name.
     */
    private fun form(image: File, vararg fields: Pair<String, Any?>): MultipartBody =
        form(RequestBody.create(MediaType.parse(IMAGE_TYPE), image), image.name, *fields)

    private fun form(bitmap: Bitmap, fileName: String, vararg fields: Pair<String, Any?>): MultipartBody {
        val out = ByteArrayOutputStream()
        // Encodes the whole bitmap at JPEG quality 100 into memory, so its compressed bytes are
        // held as one array until the body is built; the bitmap itself is only read.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return form(RequestBody.create(MediaType.parse(IMAGE_TYPE), out.toByteArray()), fileName, *fields)
    }

    /**
     * Empty becomes null, which fields() drops, so an optional argument left empty, such as a
     * watermark, is not sent at all.
     */
    private fun String.orNull(): String? = ifEmpty { null }

    /** 年龄变化 (direct): the ages the face is shown at, e.g. "20,40,60". */
    fun ageChange(image: File, ages: Array<Int>): Observable<ResultDataWithPictureEffects> =
        api.ageChange(form(image, "ages" to ages.joinToString(",")))

    /** 性别转换 (direct) */
    fun genderChange(image: File): Observable<ResultDataWithPictureEffects> = api.genderChange(form(image))

    /** 人像动漫化 (direct) */
    fun humanAnime(image: File, algoType: AlgoType): Observable<ResultDataWithPictureEffects> =
        api.humanAnime(fields("type" to algoType.description), RequestBody.create(MediaType.parse(IMAGE_TYPE), image))

    /** 无损放大 (direct) */
    fun losslessZoom(image: File, scale: Int): Observable<ResultDataWithPictureEffects> =
        api.losslessZoom(fields("scale" to scale), RequestBody.create(MediaType.parse(IMAGE_TYPE), image))

    /** 图片降噪 (direct) */
    fun imageNoiseReduction(image: File): Observable<ResultDataWithPictureEffects2> =
        api.imageNoiseReduction(form(image))

    /** 过曝修复 (direct) */
    fun overexposureRepair(image: File): Observable<ResultDataWithPictureEffects2> =
        api.overexposureRepair(form(image))

    /** 图片去雾 (direct) */
    fun pictureDefogging(image: File): Observable<ResultDataWithPictureEffects2> =
        api.pictureDefogging(form(image))

    /** 照片变清晰 (direct) */
    fun photoClear(image: File): Observable<ResultDataWithPictureEffects2> = api.photoClear(form(image))

    /** 照片上色 (direct) */
    fun photoColoring(image: File): Observable<ResultDataWithPictureEffects2> = api.photoColoring(form(image))

    /** 照片变清晰 as a task */
    fun photoClearAsync(image: File): Observable<TaskIdResult> = api.photoClearAsync(form(image))

    /**
     * The file name only labels the part; the bytes come from the bitmap.
     */
    fun photoClearAsync(bitmap: Bitmap, fileName: String): Observable<TaskIdResult> =
        api.photoClearAsync(form(bitmap, fileName))

    /** 照片上色 as a task */
    fun photoColoringAsync(image: File): Observable<TaskIdResult> = api.photoColoringAsync(form(image))

    /**
     * Same request as the File form, with the image taken from the bitmap.
     */
    fun photoColoringAsync(bitmap: Bitmap, fileName: String): Observable<TaskIdResult> =
        api.photoColoringAsync(form(bitmap, fileName))

    /** AI绘画 */
    fun aiPainting(
        negative_prompt: String, models: String, imageUrl: String?, controlnet_type: String, prompt: String,
        lora_models: String, models_version: String, sampling: String, steps: Int, width: Int, height: Int,
        seed: String, batchSize: Int, strength: Float, cfgScale: Int, useHighRes: Boolean,
        useNsfwFilter: Boolean, clipSkip: Int, watermark: String
    ): Observable<TaskIdResult> = api.aiPainting(
        body(
            "negative_prompt" to negative_prompt, "models" to models, "image_url" to imageUrl?.orNull(),
            "controlnet_type" to controlnet_type, "prompt" to prompt, "lora_models" to lora_models,
            "models_version" to models_version, "sampling" to sampling, "steps" to steps, "width" to width,
            "height" to height, "seed" to seed, "batch_size" to batchSize, "strength" to strength,
            "cfg_scale" to cfgScale, "hires" to useHighRes, "nsfw_filter" to useNsfwFilter,
            "clip_skip" to clipSkip, "watermark" to watermark.orNull()
        )
    )

    /** AI绘画 with the caller's own parameter set (param_extra is its JSON) */
    fun aiPaintingPara(paramExtra: String, imageUrl: String?, style: Int, watermark: String): Observable<TaskIdResult> =
        api.aiPainting(
            body(
                "param_extra" to paramExtra, "image_url" to imageUrl?.orNull(), "style" to style,
                "watermark" to watermark.orNull()
            )
        )

    /** 艺术签名 */
    fun artSignature(
        artSignalType: ArtSignalType, signTxt: String, txtColor: String, strokecolor: String, backgroundColor: String
    ): Observable<TaskIdResult> = api.artSignature(
        body(
            "text" to signTxt, "style" to DewatermarkRepository.getArtSignalType(artSignalType), "color" to txtColor,
            "stroke_color" to strokecolor, "background_color" to backgroundColor
        )
    )

    /** 视频动漫化 */
    fun cartoonFaceVideo(imageUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        api.cartoonAnime(body("video_url" to imageUrl, "watermark" to watermark.orNull()))

    /** 补帧 */
    fun frameInsertion(imageUrls: List<String>, watermark: String = ""): Observable<TaskIdResult> =
        api.frameInsertion(body("image_url" to imageUrls.joinToString(","), "watermark" to watermark.orNull()))

    /** 性别转换 as a task */
    fun genderChanging2Image(imageUrl: String, genderType: GenderType, watermark: String = ""): Observable<TaskIdResult> =
        api.genderChange(
            body("image_url" to imageUrl, "gender" to genderType.name.lowercase(), "watermark" to watermark.orNull())
        )

    /** 3D照片 */
    fun image3Dchange(
        imageUrl: String, musicUrl: String, animation: String, duration: Long, watermark: String = ""
    ): Observable<TaskIdResult> = api.image3Dchange(
        body(
            "image_url" to imageUrl, "music_url" to musicUrl.orNull(), "animation" to animation,
            "3dduration" to duration, "watermark" to watermark.orNull()
        )
    )

    /** 像素化: the picture and, for the colour modes, the colour image */
    fun imagePixlation(
        operType: PixlateType, imageUrl: String, colorImageUrl: String, pixelSize: Float, watermark: String = ""
    ): Observable<TaskIdResult> = api.imagePixlation(
        body(
            "type" to operType.name.lowercase(), "image_url" to imageUrl, "color_url" to colorImageUrl.orNull(),
            "pixel_size" to pixelSize, "watermark" to watermark.orNull()
        )
    )

    /** 智能写诗 */
    fun intelligencePoem(
        inputContent: String, model: PoemType, count: Int, minimumSize: Int, mode: Int, encoding: String,
        watermark: String = ""
    ): Observable<TaskIdResult> = api.intelligencePoem(
        body(
            "text" to inputContent, "model" to model.name.lowercase(), "count" to count, "min_size" to minimumSize,
            "mode" to mode, "encoding" to encoding, "watermark" to watermark.orNull()
        )
    )

    /** 换脸: the face image merged into the template video */
    @JvmOverloads
    fun mergeFace(faceImageUrl: String, templateVideoUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        api.mergeFace(
            body("image_url" to faceImageUrl, "template_url" to templateVideoUrl, "watermark" to watermark.orNull())
        )

    /** 换脸 with the chosen engine */
    @JvmOverloads
    /** As mergeFaceRoop, with the super-resolution flag as a number (0 off). */
    fun mergeFaceRoop(
        faceImageUrl: String, templateUrl: String, engine: EngineType, watermark: String, isSr: Int,
        outZip: Boolean = false, streaming: Boolean = false
    ): Observable<TaskIdResult> = mergeFaceRoop(faceImageUrl, templateUrl, engine, watermark, isSr != 0, outZip, streaming)

    /** 多人换脸: the template, the face settings and the faces to put in (by index). */
    fun mergeFaceMultiface(
        templateUrl: String, configStr: String, faces: List<FaceInfo>, engine: EngineType, watermark: String, isSr: Int
    ): Observable<TaskIdResult> =
        aeTask(
            "merge-face-multiface", "template_url" to templateUrl, "config" to configStr, "faces" to faces,
            "engine" to engine.name.lowercase(), "watermark" to watermark.orNull(), "sr" to isSr
        )

    /**
     * The Boolean overload does the work, and the Int overload above maps isSr != 0, so 2 becomes
     * true. Here sr goes as a Boolean, while mergeFaceMultiface sends its isSr number as it is.
     * out_zip and streaming are always sent, false by default.
     */
    fun mergeFaceRoop(
        faceImageUrl: String, templateUrl: String, engine: EngineType, watermark: String = "", isSr: Boolean = false,
        outZip: Boolean = false, streaming: Boolean = false
    ): Observable<TaskIdResult> = api.mergeFaceRoop(
        body(
            "image_url" to faceImageUrl, "template_url" to templateUrl, "engine" to engine.name.lowercase(),
            "watermark" to watermark.orNull(), "sr" to isSr, "out_zip" to outZip, "streaming" to streaming
        )
    )

    /** 油画 */
    fun oilPainting(imageUrl: String, audioUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        api.oilPainting(body("image_url" to imageUrl, "audio_url" to audioUrl.orNull(), "watermark" to watermark.orNull()))

    /** 老照片上色 */
    fun oldPicPaint(imageUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        api.imageOldPicPaint(body("image_url" to imageUrl, "watermark" to watermark.orNull()))

    /** 人像抠图 */
    fun portaitMatting(imageUrl: String): Observable<TaskIdResult> = api.portaitMatting(body("image_url" to imageUrl))

    /** 人像风格 */
    fun portraitStyleTran(
        porTraitstType: PorTraitstType, styleId: String, imageUrl: String, watermark: String = ""
    ): Observable<TaskIdResult> = api.portraitStyle(
        body(
            "image_url" to imageUrl, "style" to porTraitstType.name.lowercase(), "style_id" to styleId,
            "watermark" to watermark.orNull()
        )
    )

    /** 文字生成图片; cracUrl is the reference image, empty for none */
    fun textToImage(
        inputContent: String, timeSteps: Int, width: Int, height: Int, batchSize: Int, sdScale: Float,
        scheduler: String, seed: String, version: String, useGpuAcc: Boolean, cracUrl: String, watermark: String = ""
    ): Observable<TaskIdResult> = api.textToImage(
        body(
            "text" to inputContent, "steps" to timeSteps, "width" to width, "height" to height,
            "batch_size" to batchSize, "scale" to sdScale, "scheduler" to scheduler, "seed" to seed,
            "version" to version, "gpu_acc" to useGpuAcc, "image_url" to cracUrl.orNull(),
            "watermark" to watermark.orNull()
        )
    )

    /** 文字转语音 from an uploaded text file */
    fun text2Voice(fileUrl: String, changeLanguage: String, congWords: Int): Observable<TaskIdResult> =
        api.textToVoice(body("file_url" to fileUrl, "language" to changeLanguage, "words" to congWords))

    /** 翻译 */
    fun transfor(inputContent: String, imageUrl: String, source: String, target: String): Observable<TaskIdResult> =
        api.transfor(
            body("text" to inputContent.orNull(), "image_url" to imageUrl.orNull(), "source" to source, "target" to target)
        )

    /** 口型同步: the video (or image) spoken with the voice */
    @JvmOverloads
    /** As video2lip, with the super-resolution flag as a number (0 off). */
    fun video2lip(video_url: String, voice_url: String, opensr: Int, watermark: String = ""): Observable<TaskIdResult> =
        video2lip(video_url, voice_url, opensr != 0, watermark)

    /**
     * Target of the Int overload, which passes opensr != 0; opensr is always sent, and an empty
     * watermark is omitted.
     */
    fun video2lip(video_url: String, voice_url: String, opensr: Boolean = false, watermark: String = ""): Observable<TaskIdResult> =
        api.video2lip(
            body("video_url" to video_url, "voice_url" to voice_url, "opensr" to opensr, "watermark" to watermark.orNull())
        )

    /** 加水印 on a result: the 3D animation of the image with the given result as its track */
    fun Watermark(imageUrl: String, resultUrl: String, animation: String, duration: Long, watermark: String): Observable<TaskIdResult> =
        api.image3Dchange(
            body(
                "image_url" to imageUrl, "result_url" to resultUrl, "animation" to animation, "3dduration" to duration,
                "watermark" to watermark.orNull()
            )
        )

    /** AI绘图 categories, templates and the images of an applied template */
    fun aiDrawCategory(size: Int): Observable<ResultAiDrawCategory> = api.aiDrawCategory(body("size" to size))

    /**
     * Both ints go as signed JSON fields next to the common ones.
     */
    fun aiDrawTemplate(category: Int, size: Int): Observable<ResultAiDrawTemplate> =
        api.aiDrawTemplate(body("category" to category, "size" to size))

    /**
     * The url is passed on unchanged, with no common fields or datasign.
     */
    fun aiDrawResult(url: String): Observable<ResultAiDrawApply> = api.aiDrawResult(url)

    /** The state of a task as the task service reports it */
    fun queryResult(taskIdResult: TaskIdResult): Observable<ResultDataEntity> =
        api.imageResultNew(body("taskId" to taskIdResult.task_id))

    /** One look at the result of a task; the urls stay empty while it runs */
    fun getResult(taskId: String): Observable<ResultDataOss> = api.getImageResult(body("task_id" to taskId))

    /**
     * Polls the result of the task until it has a url and emits that url once (the video url, or
     * the cover for an image task). Fails when no url comes within the poll time.
     */
    fun queryTaskState(taskId: String): Observable<String> = poll(taskId, null)

    /** As queryTaskState, and reports a rising progress to the callback while it waits. */
    fun querySyncTaskState(taskId: String, callback: RequestCallback): Observable<String> = poll(taskId, callback)

    /** As queryTaskState. */
    fun checkTaskId(taskId: String): Observable<String> = poll(taskId, null)

    /**
     * Shared by queryTaskState, querySyncTaskState, checkTaskId and checkResult; only
     * querySyncTaskState passes a callback, so only it reports progress.
     */
    private fun poll(taskId: String, callback: RequestCallback?): Observable<String> {
        // The first tick comes at once, then one every 1500 ms, for at most POLL_TIMES ticks, and
        // concatMap sends one request at a time in tick order. firstElement ends polling at the
        // first url. If every tick passes without one, switchIfEmpty turns the empty result into
        // the timeout error.
        return Observable.interval(0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .take(POLL_TIMES)
            .concatMap { index ->
                callback?.onProgress((50 + index).toInt().coerceAtMost(99))
                // Progress is reported before each request as 50 plus the tick index, capped at
                // 99: tick 0 gives 50, tick 30 gives 80, and tick 49 and later give 99. The report
                // runs on the interval's scheduler, not the main thread. This query sends task_id,
                // while queryResult asks the other service with taskId.
                getResult(taskId)
            }
            .map { result ->
                if (!result.isSuccess) throw Exception(result.message)
                // An unsuccessful answer throws above and ends the whole poll with its message.
                // Otherwise the video url wins, and the cover url fills in when it is empty. With
                // both empty the answer is "", which the filter below skips, so the task is asked
                // again at the next tick.
                result.video_url.ifEmpty { result.cover_url }
            }
            .filter { it.isNotEmpty() }
            .firstElement()
            .switchIfEmpty(Observable.error<String>(Exception("任务处理超时")).singleElement())
            .toObservable()
    }

    // ---- The effects that go as a task named by its effect ----

    /** An effect task named by its effect, with the given fields. */
    fun aeTask(effect: String, vararg fields: Pair<String, Any?>): Observable<TaskIdResult> =
        api.aeTask(effect, body(*fields))

    /** An effect task that takes the image itself. */
    fun aeTask(effect: String, image: File, vararg fields: Pair<String, Any?>): Observable<TaskIdResult> =
        api.aeTaskForm(effect, form(image, *fields))

    /** The result of a task once it has one, as an ImageResult whose url is the result's. */
    fun checkResult(taskId: String): Observable<ImageResult> =
        poll(taskId, null).map { ImageResult(taskId, listOf(it)) }

    /** 油画 from the image itself; the result image comes back as image_url. */
    fun oilPainting(image: File): Observable<TaskIdResult> = aeTask("oil-painting", image)

    /** 去水印: the picture and the mask of the parts to remove. */
    fun dewaterMark(imageUrl: String, maskUrl: String): Observable<TaskIdResult> =
        aeTask("inpaint", "image_url" to imageUrl, "mask_url" to maskUrl)

    /** 水印: puts the watermark on the image. */
    fun positionWatermarkProcess(imageUrl: String, watermark: String): Observable<TaskIdResult> =
        aeTask("watermark", "image_url" to imageUrl, "watermark" to watermark.orNull())

    /** 人像分割 */
    fun portraitSegmentation(imageUrl: String): Observable<TaskIdResult> =
        aeTask("portrait-segmentation", "image_url" to imageUrl)

    /** 图片文字识别 */
    fun imageTxtDiscern(imageUrls: List<String?>): Observable<ImageResult> =
        GetNewUrlRepository.imageTxtDiscern(imageUrls)

    /** 视频换脸 */
    fun simSwap_start(photoUrl: String, templateVideoUrl: String, watermark: String): Observable<TaskIdResult> =
        aeTask("sim-swap", "image_url" to photoUrl, "video_url" to templateVideoUrl, "watermark" to watermark.orNull())

    /**
     * Like every *_check method, this waits through poll and wraps the single url with the task
     * id.
     */
    fun simSwap_check(taskId: String): Observable<ImageResult> = checkResult(taskId)

    /** 人声分离 */
    fun spleeter(audioUrl: String): Observable<TaskIdResult> = aeTask("spleeter", "audio_url" to audioUrl)

    /**
     * Takes the same checkResult path, so a separation task whose result answer is unsuccessful
     * ends here with the service's message.
     */
    fun spleeter_check(taskId: String): Observable<ImageResult> = checkResult(taskId)

    /** 数字人播报: the picture and the speech it says. */
    fun telecasterWav2lip(imageUrl: String, audioUrl: String, watermark: String): Observable<TaskIdResult> =
        aeTask("telecaster-wav2lip", "image_url" to imageUrl, "audio_url" to audioUrl, "watermark" to watermark.orNull())

    /**
     * The polled url becomes the one entry of the result list. text2Video_check is keyed the same
     * way, because text2VideoPypeline put its task id into the ImageResult it returned.
     */
    fun telecasterWav2lip_check(taskId: String): Observable<ImageResult> = checkResult(taskId)

    /** 文字转视频: the text files, the voice and its speed, the parts and the speech mode. */
    fun text2VideoPypeline(
        textUrls: List<String>, voiceId: String, voiceSpeed: Int, processNum: Int, ttsModality: Int
    ): Observable<ImageResult> =
        aeTask(
            "text-to-video", "file_url" to textUrls.joinToString(","), "voice_id" to voiceId,
            "speed" to voiceSpeed, "process_num" to processNum, "tts_modality" to ttsModality
        ).map { ImageResult(it.task_id, listOf(it.task_id)) }

    /** The video of a text-to-video task (keyed by the task id the pipeline returned). */
    fun text2Video_check(taskId: String): Observable<ImageResult> = checkResult(taskId)

    /** 文字转语音 with the voice's speed, pitch and volume. */
    fun text2Voice(
        text: String, speed: Float, pitch: Float, volume: Float, fileKey: String, changeLanguage: String, type: String
    ): Observable<TaskIdResult> =
        api.textToVoice(
            body(
                "text" to text, "speed" to speed, "pitch" to pitch, "volume" to volume, "file_url" to fileKey.orNull(),
                "language" to changeLanguage, "type" to type
            )
        )

    /**
     * This overload sends no pitch or volume fields at all, rather than default values; fileKey is
     * omitted when empty.
     */
    fun text2Voice(text: String, speed: Float, fileKey: String, changeLanguage: String, type: String): Observable<TaskIdResult> =
        api.textToVoice(
            body("text" to text, "speed" to speed, "file_url" to fileKey.orNull(), "language" to changeLanguage, "type" to type)
        )

    /** 照片动起来 and its kinds: the face picture; the watermark goes with it. */
    fun dynamicPhoto(imageUrl: String, watermark: String): Observable<TaskIdResult> = dynamic("dynamic-photo", imageUrl, watermark)

    /**
     * Differs from dynamicPhoto only in the effect name passed to aeTask.
     */
    fun ants(imageUrl: String, watermark: String): Observable<TaskIdResult> = dynamic("ants", imageUrl, watermark)

    fun onlyYou(imageUrl: String, watermark: String): Observable<TaskIdResult> = dynamic("only-you", imageUrl, watermark)

    fun aiEyes(imageUrl: String, watermark: String): Observable<TaskIdResult> = dynamic("ai-eyes", imageUrl, watermark)

    /**
     * One body for all the dynamic effects: image_url, plus the watermark unless it is empty.
     */
    private fun dynamic(effect: String, imageUrl: String, watermark: String): Observable<TaskIdResult> =
        aeTask(effect, "image_url" to imageUrl, "watermark" to watermark.orNull())

    /** 画作生成视频: the drawing with its background sound and music. */
    fun drawing2Video(imageUrl: String, bgAudioUrl: String, musicAudioUrl: String, watermark: String): Observable<TaskIdResult> =
        aeTask(
            "drawing-to-video", "image_url" to imageUrl, "bg_audio_url" to bgAudioUrl.orNull(),
            "music_url" to musicAudioUrl.orNull(), "watermark" to watermark.orNull()
        )
}
