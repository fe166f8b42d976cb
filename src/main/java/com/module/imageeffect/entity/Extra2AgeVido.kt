/*
 * Extends Extra3 with only an aimodel string, which defaults to the same value Extra2Age uses.
 */
package com.module.imageeffect.entity

data class Extra2AgeVido(
    var aimodel: String = "faceattredit_hfgi"
) : Extra3()
