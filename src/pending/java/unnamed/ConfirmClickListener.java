/*
 * Dialog button listener. Whichever button is pressed (the which argument is ignored), it builds
 * the owner's intent and launches it with the owner's context through SdkInitializer.launchIntent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHelper owner;

    ConfirmClickListener(ConfirmDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = this.owner.buildIntent();
        AppContext.get();
        SdkInitializer.launchIntent(this.owner.context, intent);
    }
}
