/*
 * Extends Extra3 with an Int range that callers must supply and an aimodel string that has a
 * default.
 */
package com.module.imageeffect.entity

data class Extra2Age(
    var range: Int,
    var aimodel: String = "faceattredit_hfgi"
) : Extra3()
