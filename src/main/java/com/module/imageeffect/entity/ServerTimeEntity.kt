/*
 * Holds a response code and a utctime value as a Serializable object.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ServerTimeEntity(
    val code: Int,
    val utctime: Long
) : Serializable {
}
