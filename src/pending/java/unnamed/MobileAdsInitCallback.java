/*
 * Completion callback for the MobileAds adapter start. Both outcomes record a status with the
 * clock time elapsed since owner.startTime. On failure it fails owner.initFuture; on success it
 * hands the result string to InitSuccessTask on owner.executor.
 */
package unnamed;

import javax.annotation.Nullable;

final class MobileAdsInitCallback implements Callback {
    final AdapterInitializer owner;

    @Override // unnamed.Callback
    public final void onFailure(Throwable th) {
        synchronized (this) {
            AdapterInitializer.access$1900(this.owner, true);
            // The elapsed time is cast to int, the failure status always carries the text Internal
            // Error., and the future fails with a plain Exception.
            this.owner.recordAdapterStatus("com.google.android.gms.ads.MobileAds", false, "Internal Error.", (int) (AppContext.clock().now() - this.owner.startTime));
            this.owner.initFuture.setException(new Exception());
        }
    }

    @Override // unnamed.Callback
    public final void onSuccess(@Nullable Object obj) {
        String str = (String) obj;
        synchronized (this) {
            AdapterInitializer.access$1900(this.owner, true);
            this.owner.recordAdapterStatus("com.google.android.gms.ads.MobileAds", true, "", (int) (AppContext.clock().now() - this.owner.startTime));
            this.owner.executor.execute(new InitSuccessTask(this, str));
        }
    }

    MobileAdsInitCallback(AdapterInitializer owner) {
        this.owner = owner;
    }
}
