package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Task that, when executed, looks up the owner's measurement service through ServiceLocator and
 * passes it the stored bundle together with the task's timestamp.
 */
final class ConditionalUserPropertyTask extends BaseTask {
    private final Bundle bundle;
    private final Measurement owner;

    @Override
    final void execute() throws RemoteException {
        ServiceLocator.get(Measurement.getService(this.owner)).setConditionalUserProperty(this.bundle, this.timestamp);
    }

    ConditionalUserPropertyTask(Measurement measurement, Bundle bundle) {
        super(measurement, true);
        this.owner = measurement;
        this.bundle = bundle;
    }
}
