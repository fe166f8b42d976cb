/*
 * Fetches a URL through DownloadFileRepository and saves the response to a local file, reporting
 * the saved path, or null on failure, through one callback. init must run before any download,
 * because the repository is only assigned there.
 */
package com.module.imageeffect.util

import android.content.Context
import com.module.imageeffect.repository.DownloadFileRepository
import com.module.imageeffect.service.dowload
import com.module.imageeffect.service.getSuffix

object DownloadFactory {
    private lateinit var downloadFileRepository: DownloadFileRepository

    suspend fun downloadFile(context:Context, fileName: String, url: String, callback: (String?) -> Unit) {
        val response = downloadFileRepository.downloadFile(url)
        // A response that is not successful ends the call with a null result, and no file is
        // written.
        if(!response.isSuccessful){
            callback(null)
            return
        }
        val dow = dowload(context, response) {
            // The saved name is the given file name plus the suffix that getSuffix takes from the
            // URL.
            setFileName = {
                "${fileName}${url.getSuffix()}"
            }
            success {
                callback(it.path)
            }
            error {
                callback(null)
            }
            process { current, max, percent ->

            }
        }
        dow.startDowload()
    }

    fun init(strDeviceId: String, productId: Long, strProductInfo: String) {
        downloadFileRepository = DownloadFileRepository(strDeviceId, productId, strProductInfo)
    }
}
