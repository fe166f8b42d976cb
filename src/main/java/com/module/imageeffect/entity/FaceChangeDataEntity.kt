/*
 * Bundles a guid, callback, Extra4 settings and a list of picture strings into one serializable
 * object.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class FaceChangeDataEntity(
    var guid: String,
    var callback: String,
    var extra: Extra4,
    var pics: ArrayList<String>
):Serializable {
    /**
     * Both secondary constructors leave callback empty, and this one also leaves guid empty.
     */
    constructor(extra: Extra4, pics: ArrayList<String>) : this("", "", extra, pics)
    constructor(guid: String, extra: Extra4, pics: ArrayList<String>) : this(guid, "", extra, pics)
}
