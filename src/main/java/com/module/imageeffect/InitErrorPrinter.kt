/*
 * Prints an initialization error's stack trace to standard error and does nothing else.
 */
package com.module.imageeffect

internal object InitErrorPrinter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
