/*
 * Adds one to the shared upload tally for each error, ignoring the error itself.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref


class UploadErrorCounter(private val inNum: Ref.IntRef) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        inNum.element++
    }
}
