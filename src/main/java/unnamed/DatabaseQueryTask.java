/*
 * Runs a computation and publishes its outcome through a future: whoever runs it on some thread
 * completes the future from getFuture with compute's value or its exception. createWorkSpecsTask
 * reads WorkManager's stored work for one name and maps it to WorkInfo.
 */
package unnamed;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public abstract class DatabaseQueryTask<T> implements Runnable {

    private final SettableFuture<T> future = SettableFuture.create();

    @Override
    public void run() {
        try {
            T result = compute();
            future.set(result);
        } catch(Throwable throwable) {
            future.setException(throwable);
        }
    }

    public static DatabaseQueryTask<List<WorkInfo>> createWorkSpecsTask(final WorkManagerImpl workManager, final String name) {
        return new DatabaseQueryTask<List<WorkInfo>>() {
            @Override
            List<WorkInfo> compute() {
                List<WorkSpec.WorkInfoPojo> list = workManager.getWorkDatabase().workSpecDao().getWorkStatusPojoForName(name);
                return WorkSpec.WORK_INFO_MAPPER.apply(list);
            }
        };
    }

    public ListenableFuture<T> getFuture() {
        return future;
    }

    abstract T compute();
}
