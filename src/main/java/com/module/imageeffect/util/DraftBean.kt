package com.module.imageeffect.util

import java.io.Serializable

//草稿原子对象
data class DraftBean(
    val id: Int=0,
    val name:String, //显示名称
    val path:String, //本地路径
    val path2:String="", //本地路径
    val extra:String="",
    val funType:String, //功能类型
    val mediaType:Int, //媒体类型 0图片 1视频
    val timeStamp:Long, //添加时间
) : Serializable{
    /**
     * mediaType 0 means image and 1 means video; any other value makes both isImage and isVideo
     * false.
     */
    fun isImage():Boolean{
        return mediaType == 0
    }
    fun isVideo():Boolean{
        return 1 == mediaType
    }
}
