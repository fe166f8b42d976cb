/*
 * Result entity extending BaseApiEntity that holds an AiDrawCategory list, empty by default.
 */
package com.module.imageeffect.entity

data class ResultAiDrawCategory(var data: ArrayList<AiDrawCategory> = arrayListOf()) : BaseApiEntity() {
}
