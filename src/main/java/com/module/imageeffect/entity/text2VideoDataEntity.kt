/*
 * Serializable payload carrying guid and callback strings, ExtraText2Video data and a list of
 * pictures.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class text2VideoDataEntity @JvmOverloads constructor(
    var guid: String = "",
    var callback: String = "",
    var extra: ExtraText2Video,
    var pics: ArrayList<String>
):Serializable
