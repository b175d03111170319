package unnamed

import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlin.coroutines.CoroutineContext

/**
 * Returns a handler that, whatever the given cause, passes [element] to this callback
 * through [callUndeliveredElement].
 */
internal fun <E> ((E) -> Unit).undeliveredElementHandler(element: E, context: CoroutineContext): (Throwable) -> Unit =
    { _: Throwable -> callUndeliveredElement(element, context) }

/**
 * Passes [element] to this callback; a failure is reported to the exception handling of [context].
 */
internal fun <E> Function1<E, Unit>.callUndeliveredElement(element: E, context: CoroutineContext) {
    // With null passed in, any failure comes back as a fresh UndeliveredElementException.
    val exception = invokeUndeliveredElement(element, null)
    if (exception != null) {
        // The failure is reported through the context, not thrown to the caller.
        handleCoroutineException(context, exception)
    }
}

/**
 * Passes [element] to this callback. A failure is returned wrapped in a new [UndeliveredElementException]
 * when [undeliveredElementException] is `null` or already has it as cause; otherwise it is added to
 * [undeliveredElementException] as suppressed. Returns [undeliveredElementException] when nothing new was created.
 */
internal fun <E> ((E) -> Unit).invokeUndeliveredElement(
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    // Any Throwable from the callback is captured here and never rethrown.
    try {
        invoke(element)
    } catch (e: Throwable) {
        // A failure that is already the existing cause gets its own new wrapper instead of being
        // added to that exception as suppressed.
        if (undeliveredElementException == null || undeliveredElementException.cause === e) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", e)
        }
        undeliveredElementException.addSuppressed(e)
    }
    return undeliveredElementException
}
