/*
 * Annotation descriptor whose argument map is computed lazily on first access. The constructor
 * registers a provider with the context's storage, and getAllValueArguments reads it through a
 * property accessor built once in the static initializer. The map has at most one entry, keyed by
 * the value argument name and derived from the source annotation's first argument.
 */
package unnamed;

import java.util.Map;

public final class LazyAnnotation extends AnnotationDescriptorBase {
    static final PropertyAccessor<Object>[] delegatedProperties;
    private final LazyValue<Map<Name, ConstantValue<Object>>> allValueArguments;

    public LazyAnnotation(AnnotationDescriptorSource annotation, LazyContext c) {
        // The superclass receives both parameters, then they are checked; every instance uses
        // BuiltinNames.FqNames.target as its name.
        super(c, annotation, BuiltinNames.FqNames.target);
        ParameterChecks.checkNotNullParameter(annotation, "annotation");
        ParameterChecks.checkNotNullParameter(c, "c");
        // Builds the single-entry argument map from the first argument, either an array or a lone value.
        final class AllValuesProvider extends LambdaBase<Map<Name, ? extends ConstantValue<? extends Object>>>
                implements NullaryFunction<Map<Name, ? extends ConstantValue<? extends Object>>> {
            @Override
            public final Map<Name, ConstantValue<Object>> invoke() {
                AnnotationArgument argument = LazyAnnotation.this.getFirstArgument();
                boolean isArray = argument instanceof ArrayAnnotationArgument;
                Map map = null;
                ConstantValue value;
                // Array arguments are mapped by their elements; an enum argument is wrapped in a
                // one-element list so the same mapper applies; any other kind, or null, gives no
                // value.
                if (isArray) {
                    value = TargetArgumentMapper.INSTANCE.mapArguments(
                            ((ArrayAnnotationArgument) LazyAnnotation.this.getFirstArgument()).getElements());
                } else if (argument instanceof EnumAnnotationArgument) {
                    value = TargetArgumentMapper.INSTANCE.mapArguments(
                            CollectionUtils.listOf(LazyAnnotation.this.getFirstArgument()));
                } else {
                    value = null;
                }
                // If no value was produced the map stays null and an empty map is returned, so
                // callers never get null.
                if (value != null) {
                    map = MapUtils.mapOf(PairUtils.pairOf(AnnotationNames.INSTANCE.getValueArgumentName(), value));
                }
                return map == null ? MapUtils.emptyMap() : map;
            }

            AllValuesProvider() {
                super(0);
            }
        }
        // The provider runs when the lazy value is first read rather than here, so
        // getFirstArgument is called at that time.
        LazyValue lazy = c.getStorage().createLazyValue(new AllValuesProvider());
        allValueArguments = lazy;
    }

    static {
        PropertyAccessor[] propertyAccessorArr = new PropertyAccessor[1];
        // The accessor pairs the property name with its JVM getter signature;
        // delegatedProperties[0] is what getAllValueArguments passes to getValue.
        propertyAccessorArr[0] = ReflectionSupport.property(new PropertyRef(ReflectionSupport.getOrCreateKotlinClass(LazyAnnotation.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"));
        delegatedProperties = propertyAccessorArr;
    }

    @Override
    public Map<Name, ConstantValue<Object>> getAllValueArguments() {
        return (Map) PropertyDelegatesKt.getValue(allValueArguments, this, delegatedProperties[0]);
    }
}
