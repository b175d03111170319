package com.draralor.contenedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the older program: its singletons live as long as the test JVM's sandbox, while
 * a test's application, database file and preferences do not; forget() drops them after a test so
 * that the next test's AppDelegate starts from an empty device, as a new install does.
 */
public final class OlderApp {
    private OlderApp() {}

    /**
     * Drops the older program's process-wide singletons (call in @After), once the test's own
     * background work (the app's request threads and tasks) has ended: a thread left running
     * would otherwise open the next test's database through the old application.
     */
    public static void forget() {
        awaitBackgroundWork();
        try {
            Object helper = staticField("com.draralor.contenedor.io.db.DatabaseHelper", "helperInstance").get(null);
            if (helper != null) {
                helper.getClass().getMethod("close").invoke(helper);
            }
            setStatic("com.draralor.contenedor.io.db.DatabaseHelper", "helperInstance", null);
            setStatic("com.ellero.sdk.sso.CookieManager", "sInstance", null);
            setStatic("com.ellero.sdk.sso.SMSso", "instance", null);
            setStatic("com.urbanairship.UAirship", "sharedAirship", null);
            setStatic("com.draralor.contenedor.ui.app.HomeVC", "itemsRecovered", null);
            setStatic("com.draralor.contenedor.ui.app.HomeVC", "instance", null);
            setStatic("com.draralor.contenedor.ui.app.HomePagerVC", "instance", null);
            setStatic("com.draralor.contenedor.ui.app.help.HelpTutorialActivity", "instance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (the work may wait for it) until no thread runs the program's code, for up to 15 s. */
    private static void awaitBackgroundWork() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && programThreadRunning()) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean programThreadRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.draralor.contenedor.") || frame.getClassName().startsWith("com.ellero.sdk.")) return true;
            }
        }
        return false;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The request posted to the path after the given number of them, waiting for it up to 10 s. */
    public static StandInServer.Request awaitPost(String path, int before) throws InterruptedException {
        waitFor(() -> StandInRunner.server.posted(path).size() > before, 10000);
        return StandInRunner.server.posted(path).get(before);
    }

    /**
     * Waits until the start's own configuration request (AppDelegate, first run) has landed, so
     * that it cannot overwrite what a test sets in the preferences afterwards.
     */
    public static void waitForStartup() throws InterruptedException {
        waitFor(() -> !com.draralor.contenedor.appdelegate.AppDelegate.getInstance().getPreferences()
                .shouldUpdateService("CACHE_DATE_CONFIGURATION"), 10000);
        Thread.sleep(200);
    }

    /** Waits until the first start has stored the catalog that ships with the app (its last list, the recommended, included). */
    public static void waitForCatalog() throws InterruptedException {
        waitFor(() -> com.draralor.contenedor.io.db.DatabaseManager.thereAreData()
                && !com.draralor.contenedor.io.db.DatabaseManager.recoverItemsFromDb().recomender.isEmpty(), 10000);
    }

    /** The next activity the app starts, waiting for it (splash screens start theirs on a thread). */
    public static Intent nextStarted(Application app) throws InterruptedException {
        return nextStarted(app, 10000);
    }

    /** The next activity the app starts, waiting for it up to timeoutMillis. */
    public static Intent nextStarted(Application app, long timeoutMillis) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMillis);
        return found[0];
    }

    private static Field staticField(String className, String name) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(String className, String name, Object value) throws ReflectiveOperationException {
        staticField(className, name).set(null, value);
    }

    /** The alarm last set for the receiver (matched on its intent's class), or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) found = alarm;
        }
        return found;
    }

    /** Fires the alarm as the system does when it is due: its PendingIntent is sent. */
    public static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a package of the given version on the device. */
    public static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}
