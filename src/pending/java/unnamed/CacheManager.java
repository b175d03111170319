/*
 * Keeps a replaceable set of CacheItem listeners under the instance lock. onError hands the
 * current set to the CacheStore unless the error's t field is 3. getBundle asks the same store for
 * a Bundle built from the application context and this manager.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbcz;

import java.util.HashSet;

import javax.annotation.concurrent.GuardedBy;

public final class CacheManager implements CacheListener {
    @GuardedBy("this")
    private final HashSet<CacheItem> listeners = new HashSet<>();
    private final Context appContext;
    private final CacheStore manager;

    /**
     * Replaces the contents rather than the reference; being synchronized with onError, a report
     * sees either the old set or the new one, never a mix.
     */
    public final synchronized void replaceListeners(HashSet<CacheItem> hashSet) {
        this.listeners.clear();
        this.listeners.addAll(hashSet);
    }

    @Override
    public final synchronized void onError(zzbcz zzbcz) {
        // Errors with t equal to 3 are not reported.
        if (zzbcz.t != 3) {
            this.manager.reportFailure(this.listeners);
        }
    }

    public CacheManager(Context context, CacheStore cacheStore) {
        this.appContext = context;
        this.manager = cacheStore;
    }

    public final Bundle getBundle() {
        return this.manager.createBundle(this.appContext, this);
    }
}
