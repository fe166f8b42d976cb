/*
 * Handles the face image upload result. It throws on a failed upload; otherwise it records the
 * uploaded URL, pairs it with the bitmap's bytes, appends that pair to the shared list and saves
 * the whole list to preferences. The URL, entity, list and progress live in Ref holders, so later
 * steps in the same chain read the values written here.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import java.util.ArrayList

/**
 * 1. 上传
 */
class CartoonFaceImageModelScape5(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {

    /**
     * The checks come first; only a successful upload is cached and sets progress to 35.
     */
    override fun invoke(task: UploadFileProgressInfo) {
        if (task.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        // Only code 10000 is accepted; any other code puts the whole task object into the
        // exception message.
        if (task.code != 10000) {
            throw Exception("上传失败：$task")
        }
        faceImageUrl.element = task.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceImageUrl.element)
        // When the list holder is null nothing is added, yet putList is still called with it.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element
        )
        progress.element = 35
        callback.onProgress(35)
    }
}
