/*
 * Holds one face-fusion template record and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the nine fields in declaration order. CREATOR hands the Parcel
 * to the secondary constructor, which reads them back in that same order.
 */
package com.module.imageeffect.entity

import android.os.Parcel
import android.os.Parcelable

data class PicFaceFusionEntity(
        // 模板id
        var id: Int,
        // 名称
        var name: String?,
        // 封面
        var cover: String?,
        // 模板id
        var template_id: String?,
        // 效果图
        var image: String?,
        // 是否付费
        var is_vip: Int,
        // 超分重制
        var sr_rate: Int,
        // 分类id
        var category_id: Int,
        // 更新时间
        var last_updated: Long
) : Parcelable {
    /**
     * Each read must match writeToParcel in position and type. Swapping or dropping one would
     * shift every later value into the wrong field.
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
            parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts the nullable strings, and readString returns null for them again on
        // the other side.
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(template_id)
        parcel.writeString(image)
        parcel.writeInt(is_vip)
        parcel.writeInt(sr_rate)
        parcel.writeInt(category_id)
        parcel.writeLong(last_updated)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework looks up this object by the name CREATOR when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<PicFaceFusionEntity> {
        override fun createFromParcel(parcel: Parcel): PicFaceFusionEntity {
            return PicFaceFusionEntity(parcel)
        }

        override fun newArray(size: Int): Array<PicFaceFusionEntity?> {
            return arrayOfNulls(size)
        }
    }


}
