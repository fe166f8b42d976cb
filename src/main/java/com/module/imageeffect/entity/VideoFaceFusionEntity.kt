/*
 * A video template record made Parcelable by hand: writeToParcel writes the fields, the Parcel
 * constructor reads them back in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.module.imageeffect.entity

import android.os.Parcel
import android.os.Parcelable

data class VideoFaceFusionEntity(
    var id: Int,
    var name: String?,
    var cover: String?,
    var preview: String?,
    var video: String?,
    var is_vip: Int,
    var sr_rate: Int,
    var category_id: Int,
    var last_updated: Long,
    var multifacecontrol: String?
) : Parcelable {
    /**
     * Reads must match writeToParcel exactly in order and type (Int, four Strings, three Ints,
     * Long, String); one mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()
    )

    /**
     * Nullable strings survive the round trip because writeString accepts null and readString
     * returns it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(preview)
        parcel.writeString(video)
        parcel.writeInt(is_vip)
        parcel.writeInt(sr_rate)
        parcel.writeInt(category_id)
        parcel.writeLong(last_updated)
        parcel.writeString(multifacecontrol)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the unparceling factory through a static field named CREATOR, which this
     * companion's name produces.
     */
    companion object CREATOR : Parcelable.Creator<VideoFaceFusionEntity> {
        override fun createFromParcel(parcel: Parcel): VideoFaceFusionEntity {
            return VideoFaceFusionEntity(parcel)
        }

        override fun newArray(size: Int): Array<VideoFaceFusionEntity?> {
            // Every slot starts as null.
            return arrayOfNulls(size)
        }
    }
}
