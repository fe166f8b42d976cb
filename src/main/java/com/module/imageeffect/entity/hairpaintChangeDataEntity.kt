/*
 * Serializable payload pairing guid and callback strings with ExtraTempHairpaint data and picture
 * strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class hairpaintChangeDataEntity @JvmOverloads constructor(
    var guid: String = "",
    var callback: String = "",
    var extra: ExtraTempHairpaint,
    var pics: ArrayList<String>
):Serializable
