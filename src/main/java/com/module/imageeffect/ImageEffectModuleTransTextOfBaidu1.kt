/*
 * Checks the translation response's error_code after first setting progress to 5. Two specific
 * codes are turned into thrown exceptions; any other code passes through unchanged.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.bean.BaiduTextInfo
import kotlin.jvm.internal.Ref.IntRef

class ImageEffectModuleTransTextOfBaidu1 constructor(
    private val progress: IntRef,
    private val callback: RequestCallback
) : (BaiduTextInfo) -> Unit {
    override fun invoke(info: BaiduTextInfo) {
        // Progress is set to 5 before the code is checked, so the callback sees it even when the
        // call goes on to throw.
        progress.element = 5
        callback.onProgress(5)
        when (info.error_code) {
            "0" ->
                throw Exception("翻译异常")
            "52003" ->
                throw Exception("用户未授权")
        }
    }
}
