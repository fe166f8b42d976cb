/*
 * Serializable data holder that bundles guid and callback strings, an Extra3 value and a list of
 * picture strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class CartoonFaceDataEntity @JvmOverloads constructor(var guid : String = "", var callback : String = "", var extra : Extra3, var pics : ArrayList<String>) : Serializable {
}
