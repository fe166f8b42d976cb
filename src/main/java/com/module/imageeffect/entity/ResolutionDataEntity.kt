/*
 * Serializable holder whose guid and callback default to empty, while the Extra2 extra and pics
 * are required.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ResolutionDataEntity @JvmOverloads constructor(
    var guid: String = "",
    var callback: String = "",
    var extra: Extra2,
    var pics: ArrayList<String>
) : Serializable
