package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Turns a connection failure into a failed stream slot. When z0 receives a ConnectionResult, it
 * sets a RuntimeException with message "Connection failed." on the slot while holding the owner's
 * lock.
 */
final class ConnectionFailedListener implements com.google.android.gms.common.internal.b.b_2 {
    private final StreamSlot slot;
    private final ConnectionOwner owner;

    ConnectionFailedListener(ConnectionOwner connectionOwner, StreamSlot streamSlot) {
        this.owner = connectionOwner;
        this.slot = streamSlot;
    }

    @Override
    public final void z0(ConnectionResult connectionResult) {
        synchronized (this.owner.lock) {
            this.slot.setException(new RuntimeException("Connection failed."));
        }
    }
}
