package com.draralor.standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.ManifestFactory;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.inject.Injector;

import java.nio.file.Paths;
import java.util.Properties;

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

    /**
     * Robolectric reads the components from the resource APK, not from the manifest that @Config or a
     * robolectric.properties names: a manifest other than the build's (the older program's) comes with
     * the APK that the build packaged from it, target/android/NAME.ap_.
     */
    @Override
    protected ManifestFactory getManifestFactory(Config config) {
        Properties properties = getBuildSystemApiProperties();
        if (properties == null || !config.manifest().endsWith(".xml") || config.manifest().equals(Config.DEFAULT_MANIFEST_NAME)) {
            return super.getManifestFactory(config);
        }
        Properties other = (Properties) properties.clone();
        other.setProperty("android_resource_apk", Paths.get(properties.getProperty("android_resource_apk"))
                .resolveSibling(config.manifest().replace(".xml", ".ap_")).toString());
        return new DefaultManifestFactory(other);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.draralor.standin")
                .build();
    }
}
