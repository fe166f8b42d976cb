/*
 * Serializable payload whose guid defaults to "frameinterpolation", carrying callback, Extra3 data
 * and pictures.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class oilDataEntity @JvmOverloads constructor(
    var guid: String = "frameinterpolation",
    var callback: String = "",
    var extra: Extra3,
    var pics: ArrayList<String>
):Serializable
