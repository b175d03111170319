package com.draralor.standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.inject.Injector;

/**
 * STAND-IN helper: Robolectric's runner with the stand-in server started before any Application is
 * created, so that what an Application's onCreate calls reaches it too. The server's classes are
 * shared with the sandbox, so a test reads {@link #server} (what was requested and posted).
 */
public class StandInRunner extends RobolectricTestRunner {
    /** One server for the whole test JVM, the JVM's proxy from the first runner on. */
    public static StandInServer server;

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startServer();
    }

    protected StandInRunner(Class<?> testClass, Injector injector) throws InitializationError {
        super(testClass, injector);
        startServer();
    }

    private static synchronized void startServer() throws InitializationError {
        if (server != null) return;
        try {
            server = Backends.start();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.draralor.standin")
                .build();
    }
}
