/*
 * Thread factory that creates threads through Executors.defaultThreadFactory and then renames each
 * one "ScionFrontendApi".
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ScionThreadFactory implements ThreadFactory {

    ScionThreadFactory(FrontendApiClient client) {
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    private final ThreadFactory defaultFactory;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // Renaming after creation keeps the default factory's other settings, but gives every
        // thread the same name.
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
