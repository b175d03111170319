/*
 * Callback that passes a result string, together with the context and key captured at
 * construction, to SdkInitializer.handleResult.
 */
package unnamed;

import android.content.Context;

final class ContextKeyCallback implements ResultListener2 {
    final Context context;
    final String key;
    ContextKeyCallback(SdkInitializer initializer, Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /**
     * The value is forwarded unchanged; context and key stay fixed for each callback instance.
     */
    @Override
    public final void onResult(String value) {
        AppContext.getUtils();
        SdkInitializer.handleResult(this.context, this.key, value);
    }
}
