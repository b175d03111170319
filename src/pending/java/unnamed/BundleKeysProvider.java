/*
 * Turns a fixed set of key strings into an already-completed signal that holds them as a list.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

final class BundleKeysProvider implements Provider2<SignalSource<Bundle>> {
    private final Set<String> keys;

    @Override
    public final JsonFuture<SignalSource<Bundle>> provide() {
        // A fresh list is copied on every call, in the set's iteration order. An empty set yields
        // an empty list.
        ArrayList arrayList = new ArrayList();
        for (String key : keys) {
            arrayList.add(key);
        }
        return ValueFactory.immediate(new KeyListSignal(arrayList));
    }

    BundleKeysProvider(Set<String> keys) {
        this.keys = keys;
    }
}
