package com.module.imageeffect.entity

/**
 * Wraps one TaskResult as the data payload of a BaseApiEntity response.
 */
data class ImageResult(var data: TaskResult) : BaseApiEntity()
