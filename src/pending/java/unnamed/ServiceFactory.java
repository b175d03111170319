/*
 * Keeps a config, parent component, start time and name, and on each build call creates a new
 * connection service or helper from them plus the parent's context and settings provider.
 */
package unnamed;

final class ServiceFactory implements ServiceProvider {
    private final ServiceFactory self;
    private final String name;
    private final ComponentImpl parent;
    private final Long startTime;
    private final ConfigSource config;

    ServiceFactory(ConfigSource config, ComponentImpl parent, Long startTime, String name, ModuleContext moduleContext) {
        this.self = this;
        this.config = config;
        this.parent = parent;
        this.startTime = startTime;
        this.name = name;
    }

    @Override
    public final ConnectionService buildConnectionService() {
        // The settings provider is requested from the parent on every call, not cached here.
        return ConnectionServiceFactory.create(this.startTime, this.parent.context, this.parent.provideSettingsProvider(), this.config, this.name);
    }

    @Override
    public final ConnectionHelper buildConnectionHelper() {
        return ConnectionHelperFactory.create(this.startTime, this.parent.context, this.parent.provideSettingsProvider(), this.config, this.name);
    }
}
