/*
 * Builds a table that maps JDK value types to their type adapters. Some values are ready adapter
 * instances, while others are adapter classes that the consumer must instantiate. Each call
 * creates a new map and new adapter instances, so callers never share mutable state through it.
 * The three atomic types get their own small subclasses of ValueTypeAdapter, and both forms of
 * Void map to one shared instance.
 */
package unnamed;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class TypeAdapterRegistry {
    public static class AtomicBooleanAdapter extends ValueTypeAdapter<AtomicBoolean> {
        public AtomicBooleanAdapter() {
            super(AtomicBoolean.class, false);
        }
    }

    public static class AtomicIntegerAdapter extends ValueTypeAdapter<AtomicInteger> {
        public AtomicIntegerAdapter() {
            super(AtomicInteger.class, false);
        }
    }

    public static class AtomicLongAdapter extends ValueTypeAdapter<AtomicLong> {
        public AtomicLongAdapter() {
            super(AtomicLong.class, false);
        }
    }

    /**
     * Returns the map's entry-set view. Because the map is a HashMap, the order of the entries is
     * unspecified, so consumers must not rely on it.
     */
    public static Collection<Map.Entry<Class<?>, Object>> createTypeAdapterEntries() {
        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(URL.class, new FromStringAdapter(URL.class));
        map.put(URI.class, new FromStringAdapter(URI.class));
        map.put(Currency.class, new FromStringAdapter(Currency.class));
        map.put(UUID.class, new UuidAdapter());
        map.put(Pattern.class, new FromStringAdapter(Pattern.class));
        map.put(Locale.class, new FromStringAdapter(Locale.class));
        // From here on the values are classes or a singleton rather than new instances, so a
        // consumer has to handle both kinds of value.
        map.put(AtomicBoolean.class, AtomicBooleanAdapter.class);
        map.put(AtomicInteger.class, AtomicIntegerAdapter.class);
        map.put(AtomicLong.class, AtomicLongAdapter.class);
        map.put(File.class, FileTypeAdapter.class);
        map.put(Class.class, ClassTypeAdapter.class);
        // Void.class and the primitive Void.TYPE are different keys, so both are registered with
        // the same shared adapter.
        map.put(Void.class, VoidTypeAdapter.INSTANCE);
        map.put(Void.TYPE, VoidTypeAdapter.INSTANCE);
        return map.entrySet();
    }
}
