/*
 * Carries a single image string as a BaseApiEntity response.
 */
package com.module.imageeffect.entity

data class ResultDataWithPictureEffects2(
    var image: String
) : BaseApiEntity() {
}
