package com.module.imageeffect.entity

/**
 * Wraps ResultData under a "data" field, alongside whatever BaseApiEntity contributes.
 */
data class ResultDataEntity(
    var data: ResultData
) : BaseApiEntity() {
}
