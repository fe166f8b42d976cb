/*
 * Poem cloud success consumer that hands the loaded CloudInfo straight to onLoadSucceed,
 * unchanged.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.bean.CloudInfo

class PoemCloudSuccess(callback: RequestCloudCallback): (CloudInfo) -> Unit {

    private val callback = callback

    override fun invoke(cloudInfo: CloudInfo) {
        callback.onLoadSucceed(cloudInfo)
    }
}
