/*
 * Wraps one Context in a mutable public field for passing around.
 */
package dorlaza.iu.com.amlibrary.instructions;

import android.content.Context;

public final class ContextHolder {

    public Context context;

    public ContextHolder(Context ctx) {
        this.context = ctx;
    }

}
