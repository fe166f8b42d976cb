package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.TyDSnONRr_2
import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2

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
    private val fileUrl: XHZGi_2<String>,
    private val picUp: XHZGi_2<PicUploadEntity>,
    private val picOrVideoFile: File,
    private val bitmapSh: XHZGi_2<ArrayList<PicUploadEntity>>,
    private val progress: TyDSnONRr_2,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        fileUrl.sYJqqutR = it.url
        val bitmap = BitmapFactory.decodeFile(picOrVideoFile.absolutePath)
        // Throws if the file does not decode to a bitmap, since the bytes are forced non-null.
        val bytes = BitmapUtil.getBytes(bitmap)!!
        picUp.sYJqqutR = PicUploadEntity(bytes, fileUrl.sYJqqutR)
        // Adds nothing when the list is null, yet putList still runs with that null list.
        bitmapSh.sYJqqutR?.add(picUp.sYJqqutR!!)
        // The list is saved before the upload state is checked, so a failed upload still gets
        // stored.
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.sYJqqutR
        )
        progress.sYJqqutR = 30
        callback.onProgress(progress.sYJqqutR)
        when {
            it.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }

            it.code != 10000 -> {
                throw Exception("上传失败：$it")
            }
        }
    }
}
