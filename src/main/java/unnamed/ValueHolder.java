package unnamed;

import java.io.Serializable;

/**
 * A simple class that holds reference to another object.
 * 对另一个对象的引用
 */
public final class ValueHolder<T> implements Serializable {

    /**
     * 持有的对象
     */
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
