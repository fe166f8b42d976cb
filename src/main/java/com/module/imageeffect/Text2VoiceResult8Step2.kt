/*
 * Decides per polled result: code 10000 is kept, 100602 marks an unfinished task and is skipped so
 * polling goes on, and any other code throws with the server message.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

internal object Text2VoiceResult8Step2 : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code == 10000) {
            return true
        } else {
            if (it.code == 100602) {//可轮询
                return false
            } else {
                throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
            }
        }
    }

}
