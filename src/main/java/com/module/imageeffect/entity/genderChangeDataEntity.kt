/*
 * Serializable holder of guid, callback, an Extra2Gender value and picture strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class genderChangeDataEntity(
    var guid:String="",
    var callback:String="",
    var extra:Extra2Gender ,
    var pics:ArrayList<String>
) :Serializable

{
    // Guid and callback both become empty strings.
    constructor(
        extra:Extra2Gender ,
        pics:ArrayList<String>
    ):this("","",extra,pics)


    // Only callback becomes empty.
    constructor(
        guid: String,
        extra:Extra2Gender ,
        pics:ArrayList<String>
    ):this(guid,"",extra,pics)
}
