package com.module.imageeffect.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * duration is declared in the body, so equals, hashCode, copy and toString ignore it.
 */
data class ExtraTempImage3D(
    var server_group: String = "3060ti",
    var animation: String = "",
) : Serializable {
    // serialized under a key that differs from the property name
    @SerializedName("3dduration")
    var duration: Long = 4
}
