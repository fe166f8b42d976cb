/*
 * Serializable art-signature request whose guid defaults to "artsignature" and which carries an
 * ExtraArtSignal extra.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ArtSignalDataEntity @JvmOverloads constructor(

    //任务游戏guid
    var guid: String = "artsignature",

    //任务结束回调地址，如果不存在请传空
    var callback: String = "",

    var extra: ExtraArtSignal,

    var pics: ArrayList<String>
):Serializable
