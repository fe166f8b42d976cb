/*
 * Serializable category record; is_vip is stored as an Int rather than a Boolean.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PicFaceFusionCategoryEntity(
    var id: Int,
    var name: String,
    var is_vip: Int
) : Serializable
