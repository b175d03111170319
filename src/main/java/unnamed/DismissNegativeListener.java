package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;

/**
 * Negative button of the settings dialog: the dialog closes and the ad stays.
 */
public final class DismissNegativeListener implements DialogInterface.OnClickListener {
    private final AdContainerActivity activity;

    public DismissNegativeListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
