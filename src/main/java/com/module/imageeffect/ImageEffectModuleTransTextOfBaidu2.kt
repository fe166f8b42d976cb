/*
 * Delivers the translated text from the first trans_result entry as the success result.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.bean.BaiduTextInfo

class ImageEffectModuleTransTextOfBaidu2 constructor(
    private val callback: RequestCallback
) : (BaiduTextInfo?) -> Unit {
    override fun invoke(info: BaiduTextInfo?) {
        // A null info, null list or null dst ends without any callback.
        info?.trans_result?.let {
            it[0].dst?.let { msg ->
                callback.onTaskProcessSucceed(msg)
            }
        }
    }
}
