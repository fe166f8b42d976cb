/*
 * Serializable option pair: a server_group string and an onlychangecolor flag that defaults to
 * false.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraTempHairpaint(
    var server_group: String = "",
    var onlychangecolor: Boolean = false,
): Serializable
