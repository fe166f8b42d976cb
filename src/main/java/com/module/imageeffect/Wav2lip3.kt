package com.module.imageeffect

import kotlin.jvm.internal.Ref


import android.graphics.BitmapFactory

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.io.File
import java.util.ArrayList

class Wav2lip3(
    private val fileUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val picOrVideoFile: File,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        when {
            it.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }

            it.code != 10000 -> {
                throw Exception("上传失败：$it")
            }
        }
        fileUrl.element = it.url
        val bitmap = BitmapFactory.decodeFile(picOrVideoFile.absolutePath)
        // A video does not decode to a bitmap; it is not added to the list of uploaded pictures.
        if (bitmap != null) {
            picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap), fileUrl.element)
            // Adds nothing when the list is null, yet putList still runs with that null list.
            bitmapSh.element?.add(picUp.element!!)
        }
        // The list is saved after the upload state is checked, so a failed upload is not stored.
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        progress.element = 30
        callback.onProgress(progress.element)
    }
}
