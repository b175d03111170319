/*
 * Wires up a dependency graph in which the settings service is built from providers chained
 * together in the constructor. The component and its dependencies are each wrapped as instance
 * providers. These feed a SettingsProviderFactory, which feeds a SettingsServiceFactory wrapped by
 * CachingProvider. provideSettingsService reads from that last provider, and createBuilder hands
 * this component and its config source to a new builder.
 */
package unnamed;

import android.content.Context;

final class ComponentImpl implements Component {
    private final Lazy<Component> componentProvider;
    private final Lazy<ComponentDependencies> dependenciesProvider;
    private final Lazy<SettingsProvider> settingsProviderProvider;
    private final Lazy<SettingsService> settingsServiceProvider;
    private final ComponentImpl selfComponent;
    private final ConfigSource appModule;
    final Context context;
    final ComponentDependencies dependencyProvider;

    /**
     * Reads dependencyProvider from the given component, so it works only on a fully constructed
     * instance.
     */
    static SettingsProvider createSettingsProvider(final ComponentImpl component) {
        return SettingsProviderFactory.create(component.dependencyProvider);
    }

    @Override
    public final ComponentBuilder createBuilder() {
        return new ComponentBuilderImpl(this.appModule, this.selfComponent, null);
    }

    @Override
    public final SettingsService provideSettingsService() {
        return this.settingsServiceProvider.get();
    }

    ComponentImpl(final ConfigSource appModule, final Context context, final ComponentDependencies dependencyProvider, final AccessMarker marker) {
        // Has to run before componentProvider is built from selfComponent, or that provider would
        // wrap a null.
        this.selfComponent = this;
        this.appModule = appModule;
        this.context = context;
        this.dependencyProvider = dependencyProvider;
        this.componentProvider = InstanceProvider.of(this.selfComponent);
        this.dependenciesProvider = InstanceProvider.of(dependencyProvider);
        this.settingsProviderProvider = new SettingsProviderFactory(this.dependenciesProvider);
        // The settings-service factory depends on both the component provider and the
        // settings-provider provider, so it has to be created after both of them.
        this.settingsServiceProvider = CachingProvider.wrap(new SettingsServiceFactory(this.componentProvider, this.settingsProviderProvider));
    }
}
