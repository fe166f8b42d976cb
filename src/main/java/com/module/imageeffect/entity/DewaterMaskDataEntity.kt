/*
 * Has the same fields as DefaultDataEntity, and as a data class its equality compares guid,
 * callback and pics.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class DewaterMaskDataEntity @JvmOverloads constructor(var guid : String = "", var callback : String = "", var pics : ArrayList<String>) : Serializable {
}
