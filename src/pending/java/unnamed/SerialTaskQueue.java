/*
 * Runs queued tasks strictly one at a time on a one-thread executor. enqueue records the task and
 * starts it if nothing is active. onTaskFinished clears the active slot and starts the next task,
 * and until it is called, queued tasks wait.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialTaskQueue {
  private final ArrayDeque<SerialTask> pendingTasks = new ArrayDeque<>();

  private SerialTask activeTask = null;

  private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

  /**
   * A core and maximum pool size of 1 means at most one worker thread exists.
   */
  private final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(/* core pool size */ 1, /* max pool size */ 1, /* keep-alive */ 1L, TimeUnit.SECONDS,
          workQueue);

  private void startNextTask() {
    // poll returns null on an empty queue, which leaves the queue idle until the next enqueue.
    activeTask = pendingTasks.poll();
    if (activeTask != null) {
      activeTask.executeOnExecutor(executor);
    }
  }

  public void enqueue(SerialTask task) {
    task.setSerialTaskQueue(this);
    pendingTasks.add(task);
    if (activeTask == null) {
      startNextTask();
    }
  }

  public void onTaskFinished(SerialTask task) {
    activeTask = null;
    startNextTask();
  }
}
