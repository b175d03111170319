package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;

/**
 * "No" of the alternate settings dialog: the dialog closes and the ad stays.
 */
public final class AlternateNoListener implements View.OnClickListener {
    private final AdContainerActivity activity;
    private final AlertDialog dialog;

    public AlternateNoListener(AdContainerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
