/*
 * Forwards an activity-created event to the measurement service when the task runs. Of the saved
 * state it passes on only the screen-service entry, copied into a fresh Bundle, together with the
 * activity wrapped for remote calls and the task's timestamp. A null saved state is passed on as
 * null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

final class ActivityCreatedTask extends MeasurementTask {
    final LifecycleCallbacks service;
    final Bundle savedState;
    final Activity activity;

    @Override
    final void dispatchActivityCreated() throws RemoteException {
        Bundle bundle;
        // With saved state present, the new bundle is empty unless the screen-service key holds a
        // Bundle; other keys, and a non-Bundle value under that key, are dropped.
        if (this.savedState != null) {
            final Bundle bundle2 = new Bundle();
            if (this.savedState.containsKey("com.google.app_measurement.screen_service")) {
                final Object value = this.savedState.get("com.google.app_measurement.screen_service");
                if (value instanceof Bundle) {
                    bundle2.putBundle("com.google.app_measurement.screen_service", (Bundle)value);
                }
            }
            bundle = bundle2;
        }
        else {
            bundle = null;
        }
        // checkNotNull fails when the SDK has no service yet, and a RemoteException from the call
        // propagates to the caller.
        Checks.checkNotNull(MeasurementSdk.getService(this.service.sdk)).onActivityCreated(RemoteObjectWrapper.wrap(this.activity), bundle, super.timestamp);
    }

    ActivityCreatedTask(final LifecycleCallbacks service, final Bundle savedState, final Activity activity) {
        super(service.sdk, true);
        this.service = service;
        this.savedState = savedState;
        this.activity = activity;
    }
}
