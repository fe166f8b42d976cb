/*
 * Provides the music upload step. It ignores the incoming image upload info and returns either the
 * MP3 upload stream for the given file or a single placeholder event.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.uploadFileRepository
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

import java.io.File

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 上传音乐文件; 没有音乐时直接发出一个空的上传结果
 */
class Image3DUploadFile(private val music:File?)
    : (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return when(music){
            // The placeholder has an empty url and IDLE state, so Image3DMusicProgress leaves the
            // music URL unset and does not throw.
            null -> Observable.just(UploadFileProgressInfo(0,0,-1,"", ProcessState.IDLE,""))
            else -> uploadFileRepository.uploadFile(music,FileType.MP3)
        }
    }
}
