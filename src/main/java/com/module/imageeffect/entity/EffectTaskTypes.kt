package com.module.imageeffect.entity

import java.io.Serializable

/**
 * The requests and answers of the tasks that go through the module's own task steps
 * (translation, voice to text, lip sync, the cloud and algorithm tasks).
 */

// 任务id
data class TaskId(var strTaskId: String) : Serializable

// 语音转文字的请求：音频文件的地址
data class TaskId4VoiceResult(var content: String) : Serializable

// 文档翻译的请求：文字、文档地址、原语言、目标语言
data class TranslateTexterResult(
    var content: String,
    var urlFile: String,
    var source: String,
    var target: String
) : Serializable

/** The state of a running task: its progress, its failure, or its result. */
sealed class TaskProcess {
    class Progress(val progress: Int) : TaskProcess()

    class Falilure(val message: String) : TaskProcess()

    class Succeess(val result: String) : TaskProcess()
}

/** The failures the task steps report by kind. */
sealed class ExtandThrowable(message: String) : Throwable(message) {
    // 服务端没有返回结果
    class ResultNull : ExtandThrowable(ERROR_FROM_SERVER)

    // 没有登录凭证
    class TokenNull : ExtandThrowable(TOKEN_ERROR)

    // 服务端说明的失败
    class CustomTMessage(message: String) : ExtandThrowable(message)

    companion object {
        const val ERROR_FROM_SERVER = "服务端返回结果为空"
        const val TOKEN_ERROR = "用户凭证无效"
    }
}

// 算法任务：模型名、图片地址、水印
data class ReqAlgoFaceBean(var model: String, var imageUrl: String?, var watermark: String) : Serializable

// 两步的算法任务：模型名、图片地址、水印
data class ReqAlgoTwoTaskBean(var model: String, var imageUrl: String?, var watermark: String) : Serializable

/** The upload states as the upload's [ProcessState]. */
object UploadState {
    object State {
        @JvmField
        val PROGRESS = ProcessState.UPLOADING

        @JvmField
        val ERROR = ProcessState.ERROR
    }
}

// ---- The requests of the cloud tasks (CouldRequest): the task and its input ----

data class WinningTicketRequestBody(val data: RequestBody.Editinput, val task: RequestBody.Editlist) : Serializable {
    class RequestBody {
        data class Editinput(val urls: List<String>) : Serializable

        data class Editlist(val task_type: String, val async: Int) : Serializable
    }
}

data class WriteOrEraseRequestBody3(val data: RequestBody.Editlist2, val task: RequestBody.Editlist3) : Serializable {
    class RequestBody {
        data class Editlist2(val index: Int, val task_id: String) : Serializable

        data class Editlist3(val task_type: String = "result") : Serializable
    }
}

data class GenderChangeRequestBody(val data: RequestBody.Editinput, val task: RequestBody.Editlist) : Serializable {
    class RequestBody {
        data class Editinput(val file_name: String) : Serializable

        data class Editlist(val task_type: String = "gender_change", val async: Int = 2) : Serializable
    }
}

data class Video2SketchRequestBody(val task: RequestBody.Editlist, val data: RequestBody.Editinput) : Serializable {
    class RequestBody {
        data class Editlist(val task_type: String, val async: Int) : Serializable

        data class Editinput(val type: Int, val index: Int, val file_name: String, val watermark: String) : Serializable
    }
}

data class Video2SketchRequestBody2(val data: RequestBody.Editlist2, val task: RequestBody.Editlist3) : Serializable {
    class RequestBody {
        data class Editlist2(val task_id: String) : Serializable

        data class Editlist3(
            val task_id: String,
            val return_web_url: Int,
            val selected_multiple: Int,
            val selected_index: Int
        ) : Serializable
    }
}
