package unnamed;

import android.content.DialogInterface;

/**
 * The user stays on the ad (exit dialog): the dialog closes.
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
