/*
 * Collects items from mixed inputs into one list and returns them as an array, spreading arrays,
 * collections, iterables and iterators into their elements in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList {

    private final ArrayList<Object> items;

    public SpreadList(int size) {
        items = new ArrayList<>(size);
    }

    /**
     * Null input adds nothing. Collection is tested before Iterable so collections use a bulk
     * addAll, and an Iterator is drained. Primitive arrays are not Object[], so they throw
     * UnsupportedOperationException like any other unsupported type.
     */
    public void spread(Object input) {
        if (input == null)
            return;

        if (input instanceof Object[]) {
            Object[] array = (Object[]) input;
            if (array.length > 0) {
                items.ensureCapacity(items.size() + array.length);
                Collections.addAll(items, array);
            }
        } else if (input instanceof Collection) {
            items.addAll((Collection<?>) input);
        } else if (input instanceof Iterable) {
            Iterable iterable = (Iterable) input;
            for (Object item : iterable) {
                items.add(item);
            }
        } else if (input instanceof Iterator) {
            Iterator iterator = (Iterator) input;
            while (iterator.hasNext()) {
                items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + input.getClass());
        }
    }

    /**
     * Adds the item as one element, even when it is an array or a collection.
     */
    public void add(Object item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    /**
     * Follows List.toArray: an array that is large enough is filled, and otherwise a new one of
     * the same type is created.
     */
    public Object[] toArray(Object[] in) {
        return items.toArray(in);
    }
}
