/*
 * Allows at most one acquire per interval, using a clock from AppContext. A successful tryAcquire
 * records the current time, and later calls fail until intervalMillis has passed. Both methods
 * lock the same object, so a new interval applies to the next check.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class RateLimiter {

   @GuardedBy("lock")
   private long lastAcquireMillis = -9223372036854775808L;
   private final Object lock = new Object();
   private long intervalMillis;

   public final boolean tryAcquire() {
      synchronized (this.lock) {
         long now = AppContext.getClock().currentTimeMillis();
         // Example: with an interval of 1000 and an acquire at 5000, a call at 5999 fails and one
         // at 6000 succeeds.
         if (this.lastAcquireMillis + this.intervalMillis > now) {
            return false;
         } else {
            this.lastAcquireMillis = now;
            return true;
         }
      }
   }

   public RateLimiter(long intervalMillis) {
      this.intervalMillis = intervalMillis;
   }

   public final void setIntervalMillis(long interval) {
      synchronized (this.lock) {
         this.intervalMillis = interval;
      }
   }
}
