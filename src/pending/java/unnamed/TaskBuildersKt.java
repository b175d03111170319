/*
 * Factory functions that wrap work in a TaskRunner built from the given config and object, the
 * config's initial future and an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class TaskBuildersKt {
    /**
     * Wraps an existing value holder directly; nothing is submitted to an executor.
     */
    public static final <O> TaskRunner<O> createDeferred(ValueHolder<O> valueHolder, Object obj, TaskBuilderConfig taskBuilderConfig) {
        return new TaskRunner<>(taskBuilderConfig, obj, null, TaskBuilderConfig.initialFuture(), Collections.emptyList(), valueHolder, null);
    }

    public static final TaskRunner createDeferredForTask(TaskFunction taskFunction, ExecutorRef executorRef, Object obj, TaskBuilderConfig taskBuilderConfig) {
        return createDeferredWithDispatcher(new TaskCallable(taskFunction), executorRef, obj, taskBuilderConfig);
    }

    /**
     * Uses the executor held by the config instead of one passed in.
     */
    public static final <O> TaskRunner<O> createDeferredFromCallable(Callable<O> callable, Object obj, TaskBuilderConfig taskBuilderConfig) {
        return createDeferredWithDispatcher(callable, taskBuilderConfig.executor, obj, taskBuilderConfig);
    }

    /**
     * submit is called at once, so the callable may already be running when the caller receives
     * the runner.
     */
    public static final <O> TaskRunner<O> createDeferredWithDispatcher(Callable<O> callable, ExecutorRef executorRef, Object obj, TaskBuilderConfig taskBuilderConfig) {
        return new TaskRunner<>(taskBuilderConfig, obj, null, TaskBuilderConfig.initialFuture(), Collections.emptyList(), executorRef.submit(callable), null);
    }
}
