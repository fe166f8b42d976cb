/*
 * Serializable options that keep numeric values as strings; varvolume is a val, so it cannot
 * change after construction.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraText2Video(
    var voiceid: String = "",
    var speech_rate: String = "0",
    var pitch_rate: String = "0",
    val varvolume: String = "50",
    var format: String = "all",
    var server_group: String = "3060ti"
) : Serializable
