/*
 * Serializable holder of guid, callback, ExtraText2voice extras and picture strings; extra and
 * pics have no defaults, so every caller must pass them.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class text2VoiceDataEntity @JvmOverloads constructor(
    var guid:String = "",
    var callback:String = "",
    var extra: ExtraText2voice,
    var pics:ArrayList<String>,
) : Serializable
