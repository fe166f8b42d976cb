/*
 * Same shape as PixlationDataEntity, but extra is an ExtraPixlationOne. Java may also pass only
 * extra and pics.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class PixlationOneDataEntity @JvmOverloads constructor(
    var guid: String = "pixelate",
    var callback: String = "",
    var extra: ExtraPixlationOne,
    var pics: ArrayList<String>

) : Serializable
