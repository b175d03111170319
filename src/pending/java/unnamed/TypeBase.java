package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Base for reflective type descriptions. The hash is computed once from the class name plus an
 * extra value and stored with two handler objects and a static flag. Equality is left to
 * subclasses. The canonical string comes from whatever signature a subclass appends.
 */
public abstract class TypeBase extends BaseType
    implements Serializable, Type
{
    protected final Class<?> rawClass;

    protected final int hash;

    protected final Object _valueHandler;

    protected final Object _typeHandler;

    protected final boolean _asStatic;

    protected TypeBase(Class<?> cls, int extraHash,
            Object valueHandler, Object typeHandler, boolean asStatic)
    {
        rawClass = cls;
        // Computed once, so hashCode costs nothing later; the name's hash plus extraHash means
        // subclasses can mix in their type parameters.
        hash = cls.getName().hashCode() + extraHash;
        _valueHandler = valueHandler;
        _typeHandler = typeHandler;
        _asStatic = asStatic;
    }

    @Override
    public abstract boolean equals(Object o);

    /**
     * Final, so a subclass's equals must treat two types as equal only when they were built with
     * the same class and extraHash.
     */
    @Override
    public final int hashCode() { return hash; }

    public abstract StringBuilder appendSignature(StringBuilder sb);

    public String toCanonicalString()
    {
        // 40 is only a starting capacity; the builder grows as appendSignature needs.
        StringBuilder sb = new StringBuilder(40);
        appendSignature(sb);
        return sb.toString();
    }
}
