package unnamed;

/**
 * Creates lazily computed values, caches and memoized functions.
 */
public interface ComputationFactory {
    <T> LazyValue<T> createLazyValueWithCallbacks(Producer<? extends T> computation, Mapper<? super Boolean, ? extends T> fallback, Mapper<? super T, EmptyResult> afterCompute);

    <K, V> LookupCache<K, V> createLookupCache();

    <K, V> MemoizedFunction<K, V> createMemoizedFunction(Mapper<? super K, ? extends V> compute);

    <K, V> ValueCache<K, V> createValueCache();

    <T> T compute(Producer<? extends T> computation);

    <T> LazyValue<T> createLazyValueWithFallback(Producer<? extends T> computation, T fallback);

    <T> DeferredValue<T> createDeferredValue(Producer<? extends T> computation);

    <K, V> CachingFunction<K, V> createCachingFunction(Mapper<? super K, ? extends V> compute);

    <T> LazyValue<T> createLazyValue(Producer<? extends T> computation);
}
