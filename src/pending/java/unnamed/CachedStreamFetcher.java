/*
 * Fetches an InputStream for a request through one shared request state, bounded by a timeout and
 * backed by a fallback. If SdkInitializer.shouldSkip accepts the request's w key, the result is an
 * immediately failed future. Otherwise the first caller marks the shared StreamRequestState as
 * started, stores its request, connects its client and registers onComplete, and every later
 * caller receives that same future. The future is limited by a timeout in seconds taken from a
 * flag. Any Throwable from it is replaced by a stream opened through the lazily provided
 * StreamService on taskRunner.
 */
package unnamed;

import android.os.Binder;

import com.google.android.gms.internal.ads.zzcbj;

import java.io.InputStream;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CachedStreamFetcher {

    private final ScheduledExecutorService scheduler;
    private final ExecutorRef taskRunner;
    private final StreamRequestState cache;
    private final LazyProvider<StreamService> responseProvider;

    public CachedStreamFetcher(ScheduledExecutorService scheduler, ExecutorRef taskRunner, StreamRequestState cache, LazyProvider<StreamService> responseProvider) {
        this.scheduler = scheduler;
        this.taskRunner = taskRunner;
        this.cache = cache;
        this.responseProvider = responseProvider;
    }

    public final JsonFuture<InputStream> fetchStream(zzcbj request) {
        {
            JsonFuture inputStreamFuture;

            String requestKey = request.w;
            AppContext.getUtils();
            if (SdkInitializer.shouldSkip(requestKey)) {
                // A skipped request fails at once, so it still reaches the fallback at the end of
                // this method.
                inputStreamFuture = ValueFactory.immediateFailed(new ErrorResult(1));
            } else {
                StreamRequestState cacheFuture = this.cache;
                // The lock makes checking and setting started one step, so concurrent callers
                // connect the client only once and share one future.
                synchronized (cacheFuture.lock) {
                    if (cacheFuture.started) {
                        inputStreamFuture = cacheFuture.future;
                    } else {
                        cacheFuture.started = true;
                        cacheFuture.request = request;
                        cacheFuture.client.connect();
                        // onComplete is scheduled on the background executor once the shared
                        // future completes.
                        cacheFuture.future.addListener(() -> cacheFuture.onComplete(), ExecutorModule.backgroundExecutor);
                        inputStreamFuture = cacheFuture.future;
                    }
                }
            }
            // Read on the calling thread before any executor hop, so the fallback gets the
            // original caller's uid instead of a worker thread's.
            int callingUid = Binder.getCallingUid();
            ChainedFuture timeoutFuture = ChainedFuture.from(inputStreamFuture);
            // The timeout length comes from the STREAM_FETCH_TIMEOUT flag, unboxed from Integer,
            // and the scheduler enforces it.
            JsonFuture<InputStream> responseFuture = ValueFactory.withTimeout(timeoutFuture, ((Integer) Flags.registry().get(AdFlags.STREAM_FETCH_TIMEOUT)).intValue(), TimeUnit.SECONDS, this.scheduler);
            // For any Throwable, the lambda gets the StreamService from the provider and opens a
            // stream for the same request and uid.
            return ValueFactory.catching((ChainedFuture) responseFuture, Throwable.class, error -> {
                return this.responseProvider.get().openStream(request, callingUid);
            }, this.taskRunner);
        }
    }
}
