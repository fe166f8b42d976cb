/*
 * Pairs one page of face-fusion templates with its paging state, on top of BaseApiEntity.
 */
package com.module.imageeffect.entity

import java.util.ArrayList

data class PicFaceFusionListResult(
    var data: ArrayList<PicFaceFusionEntity>,
    var page: PicFacePageEntity
) : BaseApiEntity()
