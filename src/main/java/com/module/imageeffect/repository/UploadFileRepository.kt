/*
 * Builds the signed requests of the effect service. Every request starts from the same common
 * fields, which are sorted by key, joined and hashed into datasign before sending. File uploads go
 * out as multipart forms whose file part counts the bytes written, and those counts become
 * progress items on the caller's Observable. The urls the uploads return are then passed to the
 * task methods, which post signed JSON bodies and answer a task id. checkoutTask then polls
 * getTaskResult until the task's output url appears, and every blocking call runs on the thread
 * that subscribes.
 */
package com.module.imageeffect.repository

import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.ProjectUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.Okio
import java.io.File
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Media type of every JSON body built by body(); the multipart upload sets its own form type
 * instead.
 */
private const val CONTENT_TYPE = "application/json; charset=utf-8"

/** Path of the file upload, relative to the base URL. */
private const val UPLOAD_PATH = "api/v4/sub/upload/file"

/** Interval and number of polls while a task result is awaited (3 minutes in all). */
private const val POLL_INTERVAL_MS = 1500L
/**
 * The first poll goes out at once, so quick replies fit 120 polls into about 119 intervals. Slow
 * replies stretch the total, because the polls never overlap.
 */
private const val POLL_TIMES = 120L

/**
 * Uploads the user's files and creates the tasks that work on the uploaded urls. Every request
 * carries the signed common fields (device id, product info and the server-adjusted timestamp).
 */
class UploadFileRepository(
    val mDeviceId: String,
    val mTimeDiff: Long,
    val mProductinfo: String
) : BaseRepository(Const.url) {

    /**
     * A fresh service proxy is created from the base repository's retrofit on every access; no
     * instance is kept.
     */
    private val api: ApiService
        get() = retrofit.create(ApiService::class.java)

    /**
     * Common fields of every request, held in a map sorted by key so that sign() always joins them
     * in the same order. The user fields are added only when set, so a signed-out request carries
     * just the three device fields.
     */
    private fun initPara(): TreeMap<String, Any> {
        // Seconds since the epoch, shifted by the server offset: a clock at 1000000 s with
        // mTimeDiff of -5 sends "999995".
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

    /**按键排序拼接参数并加盐签名,写入datasign*/
    private fun sign(param: TreeMap<String, Any>): TreeMap<String, Any> {
        // Joins every entry as key=value& in key order, then cuts the last &, so {a=1, b=2} signs
        // "a=1&b=2" plus the salt. The map always holds the common fields, so the string is never
        // empty when it is cut.
        var data = ""
        for (entry in param.entries) {
            data = data + entry.key + '=' + entry.value + '&'
        }
        // datasign is written after the hash, so it is not part of its own input. The map is
        // changed in place and returned.
        param["datasign"] = ProjectUtil.md5(data.substring(0, data.length - 1) + "YOUR_SIGN_SALT")
        return param
    }

    /** The signed JSON body of the common fields plus the given ones (null values are left out). */
    private fun body(vararg fields: Pair<String, Any?>): RequestBody {
        // Given fields are put after the common ones and before signing, so a field with a common
        // key replaces it, as the productinfo of postDynamicPhotoTaskCreate does. Null values
        // never reach the map or the signature.
        val param = initPara()
        for ((key, value) in fields) {
            if (value != null) param[key] = value
        }
        return RequestBody.create(MediaType.parse(CONTENT_TYPE), Gson().toJson(sign(param)))
    }

    /**
     * The when is used as a value without an else, so every new FileType needs its own branch here
     * before this compiles.
     */
    private fun mimeOf(fileType: FileType): String = when (fileType) {
        FileType.Photo -> "image/jpeg"
        FileType.MP3 -> "audio/mpeg"
        FileType.MP4 -> "video/mp4"
        FileType.TXT -> "text/plain"
        FileType.Audio -> "audio/mpeg"
        FileType.Watermark -> "image/png"
    }

    /**
     * 上传文件: emits the progress (0..99) while the file is sent, then one item with progress 100,
     * state UPLOAD_COMPLETE and the url the server stored it under.
     */
    fun uploadFile(file: File, fileType: FileType): Observable<UploadFileProgressInfo> {
        // The whole upload runs blocking inside create on the subscribing thread. An exception
        // thrown by upload reaches the subscriber as onError, and the finished item is never sent.
        return Observable.create { emitter ->
            val url = upload(file, fileType, 0, emitter)
            emitter.onNext(
                UploadFileProgressInfo(
                    progress = 100, code = 10000, state = ProcessState.UPLOAD_COMPLETE,
                    url = url, urls = mutableListOf(url)
                )
            )
            emitter.onComplete()
        }
    }

    /**
     * Uploads the files one after the other; the progress is over all of them, and the last item
     * carries every url in urls (in the order of the files) and the last one in url.
     */
    fun uploadFiles(files: List<File>, fileType: FileType): Observable<UploadFileProgressInfo> {
        // With an empty list nothing is sent, and the only item carries index -1, an empty url and
        // no urls. A failing file stops the loop, and the urls of the files before it are not
        // emitted.
        return Observable.create { emitter ->
            val urls = mutableListOf<String>()
            files.forEachIndexed { index, file ->
                urls.add(upload(file, fileType, index, emitter, files.size))
            }
            emitter.onNext(
                UploadFileProgressInfo(
                    progress = 100, index = files.size - 1, code = 10000,
                    state = ProcessState.UPLOAD_COMPLETE, url = urls.lastOrNull() ?: "", urls = urls
                )
            )
            emitter.onComplete()
        }
    }

    private fun upload(
        file: File, fileType: FileType, index: Int,
        emitter: ObservableEmitter<UploadFileProgressInfo>, count: Int = 1
    ): String {
        // Last progress sent, so each whole percent is emitted only once, however many writes fall
        // inside it.
        var last = -1
        val fileBody = ProgressRequestBody(RequestBody.create(MediaType.parse(mimeOf(fileType)), file)) { written, total ->
            val share = if (total > 0) written.toDouble() / total else 0.0
            // Progress over all files stays below 100: the third of three files half written gives
            // (2 + 0.5) * 99 / 3 = 82, and the last byte of the last file gives 99. When the
            // length is unknown the share stays 0, so the progress stays at the file's starting
            // value.
            val progress = ((index + share) * 99 / count).toInt()
            // No item is pushed after the subscriber has disposed.
            if (progress != last && !emitter.isDisposed) {
                last = progress
                emitter.onNext(UploadFileProgressInfo(progress = progress, index = index, state = ProcessState.UPLOADING))
            }
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The form carries the signed common fields plus filetype, each as a string part. The
        // signature covers these fields but not the file bytes.
        for ((key, value) in sign(initPara().apply { this["filetype"] = fileType.name })) {
            builder.addFormDataPart(key, value.toString())
        }
        builder.addFormDataPart("file", file.name, fileBody)
        // The absolute url of the upload is given with each call, and the call blocks until the
        // first reply arrives.
        val resp = api.uploadImageFix(Const.url + UPLOAD_PATH, builder.build()).blockingFirst()
        // A failed reply, or one without a url, throws. That ends the caller's Observable with an
        // error carrying the server message.
        if (!resp.isSuccess || resp.url.isEmpty()) {
            throw Exception("上传失败：" + resp.message)
        }
        return resp.url
    }

    /** 人像风格转换 */
    fun porTraitStlTra(
        porTraitstType: PorTraitstType, styleId: String, imageUrl: String, watermark: String = ""
    ): Observable<TaskIdResult> = api.portraitStyle(
        body(
            "image_url" to imageUrl, "style" to porTraitstType.name.lowercase(), "style_id" to styleId,
            "watermark" to watermark.ifEmpty { null }
        )
    )

    /** 年龄/性别变换: the face image and the background image of the task. */
    fun coreProcess(
        gender: Int, faceUrl: String, backgroundUrl: String, aimodel: String, watermark: String = ""
    ): Observable<TaskIdResult> = api.imageAgeChange(
        body(
            "face_url" to faceUrl, "background_url" to backgroundUrl, "gender" to gender,
            "aimodel" to aimodel, "watermark" to watermark.ifEmpty { null }
        )
    )

    /** 换发型/发色 */
    fun changeHair(picUrl: String, tempUrl: String, hairType: HairType, watermark: String = ""): Observable<TaskIdResult> =
        api.hairStyle(
            body(
                "image_url" to picUrl, "template_url" to tempUrl,
                "type" to if (hairType == HairType.HAIRSTYLE) "hairstyle" else "haircolor",
                "watermark" to watermark.ifEmpty { null }
            )
        )

    /** 人像动起来: the face image moved along the template video. */
    fun postTaskCreate(imageUrl: String, templateVideoUrl: String): Observable<TaskIdResult> =
        api.getImageDynamicTaskIdAtOss(body("image_url" to imageUrl, "template_url" to templateVideoUrl))

    /**
     * A file that is on the server already (an effect's result): nothing is sent, one finished
     * item carries its url.
     */
    fun uploadFile(fileType: FileType, url: String): Observable<UploadFileProgressInfo> =
        Observable.just(
            UploadFileProgressInfo(
                progress = 100, code = 10000, state = ProcessState.UPLOAD_COMPLETE, url = url, urls = mutableListOf(url)
            )
        )

    /** 照片动起来 of the given kind, for the product. */
    fun postDynamicPhotoTaskCreate(
        dynamicType: DynamicType, imageUrl: String, productInfo: String, watermark: String
    ): Observable<TaskIdResult> =
        api.getImageDynamicTaskIdAtOss(
            body(
                "image_url" to imageUrl, "template" to dynamicType.name, "productinfo" to productInfo,
                "watermark" to watermark.ifEmpty { null }
            )
        )

    /** 动态照片 */
    fun postDynamicPhotoTaskCreate(imageUrl: String, templateVideoUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        api.getImageDynamicTaskIdAtOss(
            body("image_url" to imageUrl, "template_url" to templateVideoUrl, "watermark" to watermark.ifEmpty { null })
        )

    /** The state of a task as the task service reports it. */
    fun getTaskDetail(taskId: String): Observable<ResultDataEntity> =
        api.imageResultNew(body("taskId" to taskId))

    /** One look at the result of a task; the urls stay empty while it runs. */
    fun getTaskResult(taskId: String): Observable<ResultDataOss> =
        api.getImageResult(body("task_id" to taskId))

    /**
     * Polls the result of the task until it has a url and emits that url once: the video for a
     * video task, the cover (the image) otherwise. Fails when no url comes within the poll time.
     */
    @JvmOverloads
    fun checkoutTask(taskId: String, isVideo: Boolean = true): Observable<String> {
        // The interval ticks once at once and then every interval, and concatMap waits for each
        // result request before starting the next, so replies are handled in order. A reply that
        // is not a success throws and ends the polling with its message, and so does a failing
        // request. firstElement stops the ticks at the first non-empty url. When all 120 polls
        // give an empty url, switchIfEmpty reports the timeout error.
        return Observable.interval(0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .take(POLL_TIMES)
            .concatMap { getTaskResult(taskId) }
            .map { result ->
                if (!result.isSuccess) throw Exception(result.message)
                (if (isVideo) result.video_url else result.cover_url) ?: ""
            }
            .filter { it.isNotEmpty() }
            .firstElement()
            .switchIfEmpty(Observable.error<String>(Exception("任务处理超时")).singleElement())
            .toObservable()
    }

    /** Counts the bytes of a body while it is written. */
    private class ProgressRequestBody(
        private val delegate: RequestBody,
        private val listener: (written: Long, total: Long) -> Unit
    ) : RequestBody() {
        /**
         * Type and length are those of the wrapped body, so the multipart form describes this part
         * exactly as it would without the wrapper.
         */
        override fun contentType(): MediaType? = delegate.contentType()

        /**
         * This length is also the total handed to the listener. A value of -1 means unknown, which
         * upload treats as no progress within the file.
         */
        override fun contentLength(): Long = delegate.contentLength()

        /**
         * Each call wraps the sink anew, so the written count restarts at 0 if the body is written
         * again. The listener runs on the writing thread, once for each chunk passed down.
         */
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            val counting = object : ForwardingSink(sink) {
                var written = 0L
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener(written, total)
                }
            }
            // The wrapped body writes into a buffer over the counting sink, so bytes are counted
            // as the buffer passes them down, not as the body produces them.
            val buffered = Okio.buffer(counting)
            delegate.writeTo(buffered)
            // Without this flush, the bytes still held by the buffer would never reach the sink,
            // and the listener would stop short of the total.
            buffered.flush()
        }
    }
}
