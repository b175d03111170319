/*
 * Singleton Annotations whose getType, getTypeParameters and getTypeArguments throw
 * IllegalStateException through fail(). getAnnotations goes to the default implementation and
 * toString returns a fixed label.
 */
package unnamed;

import java.util.Map;

final class NoDescriptor implements Annotations {

    public static final NoDescriptor INSTANCE = new NoDescriptor();

    private final Void fail() {
        throw new IllegalStateException(("No methods should be called on this descriptor. Only its " +
                "presence matters").toString());
    }


    @Override
    public KotlinType getType() {
        fail();
        // Never reached, since fail always throws; it only lets the method end without returning a
        // value.
        throw null;
    }

    @Override
    public FqName getAnnotations() {
        return Annotations.DefaultImpls.getAnnotations(this);
    }

    @Override
    public TypeRef getTypeParameters() {
        fail();
        throw null;
    }

    private NoDescriptor() {
    }


    @Override
    public String toString() {
        return "[EnhancedType]";
    }

    @Override
    public Map<ArgumentName, ConstantValue<?>> getTypeArguments() {
        fail();
        throw null;
    }
}
