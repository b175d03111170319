/*
 * Stateless singleton that turns an RPC result into its Bundle payload, or turns a failure into an
 * IOException.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public final class RpcResponseParser implements ResponseParser {
    public static final RpcResponseParser INSTANCE = new RpcResponseParser();

    private RpcResponseParser() {
    }

    @Override
    public final Object parse(RpcResult result) throws IOException {
        if (result.isSuccessful()) {
            // A successful result must hold a Bundle, or the cast throws ClassCastException.
            return (Bundle) result.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            // The message is built but never written to the log.
            String error = String.valueOf(result.getException());
            // The 22 is the length of "Error making request: ".
            new StringBuilder(error.length() + 22).append("Error making request: ").append(error);
        }
        // Every failure gets the same "SERVICE_NOT_AVAILABLE" message, with the result's exception
        // kept as the cause.
        throw new IOException("SERVICE_NOT_AVAILABLE", result.getException());
    }
}
