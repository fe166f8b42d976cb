/*
 * Small support pieces for the image-effect module: a working-files folder that falls back to
 * internal storage, and a log gate. The gate's settings are set once through LogManager.init and
 * checked on every log call. There is also a warm-up call that asks ServerTimeRepository for the
 * server time and reports to a WarmCallback: progress 0, then progress 100 and success, or the
 * failure. The log settings start disabled, so nothing is written until init supplies settings
 * with isEnable on.
 */
package com.module.imageeffect.util

import android.content.Context
import android.util.Log
import com.module.imageeffect.repository.ServerTimeRepository
import io.reactivex.schedulers.Schedulers

/** Where the module keeps its working files. */
object FileDataManager {
    /** The app's external files folder, or its inner one where there is no external storage. */
    @JvmStatic
    fun getExternalFileDir(context: Context): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
}

/** The module's log settings: whether it logs, at which level and under which tag. */
class LogSettings {
    /**
     * Starts false, so LogManager.log writes nothing until settings with this on are passed to
     * init.
     */
    var isEnable: Boolean = false
    var isDebug: Boolean = false
    var level: Int = Log.INFO
    var globalTag: String = "ImageEffect"
}

/** The module's log: writes through android.util.Log as the settings say. */
object LogManager {
    @JvmStatic
    var settings = LogSettings()
        private set

    /**
     * settings has a private setter, so init is the only way to replace it; the object passed in
     * is held by reference, so later changes to its fields apply from the next log call.
     */
    @JvmStatic
    fun init(settings: LogSettings) {
        this.settings = settings
    }

    @JvmStatic
    fun log(priority: Int, message: String) {
        // Android priorities rise from VERBOSE (2) to ASSERT (7); with the default level INFO (4),
        // a WARN (5) message is written and a DEBUG (3) one is dropped.
        if (settings.isEnable && priority >= settings.level) {
            Log.println(priority, settings.globalTag, message)
        }
    }
}

/** The answers of the service's warm-up call. */
interface WarmCallback {
    fun onTaskProcessSuccess(status: String, msg: String)

    fun onTaskProcessFailure(error: String)

    fun onTaskProcessProgressUpdate(progress: Int)
}

/**
 * The warm-up call made before the synthesis service is used: it reaches the service (its time)
 * and answers "登录成功" once the service answers, or the failure.
 */
object WarmUpApi {
    @JvmStatic
    fun commitService(context: Context, baseInfo: HashMap<String, Any>, warmUpCallback: WarmCallback) {
        // Progress 0 is reported on the calling thread, before the request is even built.
        warmUpCallback.onTaskProcessProgressUpdate(0)
        // No observeOn is applied, so the callbacks run on whatever thread the request emits on,
        // which need not be the main thread.
        ServerTimeRepository().requestServerTime()
            .subscribeOn(Schedulers.io())
            .subscribe({ entity ->
                warmUpCallback.onTaskProcessProgressUpdate(100)
                // The status is the response entity's code as text; the message is the fixed
                // "登录成功" whatever that code is.
                warmUpCallback.onTaskProcessSuccess(entity.code.toString(), "登录成功")
            }, { error ->
                warmUpCallback.onTaskProcessFailure(error.message ?: error.toString())
            })
    }
}
