/*
 * Computes the offset between the local clock and the server's utctime once the server time
 * arrives, and stores it in the module. It then rebuilds the five repositories and initialises the
 * two factories with the negated offset, the device id and the product info.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.deWaterRequestProcess
import com.module.imageeffect.ImageEffectModule.dewatermarkRepository
import com.module.imageeffect.ImageEffectModule.getResultAtOssRepository
import com.module.imageeffect.ImageEffectModule.imageEffectRepository
import com.module.imageeffect.ImageEffectModule.mDiff
import com.module.imageeffect.ImageEffectModule.uploadFileRepository
import com.module.imageeffect.entity.ServerTimeEntity
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.DownloadFactory

internal class InitSuccessHandler(
    private val strDeviceId: String,
    private val strProductInfo: String
) : (ServerTimeEntity) -> Unit {

    override fun invoke(it: ServerTimeEntity) {
        // Local milliseconds are cut to whole seconds before utctime is subtracted. For example,
        // local 1000 and server 990 give mDiff 10, which is passed on as -10.
        mDiff = System.currentTimeMillis() / 1000 - it.utctime
        // Each assignment replaces any repository built earlier, so every later request uses this
        // offset.
        uploadFileRepository = UploadFileRepository(strDeviceId, -mDiff, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, -mDiff, strProductInfo)
        dewatermarkRepository = DewatermarkRepository(strDeviceId, -mDiff, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -mDiff, strProductInfo)
        deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -mDiff, strProductInfo)
        DressUpFactory.init(strDeviceId, -mDiff, strProductInfo)
        DownloadFactory.init(strDeviceId, -mDiff, strProductInfo)
    }
}
