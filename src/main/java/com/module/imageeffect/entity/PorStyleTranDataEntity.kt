/*
 * Serializable holder whose guid defaults to "dualstyle" and callback to empty, while extra and
 * pics must be supplied.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PorStyleTranDataEntity @JvmOverloads constructor(
    var guid: String = "dualstyle",
    var callback: String = "",
    var extra: ExtraPorStyleTran,
    var pics: ArrayList<String>
) : Serializable
