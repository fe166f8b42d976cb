/*
 * Pixelation request with default guid and callback. @JvmOverloads lets Java callers pass only
 * extra and pics.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class PixlationDataEntity @JvmOverloads constructor(
    var guid: String = "pixelate",
    var callback: String = "",
    var extra: ExtraPixlation,
    var pics: ArrayList<String>

) : Serializable
