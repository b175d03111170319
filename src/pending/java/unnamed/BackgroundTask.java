package unnamed;

/**
 * Abstract background job. submit hands a TaskRunnable wrapping this object to ExecutorModule's
 * shared instance and returns the future it gets back.
 */
public abstract class BackgroundTask {
    volatile Thread thread;
    private final Runnable task =
            new TaskRunnable(this);

    public JsonFuture<?> submit() {
        return ExecutorModule.instance.submit(task);
    }

    public abstract void doInBackground();
}
