package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 按键缓存 AtomicReference.
 */
public final class ReferenceMap<T> {

    private final Map<String, AtomicReference<T>> references;

    /**
     * Creates a new ReferenceMap.
     */
    public ReferenceMap() {
        this.references = new HashMap<>();
    }

    /**
     * Gets the cached reference for {@code key} or creates a new one.
     * 获取键对应的AtomicReference
     */
    public final AtomicReference<T> getOrCreateReference(String key) {
        synchronized (this) {
            if (!references.containsKey(key)) {
                references.put(key, new AtomicReference<T>());
            }
            return references.get(key);
        }
    }
}
