/*
 * Parallel fixed-size arrays: slot i of elements pairs with slot i of values, and index counts the
 * slots filled so far, so writers must stay below size.
 */
package CynoTor.gkuqaIATi.wzYPzrd

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread context elements of a context and the states their updates returned, filled in fold
 * order by [CollectElements] and walked backwards by [restoreThreadContext].
 */
class ContextSnapshot(val context: CoroutineContext, size: Int) {
    @JvmField
    val values = arrayOfNulls<Any>(size)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    @JvmField
    var index = 0
}
