/*
 * Collects the two holders an AdComponent needs and then builds it. Both setters must be called
 * before build, because build checks each holder through Preconditions. Every build creates fresh
 * version, thread and service modules.
 */
package unnamed;

final class ComponentBuilder implements Builder {

    private DependencyHolder dependencyHolder;
    private ModuleHolder moduleHolder;
    private final ConfigSource owner;

    ComponentBuilder(ConfigSource owner, ModuleContext moduleContext) {
        this.owner = owner;
    }

    @Override
    public final Component build() {
        Preconditions.checkInstance(moduleHolder, ModuleHolder.class);
        Preconditions.checkInstance(dependencyHolder, DependencyHolder.class);
        return new AdComponent(owner, dependencyHolder, new VersionModule(), new ThreadModule(), moduleHolder, new ServiceModule(), null, null, null);
    }

    @Override
    public final Builder setDependencyHolder(DependencyHolder dependencyHolder) {
        this.dependencyHolder = dependencyHolder;
        // Returns this so the setters can be chained before build.
        return this;
    }

    @Override
    public final Builder setModuleHolder(ModuleHolder moduleHolder) {
        this.moduleHolder = moduleHolder;
        return this;
    }
}
