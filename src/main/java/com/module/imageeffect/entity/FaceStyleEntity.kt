/*
 * Serializable face style record; JvmOverloads lets Java omit isSelect, which then is false.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class FaceStyleEntity @JvmOverloads constructor(var sourceUrl: String, var name: String,var aimodel:String, var isSelect: Boolean = false) :Serializable
