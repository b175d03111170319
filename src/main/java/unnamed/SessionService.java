/*
 * Binder interface for a remote session: set or query an active flag and fetch a token, each call
 * able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface SessionService extends IInterface {
    public boolean setActive(boolean active) throws RemoteException;

    public String getToken() throws RemoteException;

    public boolean isActive() throws RemoteException;
}
