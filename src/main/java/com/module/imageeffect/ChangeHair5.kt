/*
 * Handles the hair-image upload result. It throws on a failed upload; otherwise it stores the
 * returned URL and wraps it with the bitmap's bytes. It then appends that entity to the shared
 * list, writes the list to preferences and reports progress. Ref holders carry the URL, entity,
 * list and progress to the later steps of the same chain.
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
class ChangeHair5(
    private val imageUriList: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val mBitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) :
    Function1<UploadFileProgressInfo, Unit> {
    /**
     * The result is validated before it is cached and progress is set, so a failed upload is not
     * stored and does not reach 30.
     */
    override fun invoke(task: UploadFileProgressInfo) {
        if (task.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        // Only code 10000 counts as success; the task object is put into the message.
        if (task.code != 10000) {
            throw Exception("上传失败：$task")
        }
        imageUriList.element = task.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, imageUriList.element)
        // When the list holder is null nothing is added, yet putList is still called with it.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element
        )
        // Progress is stored in the shared IntRef before the callback, so later steps reading it
        // continue from 30.
        progress.element = 30
        callback.onProgress(30)
    }
}
