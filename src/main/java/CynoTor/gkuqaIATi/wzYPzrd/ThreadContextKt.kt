/*
 * Applies and undoes the thread state of a coroutine context's ThreadContextElements.
 * updateThreadContext counts them, then returns a marker for none, the single element's own state
 * for one, or a ContextSnapshot for several. restoreThreadContext takes that result and reverses
 * it, so the two calls must be paired.
 */
package CynoTor.gkuqaIATi.wzYPzrd

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

val countAll = CountElements
val findOne = SelectElement
val collect = CollectElements

fun restoreThreadContext(coroutineContext: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return

    if (oldState is ContextSnapshot) {
        // restore in reverse order of the update
        oldState.elements.indices.reversed().forEach { index ->
            val threadContextElement = oldState.elements[index]!!
            val state = oldState.values[index]
            threadContextElement.restoreThreadContext(coroutineContext, state)
        }
    } else {
        // A single element's state holds no reference to the element, so the element is found
        // again in the context.
        val threadContextElement = coroutineContext.fold(null, findOne) as ThreadContextElement<Any?>
        threadContextElement.restoreThreadContext(coroutineContext, oldState)
    }
}

fun updateThreadContext(coroutineContext: CoroutineContext, receivedState: Any? = null): Any? {

    // A passed receivedState must be the result of countThreadElements on this same context.
    val countAll = receivedState ?: countThreadElements(coroutineContext)

    return when {
        countAll == 0 -> { // Fast-Path: No ThreadContextElements = NOP
            NO_THREAD_ELEMENTS
        }
        countAll is Int -> {
            coroutineContext.fold(ContextSnapshot(coroutineContext, countAll), collect)
        }
        else -> {
            (countAll as ThreadContextElement<Any?>).updateThreadContext(coroutineContext)
        }
    }

}

fun countThreadElements(coroutineContext: CoroutineContext): Any {
    return coroutineContext.fold(0, countAll)!!
}
