/*
 * Connects a binder to the Google Mobile Ads correlation ID provider interface descriptor through
 * its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class CorrelationIdProxy extends rl4 {

    CorrelationIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
