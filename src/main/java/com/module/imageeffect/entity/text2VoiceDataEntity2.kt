/*
 * Serializable holder of guid, callback, ExtraText2voice2 extras and picture strings; guid and
 * callback default to empty, while extra and pics must be passed.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class text2VoiceDataEntity2 @JvmOverloads constructor(
    var guid:String = "",
    var callback:String = "",
    var extra: ExtraText2voice2,
    var pics:ArrayList<String>,
) : Serializable
