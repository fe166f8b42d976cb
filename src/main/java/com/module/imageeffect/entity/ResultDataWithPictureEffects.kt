package com.module.imageeffect.entity

/**
 * Carries only an image_url; the key differs from ResultDataWithPictureEffects2, which uses
 * "image".
 */
data class ResultDataWithPictureEffects(
    var image_url: String
) : BaseApiEntity() {
}
