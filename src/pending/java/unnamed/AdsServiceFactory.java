/*
 * Builds a new AdsService on each get() from lazily provided dependencies.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgz;

import java.util.concurrent.Executor;

public final class AdsServiceFactory implements TypedSource {

  private final Lazy<AdsCoordinator> coordinatorProvider;
  private final Lazy<Context> contextProvider;
  private final Lazy<AdsConfigSource> configSourceProvider;
  private final Lazy<Executor> executorProvider;
  private final Lazy<AdsEnvironment> environmentProvider;
  private final Lazy<zzcgz> adsInfoProvider;
  private final Lazy<StateHolder> stateHolderProvider;

  /**
   * Parameters take the executor before the config source, unlike the field order, so callers must
   * follow this parameter order.
   */
  public AdsServiceFactory(
      Lazy<AdsCoordinator> coordinatorProvider,
      Lazy<Context> contextProvider,
      Lazy<Executor> executorProvider,
      Lazy<AdsConfigSource> configSourceProvider,
      Lazy<AdsEnvironment> environmentProvider,
      Lazy<zzcgz> adsInfoProvider,
      Lazy<StateHolder> stateHolderProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.configSourceProvider = configSourceProvider;
    this.environmentProvider = environmentProvider;
    this.adsInfoProvider = adsInfoProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public final Object get() {
    // Four dependencies come through Lazy.get(), but the environment and ads-info providers are
    // cast to EnvironmentFactory and AdsInfoFactory and read through their own getters, so those
    // arguments must be instances of those types or the cast throws ClassCastException. The state
    // holder is created new for every service.
    return new AdsService(
        coordinatorProvider.get(),
        contextProvider.get(),
        executorProvider.get(),
        configSourceProvider.get(),
        ((EnvironmentFactory) environmentProvider).getEnvironment(),
        ((AdsInfoFactory) adsInfoProvider).getInfo(),
        new StateHolder());
  }
}
