/*
 * Click handler with an empty body, so registering it consumes taps without acting.
 */
package dorlaza.iu.com.amlibrary.activities.fragment;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        return;
    }
}
