/*
 * Presents the annotations of an AnnotationOwner as Annotations descriptors. Each source
 * annotation passes through annotationCache, which the context's storage manager builds around
 * AnnotationDescriptorFactory.createAnnotation with the stored context and ignoreDefaults flag.
 * Iteration converts the owner's annotations in order, appends a mapped deprecated annotation and
 * drops nulls. findAnnotation uses the same conversion and falls back to a mapped annotation for
 * the requested name.
 */
package unnamed;

import java.util.Iterator;

public final class LazyAnnotations implements AnnotationsContainer {
    private final LazyContext context;
    private final AnnotationOwner annotationOwner;
    private final boolean ignoreDefaults;
    private final MemoizedFunction<AnnotationDescriptorSource, Annotations> annotationCache;

    public LazyAnnotations(LazyContext c, AnnotationOwner annotationOwner, boolean ignoreDefaults) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(annotationOwner, "annotationOwner");
        this.context = c;
        this.annotationOwner = annotationOwner;
        this.ignoreDefaults = ignoreDefaults;
        // The anonymous function reads context and ignoreDefaults through the static accessors
        // below.
        this.annotationCache = c.getComponents().getStorageManager().createMemoizedFunction(new Function1<AnnotationDescriptorSource, Annotations>() {
            @Override
            public final Annotations invoke(AnnotationDescriptorSource annotation) {
                Intrinsics.checkNotNullParameter(annotation, "annotation");
                return AnnotationDescriptorFactory.INSTANCE.createAnnotation(annotation, LazyAnnotations.getContext(LazyAnnotations.this), LazyAnnotations.getIgnoreDefaults(LazyAnnotations.this));
            }
        });
    }

    @Override
    public Iterator<Annotations> iterator() {
        // The mapped deprecated annotation always comes after the owner's own annotations; any
        // null from either source is filtered out.
        return SequenceUtils.filterNotNull(SequenceUtils.plus(SequenceUtils.map(CollectionUtils.asSequence((Iterable) this.annotationOwner.getAnnotations()), this.annotationCache), AnnotationDescriptorFactory.INSTANCE.createMappedAnnotation(StandardNames.FqNames.deprecated, this.annotationOwner, this.context))).iterator();
    }

    @Override
    public Annotations findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        AnnotationDescriptorSource annotation = this.annotationOwner.findAnnotation(fqName);
        Annotations result;
        if (annotation != null) {
            result = this.annotationCache.invoke(annotation);
            // A conversion that yields null falls through to the mapped lookup instead of being
            // returned.
            if (result != null) {
                return result;
            }
        }

        // Returns whatever createMappedAnnotation gives, which may be null, as isEmpty assumes.
        result = AnnotationDescriptorFactory.INSTANCE.createMappedAnnotation(fqName, this.annotationOwner, this.context);
        return result;
    }

    // Default-argument bridge: ignoreDefaults is false when bit 4 of mask is set.
    public LazyAnnotations(LazyContext c, AnnotationOwner annotationOwner, boolean ignoreDefaults, int mask, DefaultConstructorMarker marker) {
        // With mask 6, 6 & 4 is nonzero, so ignoreDefaults becomes false whatever was passed; with
        // mask 0 the passed value is kept.
        this(c, annotationOwner, (mask & 4) != 0 ? false : ignoreDefaults);
    }

    public static final boolean getIgnoreDefaults(LazyAnnotations $this) {
        return $this.ignoreDefaults;
    }

    public static final LazyContext getContext(LazyAnnotations $this) {
        return $this.context;
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        // Delegates to the interface's default implementation rather than to findAnnotation
        // directly.
        return AnnotationsContainer.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public boolean isEmpty() {
        // Empty only when the owner has no annotations and there is no mapped deprecated
        // annotation, matching what iteration yields.
        return this.annotationOwner.getAnnotations().isEmpty() && AnnotationDescriptorFactory.INSTANCE.createMappedAnnotation(StandardNames.FqNames.deprecated, this.annotationOwner, this.context) == null;
    }
}
