/*
 * Wires a small component graph by hand. The constructor wraps the passed Context, TaskRunner,
 * ComponentConfig and Clock in InstanceProvider, then builds factories for the primary service,
 * secondary service, service client and service manager from those providers. The accessor
 * overrides hand out the primary service and the service manager through their providers. They
 * assemble a service client from the stored Clock and the secondary service.
 */
package unnamed;

import android.content.Context;

public final class AppComponent extends ServiceComponent {
   private final AppComponent self = this;
   /**
    * Same Clock object that clockProvider wraps; serviceClient reads it directly.
    */
   private final Clock appInfo;

   private final Lazy<Context> contextProvider;
   private final Lazy<TaskRunner> taskRunnerProvider;
   private final Lazy<ComponentConfig> configProvider;
   private final Lazy<PrimaryService> primaryServiceProvider;
   private final Lazy<Clock> clockProvider;
   private final Lazy<SecondaryService> secondaryServiceProvider;
   private final Lazy<ServiceClient> serviceClientProvider;
   private final Lazy<ServiceManager> serviceManagerProvider;

   AppComponent(Context context, Clock appInfo, TaskRunner taskRunner, ComponentConfig config, ComponentModule module) {
      this.appInfo = appInfo;
      // Order matters here: each provider is built from providers assigned earlier, so moving a
      // line up could hand a factory a still-null field.
      this.contextProvider = InstanceProvider.of(context);
      this.taskRunnerProvider = InstanceProvider.of(taskRunner);
      this.configProvider = InstanceProvider.of(config);
      // SingletonProvider.wrap is applied to the primary, secondary and manager factories but not
      // to ServiceClientFactory.
      this.primaryServiceProvider = SingletonProvider.wrap(new PrimaryServiceFactory(this.contextProvider, this.taskRunnerProvider, this.configProvider));
      this.clockProvider = InstanceProvider.of(appInfo);
      this.secondaryServiceProvider = SingletonProvider.wrap(new SecondaryServiceFactory(this.clockProvider, this.taskRunnerProvider, this.configProvider));
      this.serviceClientProvider = new ServiceClientFactory(this.clockProvider, this.secondaryServiceProvider);
      this.serviceManagerProvider = SingletonProvider.wrap(new ServiceManagerFactory(this.contextProvider, this.serviceClientProvider));
   }

   @Override
   final PrimaryService primaryService() {
      return this.primaryServiceProvider.get();
   }

   @Override
   final ServiceClient serviceClient() {
      // Builds a new ServiceClient on every call from the stored Clock and the secondary service,
      // rather than going through serviceClientProvider.
      return new ServiceClient(this.appInfo, this.secondaryServiceProvider.get());
   }

   @Override
   final ServiceManager serviceManager() {
      return this.serviceManagerProvider.get();
   }

}
