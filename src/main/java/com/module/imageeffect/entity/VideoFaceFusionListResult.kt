/*
 * A list of video face fusion entries with its paging info.
 */
package com.module.imageeffect.entity

data class VideoFaceFusionListResult(
    var data:  ArrayList<VideoFaceFusionEntity>,
    var page: PicFacePageEntity
) : BaseApiEntity() {
}
