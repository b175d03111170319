/*
 * Reports the outcome of one ad unit load back to its AdLoader. Both outcomes run under the shared
 * lock and follow the same order: record the result with its elapsed time, notify listeners,
 * update the cache, and finally complete the result slot with true or false.
 */
package unnamed;

final class AdLoadCallback extends BaseCallback {
  final String adUnitId;
  final long startTime;
  final Object lock;
  final StreamSlot resultFuture;
  final AdLoader owner;

  @Override
  public final void onSuccess() {
    synchronized (lock) {
      // Elapsed time is now() minus startTime, truncated to int; for example, start 1000 and now
      // 1250 record 250.
      owner.recordResult(adUnitId, true, "",
              (int) (AppContext.get().now() - startTime));
      owner.listeners.onLoaded(adUnitId);
      owner.cache.store(adUnitId);
      resultFuture.set(true);
    }
  }

  @Override
  public final void onFailure(String reason) {
    synchronized (lock) {
      final long endTime = AppContext.get().now();
      owner.recordResult(adUnitId, false, reason,
              (int) (endTime - startTime));
      // Listeners and the cache receive the fixed text "error"; the actual reason reaches only
      // recordResult.
      owner.listeners.onError(adUnitId, "error");
      owner.cache.remove(adUnitId, "error");
      resultFuture.set(false);
    }
  }

  AdLoadCallback(AdLoader owner,
                        Object lock,
                        String adUnitId,
                        long startTime,
                        StreamSlot resultFuture) {
    this.owner = owner;
    this.lock = lock;
    this.adUnitId = adUnitId;
    this.startTime = startTime;
    this.resultFuture = resultFuture;
  }
}
