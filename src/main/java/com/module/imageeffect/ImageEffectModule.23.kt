package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.service.DynamicType

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Must be assigned before getDynamicType runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageEffectRepository: ImageEffectRepository

    // A result is only usable when it is a non-empty http(s) link.
    private fun checkResultUrl(url: String): Boolean {
        return url.isNotEmpty() && url.startsWith("http")
    }

    fun getDynamicType(
        resultFilePath: String,
        bgImgPath: String,
        dynamicType: DynamicType
    ) = when (dynamicType) {
        DynamicType.DYNAMIC_PHOTO -> {
            // The repository takes the background path first and the result path second, the
            // reverse of this function's parameters.
            imageEffectRepository.dynamicPhoto(bgImgPath, resultFilePath)
        }
        DynamicType.ANTS -> {
            imageEffectRepository.ants(bgImgPath, resultFilePath)
        }
        DynamicType.ONLY_YOU -> {
            imageEffectRepository.onlyYou(bgImgPath, resultFilePath)
        }
        DynamicType.AI_EYES -> {
            imageEffectRepository.aiEyes(bgImgPath, resultFilePath)
        }
    }
}
