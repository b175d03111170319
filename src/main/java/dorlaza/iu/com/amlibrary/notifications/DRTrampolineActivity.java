/*
 * Forwards a tapped notification to NotificationLaunchService. It reads the ad id, makes sure
 * ActivityTracker exists and is marked resumed, starts the service with that id, and then closes
 * itself.
 */
package dorlaza.iu.com.amlibrary.notifications;

import dorlaza.iu.com.amlibrary.services.NotificationLaunchService;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityTracker;

public class DRTrampolineActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to -1 when the launching intent has no ADID extra, and that value is passed on
        // unchanged.
        long adId = intent.getLongExtra("ADID", -1);

        // When no tracker exists yet, one is registered on the application, and resumed is set
        // directly instead of through a lifecycle callback.
        if (ActivityTracker.getInstance() == null) {
            ActivityTracker.register(this.getApplication(), null);
            ActivityTracker.instance.resumed = true;
        }

        Intent notificationLaunchIntent = new Intent(this, NotificationLaunchService.class);
        notificationLaunchIntent.putExtra("ADID", adId);
        startService(notificationLaunchIntent);
        // Only a hand-over: the ad's screen or action comes from NotificationLaunchService.
        finish();
    }
}
