package com.module.imageeffect.entity

import java.io.Serializable

/**
 * 文件上传进度信息
 * */
data class UploadFileProgressInfo(
    //进度条和数值用于显示
    var progress: Int = 0,
    //接口返回多少个文件 position
    var index: Int = 0,
    //接口错误码
    var code: Int=0,
    //接口 提示消息
    var message :String="",
//    显示Item 样式
    var state: ProcessState = ProcessState.IDLE,
//    文件的地址
    var url:String="",
//    图片文件批量上传时 所有url数组
    var urls:MutableList<String> = mutableListOf(),
) : Serializable
