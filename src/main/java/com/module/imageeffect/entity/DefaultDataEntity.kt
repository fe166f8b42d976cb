/*
 * Serializable data holder with only guid, callback and a picture list, and Java callers may omit
 * both strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class DefaultDataEntity @JvmOverloads constructor(var guid : String = "", var callback : String = "", var pics : ArrayList<String>) : Serializable {
}
