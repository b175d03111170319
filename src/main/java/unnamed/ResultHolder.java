/*
 * Generic base tied to a Play services Result type, declaring a callback that receives a Status.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ResultHolder<R extends Result> {

    public interface StatusCallback {
        void onResult(Status status);
    }

}
