/*
 * Fold step that keeps the first ThreadContextElement met and passes it through unchanged; other
 * entries leave the result null until one is found.
 */
package CynoTor.gkuqaIATi.wzYPzrd

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object SelectElement : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(threadContextElement: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return threadContextElement ?: (element as? ThreadContextElement<*>)
    }

}
