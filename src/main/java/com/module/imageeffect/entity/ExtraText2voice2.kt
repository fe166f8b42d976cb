/*
 * Carries text, language and output type, plus volume, multiplie and rate floats that each default
 * to 0.5, with mp3 as the default type.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraText2voice2(
    var text: String = "",
    var lang: String = "",
    var volume: Float = 0.5f,
    var multiplie: Float = 0.5f,
    var rate: Float = 0.5f,
    var type: String = "mp3"
):Serializable
