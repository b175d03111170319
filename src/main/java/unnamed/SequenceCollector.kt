/*
 * Declares a suspending value sink; emitAll passes a sequence's iterator to emitIterator.
 */
package unnamed

abstract class SequenceCollector<T> {
    abstract suspend fun emit(value: T)

    suspend fun emitAll(sequence: Sequence<T>) = emitIterator(sequence.iterator())

    abstract suspend fun emitIterator(iterator: Iterator<T>)
}
