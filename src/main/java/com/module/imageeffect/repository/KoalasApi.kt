/*
 * Two blocking helpers start an effect task through the module's shared repository, wait on the
 * calling thread for its first reply, and turn that reply into a JSON string with Gson. Each
 * passes a task kind and named fields. An empty watermark is handed over as null rather than as an
 * empty string.
 */
package com.module.imageeffect.repository

import com.google.gson.Gson
import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.service.ResoluteValue

/**
 * 多人换脸 (roop): starts the task with the picture, the template and the face settings and
 * answers the service's reply as JSON (the caller reads the task id from it). Blocking: runs on
 * the caller's (io) thread.
 */
object KoalasApi {
    /**
     * blockingFirst rethrows a failure of the task request, and it throws when the request
     * completes without a reply, so callers must be ready for both.
     */
    fun replaceFaceOfRoopMultip(
        contentUrl: String, strTemplatePath: String, strFaceName: String, strFaceCode: String,
        strFacePro: String, strSecFacePro: String
    ): String = Gson().toJson(
        ImageEffectModule.imageEffectRepository.aeTask(
            "roop-multiface", "image_url" to contentUrl, "template_url" to strTemplatePath,
            "watermark" to strFaceName.ifEmpty { null }, "face_count" to strFaceCode, "enhance" to strFacePro,
            "sharpen" to strSecFacePro
        ).blockingFirst()
    )
}

/**
 * 分辨率提升: starts the task with the picture, the scale and the face enhancement and answers
 * the service's reply as JSON. Blocking: runs on the caller's (io) thread.
 */
object AuthenticationRequest {
    /**
     * face_enhance goes out as its lowercase enum name and the scale as the Float itself. The
     * blocking and error behaviour is the same as for the roop call.
     */
    fun resolutionChange(strInput: String, watermark: String, resolute: Float, face_enhance: ResoluteValue): String =
        Gson().toJson(
            ImageEffectModule.imageEffectRepository.aeTask(
                "super-resolution", "image_url" to strInput, "watermark" to watermark.ifEmpty { null },
                "scale" to resolute, "face_enhance" to face_enhance.name.lowercase()
            ).blockingFirst()
        )
}
