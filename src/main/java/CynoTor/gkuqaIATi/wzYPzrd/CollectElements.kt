/*
 * Fold step that fills a ContextSnapshot: each ThreadContextElement met takes the next slot.
 */
package CynoTor.gkuqaIATi.wzYPzrd

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object CollectElements : Function2<ContextSnapshot, CoroutineContext.Element, ContextSnapshot> {
    override fun invoke(snapshot: ContextSnapshot, element: CoroutineContext.Element): ContextSnapshot {
        if (element is ThreadContextElement<*>) {
            val index = snapshot.index++
            snapshot.elements[index] = element as ThreadContextElement<Any?>
            // The state this returns is kept at the same index as its element, so
            // restoreThreadContext can pair them again later.
            snapshot.values[index] = element.updateThreadContext(snapshot.context)

        }
        return snapshot
    }

}
