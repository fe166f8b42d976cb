/*
 * Serializable record bundling ExtraTempImage3D settings with picture strings; guid and callback
 * have defaults, so callers may omit them.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class Image3DChangeDataEntity @JvmOverloads constructor(
    var guid: String = "",
    var callback: String = "",
    var extra: ExtraTempImage3D,
    var pics: ArrayList<String>
):Serializable
