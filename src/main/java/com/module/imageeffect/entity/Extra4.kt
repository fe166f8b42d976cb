/*
 * Read-only settings whose defaults are all nonempty, so omitted arguments still carry values.
 */
package com.module.imageeffect.entity

data class Extra4(
    val server_group: String = "3060ti",
    val aimodel: String = "aimodel",
    val format: String = "image"
)
