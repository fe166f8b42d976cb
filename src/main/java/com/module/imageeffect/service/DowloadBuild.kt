/*
 * Copies a Retrofit response body into a caller-chosen Uri or into a file, and reports progress,
 * success or failure through callbacks. The dowload function creates a DowloadBuild and runs a
 * configuring block that can set setUri, setFileName and the error, process and success handlers.
 * startDowload then collects the flow: reading runs on IO, and each DowloadStatus goes to the
 * matching handler on Main. The handlers are read as each status arrives, so they should be set
 * before startDowload is called.
 */
package com.module.imageeffect.service

import okhttp3.ResponseBody
import retrofit2.Response
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DowloadBuild(context: Context,
                   var response: Response<ResponseBody>) {
    private var error: (Throwable) -> Unit = {}
    private var process: (currentLength: Long, length: Long, process: Float) -> Unit = { a, b, c -> }
    private var success: (Uri) -> Unit = {}
    var setUri: () -> Uri? = { null }
    var setFileName: () -> String? = { null }
    /**
     * The flow is cold, so nothing is read until startDowload collects it.
     */
    var flow: Flow<DowloadStatus> = flow {
        try {
            val body = response.body() ?: throw RuntimeException("Download error")
            val lenghtOfFile = body.contentLength();
            val mimeType = body.contentType().toString()
            val input = body.source().inputStream();
            var output: OutputStream? = null;
            var outputFile: File? = null;
            var uri: Uri? = null
            // Write to the caller's Uri when it can be opened, otherwise fall back to a file
            setUri()?.also {
                uri = it
                output = context.contentResolver.openOutputStream(it)
            }
            // The file path is used when no Uri was supplied or the content resolver returned no
            // stream for it.
            if (output == null) {
                val name =
                    (setFileName() ?: "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/${System.currentTimeMillis()}.${
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                    }").run {
                        // A name without a dot gets the MIME type's extension added, e.g.
                        // "/x/report" with "application/pdf" becomes "/x/report.pdf". The check
                        // covers the whole path, so a dot in a folder name also counts.
                        if (indexOf(".") == -1) {
                            String.format(
                                "%s.%s", this,
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                            )
                        } else {
                            this
                        }
                    }
                val file = File(name)
                output = FileOutputStream(file)
                outputFile = file
            }
            // Each pass reads at most DEFAULT_BUFFER_SIZE bytes, and only the count actually read
            // is written.
            val data = ByteArray(DEFAULT_BUFFER_SIZE);
            var total = 0;
            var count = 0;
            val input2 = input.buffered()
            while (
                input2.read(
                    data,
                    0,
                    DEFAULT_BUFFER_SIZE
                ).apply { count = this } != -1
            ) {
                total += count
                output!!.write(data, 0, count)
                // One status is sent per chunk, e.g. 4096 bytes of 16384 gives a fraction of 0.25.
                emit(
                    DowloadStatus.DowloadProcess(
                        total.toLong(), lenghtOfFile, total.toFloat() / lenghtOfFile
                    )
                )
            }
            input2.close()
            output!!.close()
            input.close()
            // Success reports the caller's Uri when it was written, otherwise a file Uri for the
            // fallback file.
            if (uri != null) {
                emit(DowloadStatus.DowloadSuccess(uri!!))
            } else {
                emit(DowloadStatus.DowloadSuccess(Uri.fromFile(outputFile!!)))
            }
        } catch (e: Exception) {
            // Failures are sent as a status rather than thrown, so the collector passes them to
            // the error handler.
            emit(DowloadStatus.DowloadError(e))
        }
    }

    suspend fun startDowload() {
        // Collecting on Main lets the handlers touch the UI, while flowOn moves only the upstream
        // reading and writing onto IO.
        withContext(Dispatchers.Main) {
            flow.flowOn(Dispatchers.IO).collect {
                when (it) {
                    is DowloadStatus.DowloadError -> this@DowloadBuild.error(it.t)
                    is DowloadStatus.DowloadProcess -> this@DowloadBuild.process(
                        it.currentLength,
                        it.length,
                        it.process
                    )

                    is DowloadStatus.DowloadSuccess -> this@DowloadBuild.success(it.uri)
                }
            }
        }
    }

    /**
     * Replaces the default no-op handler, and the last value set wins.
     */
    fun error(error: (Throwable) -> Unit) {
        this.error = error
    }

    fun process(process: (currentLength: Long, length: Long, process: Float) -> Unit) {
        this.process = process
    }

    fun success(success: (Uri) -> Unit) {
        this.success = success
    }
}

/**
 * 创建下载构建器，并交给 block 进行配置
 */
suspend fun dowload(
    context: Context,
    response: Response<ResponseBody>,
    block: DowloadBuild.() -> Unit
): DowloadBuild {
    // Building does not start the download; the caller must still call startDowload.
    val dowloadBuild = DowloadBuild(context, response)
    dowloadBuild.block()
    return dowloadBuild
}

/**
 * The suffix from the last "." on, e.g. ".png" for ".../a.png"; "" when there is no ".".
 */
fun String.getSuffix(): String {
    // lastIndexOf keeps only the final extension, so "a.tar.gz" gives ".gz".
    val i = lastIndexOf(".")
    //-1表示不在这个字符串中
    return if (-1 != i) substring(i) else ""
}
