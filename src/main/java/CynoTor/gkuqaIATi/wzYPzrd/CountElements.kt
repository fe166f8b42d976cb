package CynoTor.gkuqaIATi.wzYPzrd

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// A single thread context element is kept as itself, more of them as their count.
object CountElements : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        return when {
            element is ThreadContextElement<*> -> {
                // A held element is not an Int and counts as 1. For elements A, B, C the
                // accumulator goes 0 → A → 2 → 3.
                val count = acc as? Int ?: 1
                if(count == 0) { // first element found: keep the element itself
                    element
                } else {
                    count + 1
                }
            }
            else -> acc
        }
    }

}
