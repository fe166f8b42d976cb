/*
 * Handles a finished image upload. It throws on an error state or a code other than 10000, then
 * records the returned URL and appends it to the shared URI list. It then pairs the bitmap bytes
 * with that URL, adds the pair to the stored list and persists that list, and finally reports
 * progress 35.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import android.graphics.Bitmap

import java.util.ArrayList

internal class ImageTxtDiscernUpload(
    private val imageUrl: Ref.ObjectRef<String>,
    private val imageUriList: ArrayList<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(info: UploadFileProgressInfo) {
        // The upload result is checked before the entry is cached and progress is reported, so a
        // failed upload leaves its URL in neither the list nor the stored list.
        when {
            info.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }

            // A code other than 10000 counts as a failure even when the state is not ERROR, and
            // the server message is appended to the error.
            info.code != 10000 -> {
                throw Exception("上传失败：${info.message}")
            }

            else -> {}
        }
        imageUrl.element = info.url
        imageUriList.add(info.url)
        // The entry pairs the bitmap bytes with the URL that was set just above.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl.element)
        // When the stored list reference is null, nothing is appended, but putList is still called
        // with that null list.
        bitmapSh.element?.let {
            it.add(picUp.element!!)
        }
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // The shared counter is set as well as reported, so later progress increments continue
        // from 35.
        progress.element = 35
        callback.onProgress(35)
    }
}
