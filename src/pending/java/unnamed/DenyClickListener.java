package unnamed;

import android.content.DialogInterface;

/**
 * Listens for the deny button to be pressed and informs the dialog owner of the denying.
 */
final class DenyClickListener implements DialogInterface.OnClickListener {

    final DialogOwner owner;

    DenyClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Any button routed to this listener reports the same denial, because whichButton is
        // ignored.
        owner.showError("Operation denied by user.");
    }

}
