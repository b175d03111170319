/*
 * Handles connection callbacks for a CacheServiceHolder. On connect it fetches the service from
 * the holder's client, and on suspension it clears it. Both paths wake threads waiting on the
 * holder's LOCK.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

final class CacheConnectionCallback
  implements com.google.android.gms.common.internal.b.a
{
  final CacheServiceHolder owner;

  CacheConnectionCallback(CacheServiceHolder owner)
  {
    this.owner = owner;
  }

  @Override
  public final void D0(Bundle bundle)
  {
    synchronized (this.owner.LOCK)
    {
      try
      {
        if (this.owner.client != null)
        {
          CacheServiceHolder holder = this.owner;
          holder.cacheService = holder.client.getService();
        }
      }
      catch (DeadObjectException exception)
      {
        Logger.error("Unable to obtain a cache service instance.", exception);
        this.owner.onServiceUnavailable();
      }
      // Reached after success or failure, so waiters on LOCK always wake and can recheck
      // cacheService.
      this.owner.LOCK.notifyAll();
      return;
    }
  }

  @Override
  public final void h0(int cause)
  {
    synchronized (this.owner.LOCK)
    {
      // Cleared under LOCK so woken waiters see no service.
      this.owner.cacheService = null;
      this.owner.LOCK.notifyAll();
      return;
    }
  }
}
