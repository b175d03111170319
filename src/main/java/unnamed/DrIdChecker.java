package unnamed;

import dorlaza.iu.com.idmanager.worker.GenerateDRIDWorker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Has the id manager run an action (GenerateDRIDWorker, DR_ID_INPUT "checkDRID" or "syncDRID").
 */
public final class DrIdChecker {
    private static final DrIdChecker INSTANCE = new DrIdChecker();

    private DrIdChecker() {
    }

    public static DrIdChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context, String action) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GenerateDRIDWorker.class)
                .setInputData(new Data.Builder().putString("DR_ID_INPUT", action).build())
                .build();
        WorkSetup.ensureInitialized(context);
        WorkManager.getInstance(context).enqueueUniqueWork("DR_ID_" + action, ExistingWorkPolicy.KEEP, request);
    }
}
