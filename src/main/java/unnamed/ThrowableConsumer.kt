/*
 * An abstract Throwable handler usable as a function; subclasses implement both invoke and accept.
 */
package unnamed

abstract class ThrowableConsumer : (Throwable) -> Unit {
    abstract fun accept(throwable: Throwable)
}
