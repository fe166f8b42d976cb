/*
 * Decides which polled portrait-segmentation results are emitted.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object PortraitSegmentationResult2Step2 : (ResultDataOss) -> Boolean {

    override fun invoke(it: ResultDataOss): Boolean {
        // Code 10000 passes and 100602 is dropped so polling continues. Any other code, such as
        // 500, throws with a message from getTaskIdResultException, which ends the stream with an
        // error.
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message,"\u4eba\u50cf\u5206\u5272\u5904\u7406\u5931\u8d25"))
        } else {
            return it.code == 10000
        }
    }

}
