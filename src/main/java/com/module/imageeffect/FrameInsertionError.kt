/*
 * Adds one failure to the shared counter, ignoring the error itself.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

class FrameInsertionError(
    private val inNum: Ref.IntRef
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        inNum.element += 1
    }
}
