package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button that only closes its dialog ("stay" of the leave dialog).
 */
public final class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
