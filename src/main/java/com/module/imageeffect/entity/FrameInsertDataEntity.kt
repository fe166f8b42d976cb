/*
 * Serializable record pairing ExtraInsertFrame settings with picture strings; guid and callback
 * have defaults, so callers may omit them.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class FrameInsertDataEntity @JvmOverloads constructor(
    var guid: String = "frameinterpolation",
    var callback: String = "",
    var extra: ExtraInsertFrame,
    var pics: ArrayList<String>
) : Serializable
