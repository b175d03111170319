/*
 * Hands out the module's AppConfig, failing through Preconditions.checkNotNull when the module
 * returns null.
 */
package unnamed;

public final class DependencyFactory implements TypedSource {

  private final AppConfigModule provider;

  public DependencyFactory(
      AppConfigModule provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // get and getConfig share the same null check.
    return getConfig();
  }

  public final AppConfig getConfig() {
    AppConfig config = provider.getAppConfig();
    Preconditions.checkNotNull(config);
    return config;
  }
}
