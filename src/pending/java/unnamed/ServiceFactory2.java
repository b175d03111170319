/*
 * Builds a new ClockService on each get(), resolving the clock before the secondary dependency.
 */
package unnamed;

public final class ServiceFactory2 implements TypedSource {

  private final Lazy<Clock> clock;

  private final Lazy<ServiceDependency> secondary;

  public ServiceFactory2(Lazy<Clock> clock,
      Lazy<ServiceDependency> secondary) {
    this.clock = clock;
    this.secondary = secondary;
  }

  @Override
  public final Object get() {
    // Both lazies are resolved on every call, not once at construction.
    Clock clockInstance = this.clock.get();
    ServiceDependency secondaryInstance = this.secondary.get();
    return new ClockService(clockInstance,secondaryInstance);
  }
}
