/*
 * Carries text, language, a float rate and output type, defaulting to mp3 at rate 0.5.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraText2voice1(
    var text: String = "",
    var lang: String = "",
    var rate: Float = 0.5f,
    var type: String = "mp3"
):Serializable
