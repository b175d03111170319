/*
 * Implements java.util.Map on top of BaseArrayMap. The base class keeps each entry's key and value
 * in adjacent slots of array, and count gives the number of entries. The entry, key and value
 * views all come from one lazily created MapCollectionViews object. Its callbacks read and change
 * this map directly, so edits made through a view change the map itself.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {

    /**
     * Created on the first view request and reused after that; it is package-private and not
     * synchronized.
     */
    MapCollectionViews<K, V> entryCollections;

    private MapCollectionViews<K, V> getCollections() {
        if (entryCollections == null) {
            entryCollections = new MapCollectionViews<K, V>() {
                @Override
                protected void clearMap() {
                    ArrayMap.this.clear();
                }

                @Override
                protected Object getArrayEntry(int i, int i2) {
                    // Entry i occupies slots 2i and 2i+1, and i2 picks the slot within that pair.
                    // For i=3 and i2=1 this reads array[7].
                    return ArrayMap.this.array[(i << 1) + i2];
                }

                @Override
                protected Map<K, V> getMap() {
                    return ArrayMap.this;
                }

                @Override
                protected int getSize() {
                    return ArrayMap.this.count;
                }

                @Override
                protected int indexOfKey(Object obj) {
                    return ArrayMap.this.indexOfKey(obj);
                }

                @Override
                protected int indexOfValue(Object obj) {
                    return ArrayMap.this.indexOfValue(obj);
                }

                @Override
                protected void putEntry(K k, V v) {
                    ArrayMap.this.put(k, v);
                }

                @Override
                protected void removeEntryAt(int i) {
                    ArrayMap.this.removeAt(i);
                }

                @Override
                protected V setValueAtIndex(int i, V v) {
                    return ArrayMap.this.setValueAt(i, v);
                }
            };
        }
        return entryCollections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once, to count plus the incoming size, before inserting anything. Keys
        // that are already present are overwritten by put, so capacity can end up larger than
        // needed.
        ensureCapacity(this.count + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public ArrayMap() {
    }

    public ArrayMap(int i) {
        super(i);
    }

    public ArrayMap(BaseArrayMap map) {
        super(map);
    }

    @Override // java.util.Map
    public Set<Map.Entry<K, V>> entrySet() {
        return getCollections().entrySet();
    }

    @Override // java.util.Map
    public Set<K> keySet() {
        return getCollections().keySet();
    }

    /**
     * Delegates to the static helper on MapCollectionViews, passing this map and the collection.
     */
    public boolean removeAll(Collection<?> collection) {
        return MapCollectionViews.removeAll(this, collection);
    }

    @Override // java.util.Map
    public Collection<V> values() {
        return getCollections().values();
    }
}
