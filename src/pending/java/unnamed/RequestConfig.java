/*
 * Holds client settings, an executor and the settings' headers, which are read once at
 * construction. build() creates a RequestSession from this config and calls init on it before
 * returning it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

@Deprecated
public final class RequestConfig {

    final Map<String, String> headers;
    final Executor executor;
    final ClientSettings settings;

    public RequestConfig(ClientSettings settings, Executor executor) {
        this.settings = settings;
        this.headers = settings.getHeaders();
        this.executor = executor;
    }

    public final RequestSession build() {
        RequestSession result = new RequestSession(this);
        result.init();

        return result;
    }

}
