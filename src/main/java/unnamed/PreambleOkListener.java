package unnamed;

import android.view.View;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * "OK" of the preload preamble: the user accepts; the opt-in is recorded and the permissions are
 * asked next.
 */
public final class PreambleOkListener implements View.OnClickListener {
    private final PermissionActivity activity;

    public PreambleOkListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppStateManager.setOptOutUserStateInt(activity, 1);
        activity.recordOptIn(true, "PREAMBLE_ACCEPT");
        activity.checkRuntimePermissions();
    }
}
