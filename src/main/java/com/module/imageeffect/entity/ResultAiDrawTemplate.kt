/*
 * Result entity pairing an AiDrawTemplate list with an AiDrawPage, both built empty by default.
 */
package com.module.imageeffect.entity

data class ResultAiDrawTemplate(var data: ArrayList<AiDrawTemplate> = arrayListOf(),
                                var page: AiDrawPage = AiDrawPage()) : BaseApiEntity() {
}
