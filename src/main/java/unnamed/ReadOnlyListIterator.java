/*
 * Base for list iterators that cannot change their list: add and set always throw
 * UnsupportedOperationException, and subclasses supply navigation.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator
    extends UnmodifiableIterator
    implements ListIterator
{
    protected ReadOnlyListIterator() { }

    @Deprecated
    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
