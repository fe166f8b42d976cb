/*
 * Error handler for overexposure repair: a throwable with a non-null message is mapped by
 * callbackExceptionDo and passed to onTaskProcessFailure, while a null throwable or a null message
 * produces no callback at all.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

/**
 * 超曝修复
 * @param   [RequestCallback]  请求结果监听
 * @return  [Unit]  NULL
 * @see     ImageEffectModule.overexposureRepair
 */
internal class ImageEffectModuleOverexposureRepairResult2(
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            throwable.message?.let {
                val errMsg = ImageEffectModule.callbackExceptionDo(it)
                callback.onTaskProcessFailure(errMsg)
            }
            return
        }
    }

}
