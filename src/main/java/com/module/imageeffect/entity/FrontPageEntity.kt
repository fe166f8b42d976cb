/*
 * Serializable record of a title with a numeric id and type.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class FrontPageEntity(
    var title: String,
    var id: Int,
    var type: Int
):Serializable
