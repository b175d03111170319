/*
 * create builds a new ConnectionService from the given start time, context, settings, config and
 * name on each call.
 */
package unnamed;

import android.content.Context;

public final class ConnectionServiceFactory implements TypedSource<ConnectionService> {
    public static ConnectionService create(long startTime, Context context, SettingsProvider settings, ConfigHolder config, String name) {
        return new ConnectionService(startTime, context, settings, config, name);
    }
}
