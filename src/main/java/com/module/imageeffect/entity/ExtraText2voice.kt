/*
 * Holds a serializable language and voice id pair, both empty by default.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraText2voice(
    var lang: String = "",
    var voiceid: String = ""
):Serializable
