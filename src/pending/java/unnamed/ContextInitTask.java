package unnamed;

import android.content.Context;

/**
 * Runnable - loads the initializer's result and wakes up the threads waiting on its lock.
 */
final class ContextInitTask implements Runnable {
    final SdkInitializer manager;
    final Context context;

    ContextInitTask(SdkInitializer manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            manager.result = SdkInitializer.load(context);
            // The result is set and waiters are woken under the same lock, so any waiter that
            // wakes sees the stored result.
            manager.lock.notifyAll();
        }
    }
}
