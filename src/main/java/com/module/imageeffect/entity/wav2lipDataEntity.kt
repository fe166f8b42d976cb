/*
 * Serializable holder of guid, callback and picture strings with no extras object; pics must
 * always be passed, while both strings default to empty.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class wav2lipDataEntity @JvmOverloads constructor(
    var guid:String = "",
    var callback:String = "",
    var pics:ArrayList<String>,
) : Serializable
