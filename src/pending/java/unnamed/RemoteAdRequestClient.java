/*
 * Base for a client that reaches a remote ad request service through a BinderClient and hands its
 * outcome to resultStream. disconnectClient sets disposed and disconnects while holding lock. A
 * failed connection publishes an ErrorResult with code 1 to resultStream, while a suspended
 * connection is only logged.
 */
package unnamed;

import android.os.Binder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzcbj;

import java.io.InputStream;

public abstract class RemoteAdRequestClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener
{
  protected zzcbj adRequest;
  protected BinderClient binderClient;
  protected final StreamSlot<InputStream> resultStream = new StreamSlot<InputStream>();
  protected final Object lock = new Object();
  protected boolean connected = false;
  protected boolean disposed = false;
  
  protected final void disconnectClient()
  {
    synchronized (lock)
    {
      disposed = true;
      // Disconnects only while a connection is in progress or established.
      if ((binderClient.isConnecting()) || (binderClient.isConnected())) {
        binderClient.disconnect();
      }
      // Flushes binder commands still pending on the calling thread.
      Binder.flushPendingCommands();
      return;
    }
  }
  
  @Override
  public final void onConnectionSuspended(int cause)
  {
    Logger2.log("Cannot connect to remote service, fallback to local instance.");
  }
  
  @Override
  public void onConnectionFailed(ConnectionResult result)
  {
    Logger2.log("Disconnected from remote ad request service.");
    // Consumers waiting on resultStream receive this error result instead of a stream.
    resultStream.set(new ErrorResult(1));
  }
}
