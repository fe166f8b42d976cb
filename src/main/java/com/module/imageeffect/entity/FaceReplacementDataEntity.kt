/*
 * Bundles a guid, callback, Extra3 settings and a list of picture strings into one serializable
 * object.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class FaceReplacementDataEntity(
    var guid: String,
    var callback: String,
    var extra: Extra3,
    var pics: ArrayList<String>
):Serializable {
    /**
     * Without a given guid, it is set to simswap_video, and callback stays empty.
     */
    constructor(extra: Extra3, pics: ArrayList<String>) : this("simswap_video", "", extra, pics)
    constructor(guid: String, extra: Extra3, pics: ArrayList<String>) : this(guid, "", extra, pics)
}
