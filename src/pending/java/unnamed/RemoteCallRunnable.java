/*
 * Task that makes a remote service call only while AdManager holds a remote reference. A
 * RemoteException is logged rather than thrown.
 */
package unnamed;

import android.os.RemoteException;

final class RemoteCallRunnable extends TaskRunnable {
  final AdManager adManager;
  final RemoteService remoteService;

  @Override
  public final void runRemoteCall() {
    // adManager.remote is read when the task runs, not when it was created.
    if (adManager.remote != null) {
      try {
        remoteService.invoke();
      } catch (RemoteException e) {
        Logger2.error("#007 Could not call remote method.", e);
      }
    }
  }

  RemoteCallRunnable(AdManager adManager, RemoteService remoteService) {
    this.adManager = adManager;
    this.remoteService = remoteService;
  }
}
