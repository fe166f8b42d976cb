/*
 * Handles an initialization error by setting the module's time offset to a fixed value. It builds
 * the five repositories and initialises the two factories with the negated offset, the device id
 * and the product info. It differs from InitSuccessHandler only in where the offset comes from.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.deWaterRequestProcess
import com.module.imageeffect.ImageEffectModule.dewatermarkRepository
import com.module.imageeffect.ImageEffectModule.getResultAtOssRepository
import com.module.imageeffect.ImageEffectModule.imageEffectRepository
import com.module.imageeffect.ImageEffectModule.mDiff
import com.module.imageeffect.ImageEffectModule.uploadFileRepository
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.DownloadFactory

internal class InitFallbackHandler(
    private val strDeviceId: String,
    private val strProductInfo: String
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Server time unavailable: fall back to a fixed time offset
        mDiff = 5L
        // The offset is passed negated, so mDiff 5 reaches each constructor as -5.
        uploadFileRepository = UploadFileRepository(strDeviceId, -mDiff, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, -mDiff, strProductInfo)
        dewatermarkRepository = DewatermarkRepository(strDeviceId, -mDiff, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -mDiff, strProductInfo)
        deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -mDiff, strProductInfo)
        // The two factories take the same three values through their init calls instead of being
        // assigned to module fields.
        DressUpFactory.init(strDeviceId, -mDiff, strProductInfo)
        DownloadFactory.init(strDeviceId, -mDiff, strProductInfo)
    }
}
