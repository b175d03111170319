package unnamed

import java.util.AbstractCollection

/**
 * Base class for collections whose size is given by [count].
 *
 * @param E the type of elements contained in the collection.
 */
abstract class AbstractSizedCollection<E> protected constructor() : AbstractCollection<E>() {
    //region Functions - Implement AbstractCollection<E>

    abstract fun count(): Int

    /**
     * Final, so size always reflects count(); subclasses supply count() instead.
     */
    final override val size: Int
        get() = count()

    //endregion
}
