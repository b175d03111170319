/*
 * Forwards ad callbacks to a listener that can be swapped at any time: setDelegate and each
 * callback share one lock, and a callback with no delegate set is dropped.
 */
package unnamed;

public class DelegatingListener extends AdListener {
   /**
    * Callbacks run while holding this lock, so setDelegate waits until a forward in progress
    * returns.
    */
   private final Object lock = new Object();
   private AdListener delegate;

   /**
    * Passing null detaches the current listener; later events are ignored until a new one is set.
    */
   public final void setDelegate(AdListener listener) {
      synchronized(this.lock) {
         this.delegate = listener;
      }
   }

   @Override
   public final void onAdStart() {
      synchronized(this.lock) {
         if(this.delegate != null) {
            this.delegate.onAdStart();
         }

      }
   }

   @Override
   public void onAdEvent(AdEvent event) {
      synchronized(this.lock) {
         if(this.delegate != null) {
            this.delegate.onAdEvent(event);
         }

      }
   }

   @Override
   public final void onAdImpression() {
      synchronized(this.lock) {
         if(this.delegate != null) {
            this.delegate.onAdImpression();
         }

      }
   }

   @Override
   public void onAdDismissed() {
      synchronized(this.lock) {
         if(this.delegate != null) {
            this.delegate.onAdDismissed();
         }

      }
   }

   @Override
   public final void onAdCompleted() {
      synchronized(this.lock) {
         if(this.delegate != null) {
            this.delegate.onAdCompleted();
         }

      }
   }

   @Override
   public final void onAdClicked() {
      synchronized(this.lock) {
         if(this.delegate != null) {
            this.delegate.onAdClicked();
         }

      }
   }
}
