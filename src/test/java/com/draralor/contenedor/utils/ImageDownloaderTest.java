package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.PushNotification;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A rich push's image is downloaded when its alarm rings and kept in the database; failures are retried, a missing image ends its push. */
@RunWith(StandInRunner.class)
public class ImageDownloaderTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static Bundle forPush(String idPush) {
        Bundle extra = new Bundle();
        extra.putString("id_push", idPush);
        return extra;
    }

    @Test
    public void theImageIsDownloadedWhenItsAlarmRingsAndStored() throws Exception {
        OlderApp.waitForStartup();
        String url = "http://api.container.example:8280/img/rich_1.png";

        ImageDownloader.downloadImageByTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis(), url, "RichPushImages", forPush("p-5"));
        OlderApp.fire(OlderApp.alarmFor(ImageDownloader.class));

        OlderApp.waitFor(() -> DatabaseManager.getImageFromDB(url) != null, 10000);
    }

    @Test
    public void aFailedDownloadIsRetriedUpToItsLimit() throws Exception {
        OlderApp.waitForStartup();
        // downloads switched off: every attempt fails
        AppDelegate.getInstance().getPreferences().setConfiguration("RichPushImages_enabled", 0);
        String url = "http://api.container.example:8280/img/rich_2.png";

        ImageDownloader.downloadImage(url, "RichPushImages", RuntimeEnvironment.getApplication());
        for (int attempt = 2; attempt <= 3; attempt++) {
            final int expected = attempt;
            OlderApp.waitFor(() -> OlderApp.alarmFor(ImageDownloader.class) != null && expected == shadowOf(
                    OlderApp.alarmFor(ImageDownloader.class).operation).getSavedIntent().getIntExtra(ImageDownloader.LAST_ATTEMPT, 0), 10000);
            OlderApp.fire(OlderApp.alarmFor(ImageDownloader.class));
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(OlderApp.alarmFor(ImageDownloader.class));
        assertNull(DatabaseManager.getImageFromDB(url));
    }

    @Test
    public void aMissingImageEndsItsRetriesAndItsPush() throws Exception {
        OlderApp.waitForStartup();
        String url = "http://api.container.example:8280/missing/rich_3.png";
        PushNotification push = new PushNotification();
        push.setPushId("p-404");
        push.setMessage("Mira esta imagen");
        push.setImgUrl(url);
        DatabaseManager.savePushNotification(push);
        Push2.schedulePush(RuntimeEnvironment.getApplication(), System.currentTimeMillis() + 3600000L, "p-404", "Mira esta imagen", url);

        ImageDownloader.downloadImage(url, "RichPushImages", RuntimeEnvironment.getApplication(), forPush("p-404"));

        OlderApp.waitFor(() -> OlderApp.alarmFor(Push2.class) == null, 10000);
        assertEquals("", DatabaseManager.recoverPushNotificationFromDb("p-404").getMessage());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(OlderApp.alarmFor(ImageDownloader.class));
    }
}
