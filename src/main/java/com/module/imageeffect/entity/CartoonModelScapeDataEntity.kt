/*
 * Holds the same fields as CartoonFaceDataEntity but with an Extra32 extra, and Java callers may
 * omit guid and callback.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class CartoonModelScapeDataEntity @JvmOverloads constructor(var guid : String = "", var callback : String = "", var extra : Extra32, var pics : ArrayList<String>) : Serializable {
}
