package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * {@link Set}的不可修改的实现。
 */
public abstract class ImmutableSetBase<E> extends FrozenCollection<E> implements Set<E> {
    @CheckForNull
    private transient FrozenList<E> asListCache;

    /**
     * Returns the shared empty immutable set.
     */
    public static <E> ImmutableSetBase<E> emptySet() {
        return (ImmutableSetBase<E>) HashedFrozenSet.EMPTY;
    }

    public static <E> FrozenSetBuilder<E> builderWithExpectedSize(int expectedSize) {
        return new FrozenSetBuilder<E>(expectedSize);
    }


    ImmutableSetBase() {}


    static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        // Correct the size for open addressing to match desired load factor.
        if (setSize < 751619276) {
            // Round up to the next highest power of 2.
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7 < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }

        // The table can't be completely full or we'll get infinite reprobes
        ArgumentChecks.checkArgument(setSize < 1073741824, "collection too large");
        return 1073741824;
    }


    static <E> ImmutableSetBase<E> construct(int n, Object... elements) {
        switch (n) {
            case 0:
                return emptySet();
            case 1:
                @SuppressWarnings("unchecked") // safe; elements contains only E's
                E onlyElement = (E) elements[0];
                return new SingletonFrozenSet<E>(onlyElement);
            default:
                break;
        }
        // continue below to handle the general case
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
            Object element = elements[i];
            ElementChecks.checkNotNull(element, i);
            int hash = element.hashCode();
            for (int j = HashSpreader.spread(hash); ; j++) {
                int index = j & mask;
                Object value = table[index];
                if (value == null) {
                    // Came to an empty slot. Put the element here.
                    elements[uniques++] = element;
                    table[index] = element;
                    hashCode += hash;
                    break;
                } else if (value.equals(element)) {
                    break;
                }
            }
        }
        Arrays.fill(elements, uniques, n, null);
        if (uniques == 1) {
            // There is only one element or elements are all duplicates
            @SuppressWarnings("unchecked") // we are careful to only pass in E
            E element = (E) elements[0];
            return new SingletonFrozenSet<E>(element, hashCode);
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            // Resize the table when the array includes too many duplicates.
            return construct(uniques, elements);
        } else {
            Object[] uniqueElements =
                    isSmallerThanHalf(uniques, elements.length) ? Arrays.copyOf(elements, uniques) : elements;
            return new HashedFrozenSet<E>(uniqueElements, hashCode, table, mask, uniques);
        }
    }

    static boolean isSmallerThanHalf(int size, int bound) {
        return size < (bound >> 1) + (bound >> 2);
    }


    /**
     * Returns an immutable set of the six given elements and all of {@code others},
     * minus duplicates, in order.
     */
    @SafeVarargs
    public static <E> ImmutableSetBase<E> of(E e1, E e2, E e3, E e4, E e5, E e6, E... others) {
        Object[] array = new Object[6 + others.length];
        array[0] = e1;
        array[1] = e2;
        array[2] = e3;
        array[3] = e4;
        array[4] = e5;
        array[5] = e6;
        System.arraycopy(others, 0, array, 6, others.length);
        return construct(array.length, array);
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ImmutableSetBase
                && isHashCodeFast()
                && ((ImmutableSetBase<?>) object).isHashCodeFast()
                && hashCode() != object.hashCode()) {
            return false;
        }

        if (object == this) {
            return true;
        } else if (object instanceof Set) {
            Set<?> that = (Set<?>) object;
            try {
                return size() == that.size() && containsAll(that);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }

        return false;
    }

    boolean isHashCodeFast() {
        return false;
    }

    @Override
    public int hashCode() {
        return SetHashing.hashCodeOf(this);
    }

    @Override
    public abstract ReadOnlyIterator<E> readOnlyIterator();

    @Override
    public Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public FrozenList<E> asList() {
        FrozenList<E> result = asListCache;
        return (result == null) ? (asListCache = createAsList()) : result;
    }

    FrozenList<E> createAsList() {
        return FrozenList.fromArray(toArray());
    }
}
