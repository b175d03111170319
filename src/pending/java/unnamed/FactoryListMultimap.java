/*
 * List multimap over a caller-supplied map. Each time createCollection is called, listFactory
 * creates a fresh list to hold the values for one key. The key set and asMap views use the
 * superclass defaults.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 值列表由给定工厂创建的列表多重映射。
 */
final class FactoryListMultimap<K, V> extends MapBackedListMultimap<K, V> {

    /**
     * Transient, so default Java serialization does not write it.
     */
    final transient ObjectFactory<? extends List<V>> listFactory;

    FactoryListMultimap(Map<K, Collection<V>> map, ObjectFactory<? extends List<V>> factory) {
        super(map);
        listFactory = factory;
    }

    @Override
    final Set<K> createKeySet() {
        return defaultKeySet();
    }

    @Override
    final Map<K, Collection<V>> createAsMap() {
        return defaultAsMap();
    }

    @Override
    protected final Collection createCollection() {
        return (Collection)listFactory.create();
    }
}
