/*
 * Shared consumer that only casts its argument to ConsumedItem: null passes, and any other type
 * throws ClassCastException.
 */
package unnamed;

final class NoOpConsumer implements VoidConsumer {
    static final VoidConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() { }

    @Override
    public final void accept(Object o) {
        ConsumedItem item = (ConsumedItem) o;
    }
}
