package com.draralor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.draralor.contenedor.Screens;
import com.draralor.standin.StandInRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * Not a test: "start the app" under Robolectric. Robolectric creates the Application that the manifest
 * names (src/main/AndroidManifest.xml, or -Dstart.manifest=AndroidManifest-older.xml for the older
 * program); this launches the manifest's launcher activity, then
 * every activity the app starts, as Android would, printing each screen's visible texts and writing
 * target/screens/start-NN-Activity.png. Network calls go to the stand-in server.
 *
 * <pre>
 *   mvn -q test -Dtest=StartApp                                     (the current program)
 *   mvn -q test -Dtest=StartApp -Dstart.manifest=AndroidManifest-older.xml         (the older program)
 * </pre>
 *
 * Options: -Dstart.activity=class (instead of the launcher), -Dstart.qualifiers=w411dp-h891dp-xxhdpi,
 * -Dstart.settleMillis=3000 (looper time each screen gets before it is captured), -Dstart.maxScreens=10. The pom's surefire excludes keep it
 * out of `mvn test`; -Dtest overrides those excludes. It lies outside the older program's test packages,
 * whose robolectric.properties name that program's manifest.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Lets -Dstart.manifest pick the program's manifest (and -Dstart.qualifiers the device, e.g.
     * w411dp-h891dp-xxhdpi); these act as the lowest-priority @Config. Overriding buildGlobalConfig()
     * does not work in 4.18.1: it is never called.
     */
    public static class Runner extends StandInRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        private static Config globalConfig() {
            return new Config.Builder().setQualifiers(System.getProperty("start.qualifiers", ""))
                    .setManifest(System.getProperty("start.manifest", Config.DEFAULT_MANIFEST_NAME)).build();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        String first = System.getProperty("start.activity", "");
        Intent next = first.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, first);
        long settleMillis = Long.getLong("start.settleMillis", 3000);
        int maxScreens = Integer.getInteger("start.maxScreens", 10);

        ActivityController<? extends Activity> previous = null;
        for (int screen = 1; next != null && screen <= maxScreens; screen++) {
            ComponentName component = next.resolveActivity(app.getPackageManager());
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                System.out.println("leaves the app: " + next);
                break;
            }
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            if (previous != null) {
                previous.pause().stop();
                if (previous.get().isFinishing()) previous.destroy();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            for (int i = 0; i < 20; i++) { // looper time, and 0.5 s of real time for background threads
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(settleMillis / 20));
                Thread.sleep(25);
            }

            Activity activity = controller.get();
            System.out.println("== screen " + screen + ": " + type.getName());
            for (String text : Screens.visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("   | " + text);
            }
            System.out.println("   png: " + Screens.savePng(activity, String.format("start-%02d-%s", screen, type.getSimpleName())));
            next = shadowOf(app).getNextStartedActivity();
            previous = controller;
        }
        System.out.println("stand-in saw: " + StandInRunner.server.requests); // the app's outside hosts, answered locally
    }
}
