/*
 * When executed, asks the measurement service to clear a conditional user property given by
 * origin, name and parameters. The constructor passes the client and true to BaseCall.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

final class ClearUserPropertyCall extends BaseCall {
    final String name;
    final String origin;
    final Bundle params;
    final MeasurementClient service;

    @Override
    final void execute() throws RemoteException {
        // The service lookup goes through NullChecks.checkNotNull before the clear call.
        NullChecks.checkNotNull(MeasurementClient.getService(this.service)).clearConditionalUserProperty(this.origin, this.name, this.params);
    }

    ClearUserPropertyCall(MeasurementClient service, String origin, String name, Bundle params) {
        super(service, true);
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }
}
