/*
 * Provider that builds a new ExecutorBound2 on each get call. It pairs the config from
 * configProvider with the static ExecutorModule.EXECUTOR, which is checked with NullChecks before
 * construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements TypedSource {
  private final InstanceProvider<Config> configProvider;
  private final InstanceProvider<Executor> executorProvider;

  @Override
  public final Object get() {
    Config config = configProvider.get();
    ExecutorRef executor = ExecutorModule.EXECUTOR;
    NullChecks.checkNotNull(executor);
    return new ExecutorBound2<>(config, executor);
  }

  public ExecutorBoundFactory(InstanceProvider<Config> configProvider, InstanceProvider<Executor> executorProvider) {
    this.configProvider = configProvider;
    this.executorProvider = executorProvider;
  }
}
