package com.module.imageeffect

import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Side-effect step after the face upload: checks the upload status, then records the URL and
 * caches the bitmap with it.
 */
class ReplaceFaceOfRoopMultip5: Function1<UploadFileProgressInfo, Unit> {

    private var faceImageUrl = Ref.ObjectRef<String>()

    private var picUp = Ref.ObjectRef<PicUploadEntity>()

    private var bitmap : Bitmap

    private var bitmapSh = Ref.ObjectRef<ArrayList<PicUploadEntity>>()

    private var progress = Ref.IntRef()

    private var callback : RequestCallback

    constructor(faceUrl : Ref.ObjectRef<String>,picEntity: Ref.ObjectRef<PicUploadEntity>, bitmap: Bitmap, bitmapList: Ref.ObjectRef<ArrayList<PicUploadEntity>>, progress: Ref.IntRef, callback: RequestCallback){
        this.faceImageUrl = faceUrl
        this.picUp = picEntity
        this.bitmap = bitmap
        this.bitmapSh = bitmapList
        this.progress = progress
        this.callback = callback
    }

    override operator fun invoke(it : UploadFileProgressInfo) {
        // An error state is checked before the code, so it gives the plain message.
        if (it.state == ProcessState.ERROR){
            throw Exception("上传失败")
        }

        if (it.code != 10000){
            throw Exception("上传失败：" + it.message)
        }

        // Stored after the status checks, so the shared URL is set only when the upload succeeded.
        faceImageUrl.element = it.url

        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,faceImageUrl.element)

        // The bitmap entry is appended and persisted only once the checks above have passed.
        bitmapSh.element?.add(picUp.element!!)
        // Needs ImageEffectModule.context set; a null context throws here.
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST,bitmapSh.element)

        // Fixed 20 marks upload done; the polling step later raises it by 5 up to 90.
        progress.element = 20
        callback.onProgress(progress.element)

    }
}
