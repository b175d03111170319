/*
 * Wraps a Java Class as a reflected type. It has an empty annotation collection and a nullable
 * field that defaults to false.
 */
package unnamed;

import java.util.Collection;

public final class ReflectClassType  extends ReflectTypeBase implements ValueProvider2 {
    private final Class<?> reflectType;
    private boolean nullable;
    private final Collection<AnnotationDescriptorSource> annotations;

    public ReflectClassType(Class<?> reflectType) {
        super();
        this.reflectType = reflectType;
        this.annotations = (Collection) CollectionUtils.emptyList();
    }

    // void 没有对应的基本类型，返回 null
    @Override
    public ResultValue getOutput() {
        Class<?> currentReflectType = this.getReflectType();
        // For any class other than void.class, looks up the primitive kind by the class name and
        // returns its type; for example, int.class has the name int. void.class gives null.
        ResultValue result = (Intrinsics.areEqual(currentReflectType, Void.TYPE) ^ true) ? PrimitiveKind.fromName(this.getReflectType().getName()).getType() : null;
        return result;
    }

    @Override
    protected Class<?> getReflectType() {
        return this.reflectType;
    }

    @Override
    public Collection<AnnotationDescriptorSource> getAnnotations() {
        return this.annotations;
    }

    @Override
    public boolean isNullable() {
        return this.nullable;
    }
}
