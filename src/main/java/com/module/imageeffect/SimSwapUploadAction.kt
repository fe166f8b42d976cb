package com.module.imageeffect

import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

/**
 * Upload-progress step of the face-swap pipeline. It fills the shared refs that later steps read,
 * so it must run before the merge request.
 */
internal class SimSwapUploadAction(
    val faceImageUrl: Ref.ObjectRef<String>,
    val picUp: Ref.ObjectRef<PicUploadEntity?>,
    val bitmap: Bitmap,
    val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    val progress: Ref.IntRef,
    val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override operator fun invoke(info : UploadFileProgressInfo) {
        // Throwing here aborts the chain and routes to the error handler.
        when {
            info.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }
            info.code != 10000 -> {
                throw Exception("上传失败：$info")
            }
        }
        faceImageUrl.element = info.url
        // The uploaded bytes and URL are paired and appended to the cached list, which is
        // persisted once the result check above has passed.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceImageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        // Progress jumps to 20 once the upload reports back.
        progress.element = 20
        callback.onProgress(progress.element)
    }
}
