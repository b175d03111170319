/*
 * Runnable that, when run, passes the CacheServiceHolder given at construction to
 * CacheServiceHolder.access$1800.
 */
package unnamed;

final class DeferredCallRunnable implements Runnable {
  final CacheServiceHolder owner;

  DeferredCallRunnable(CacheServiceHolder cacheServiceHolder) {
    owner = cacheServiceHolder;
  }

  @Override
  public final void run() {
    CacheServiceHolder.access$1800(owner);
  }
}
