/*
 * Fetches a cache entry from a service and hands it to a callback as a stream. run picks the fetch
 * method by the holder's API flag, checks the response, wraps its data in a CacheInputStream with
 * one byte of pushback, and reports success or failure. Each failure path also releases the cache
 * listener connection.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzayk;
import com.google.android.gms.internal.ads.zzayn;

import java.io.IOException;
import java.io.PushbackInputStream;

final class CacheEntryFetcher implements Runnable {
    private final StreamSlot callback;
    private final CacheStore cache;
    private final zzayn request;
    private final ServiceHolder serviceHolder;

    CacheEntryFetcher(CacheStore cache, ServiceHolder serviceHolder, zzayn request,
                      StreamSlot callback) {
        this.cache = cache;
        this.serviceHolder = serviceHolder;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        zzayk response;
        try {
            CacheService service = this.serviceHolder.getService();
            if (this.serviceHolder.isNewApi()) {
                response = service.fetchEntry(this.request);
            } else {
                response = service.fetchLegacyEntry(this.request);
            }
            if (!response.zza()) {
                this.callback.onFailure(new RuntimeException("No entry contents."));
                CacheUtils.releaseConnection(this.cache.listener);
                return;
            }
            PushbackInputStream input = new CacheInputStream(this.cache, response.I(), 1);
            // One byte is read and pushed back to confirm the stream has data before it is handed
            // on; the pushback size of 1 is what lets unread succeed. An empty stream becomes an
            // IOException caught below.
            int magic = input.read();
            if (magic == -1) {
                throw new IOException("Unable to read from cache.");
            }
            input.unread(magic);
            this.callback.onSuccess(CacheEntryFactory.createEntry(input, response.n0(), response.j1(), response.a1(), response.x0()));
        } catch (IOException | RemoteException e) {
            AdLogger.error("Unable to obtain a cache service instance.", e);
            this.callback.onFailure(e);
            CacheUtils.releaseConnection(this.cache.listener);
        }
    }
}
