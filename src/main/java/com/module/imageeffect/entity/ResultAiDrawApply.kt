/*
 * Result entity extending BaseApiEntity with a string list defaulting empty and an nsfw flag
 * defaulting false.
 */
package com.module.imageeffect.entity

data class ResultAiDrawApply(var data: ArrayList<String> = arrayListOf(), var nsfw: Boolean = false) : BaseApiEntity() {
}
