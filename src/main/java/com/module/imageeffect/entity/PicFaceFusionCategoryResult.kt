/*
 * Extends BaseApiEntity, carrying a list of PicFaceFusionCategoryEntity items in data.
 */
package com.module.imageeffect.entity

import java.util.ArrayList

data class PicFaceFusionCategoryResult(var data: ArrayList<PicFaceFusionCategoryEntity>) : BaseApiEntity()
