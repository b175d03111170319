/*
 * On cancellation, disposes the wrapped handle whatever the cause, including a null cause.
 */
package unnamed

private class DisposeOnCancelHandler(private val handle: DisposableHandle) : CancelHandler() {
    override fun onCancel(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
