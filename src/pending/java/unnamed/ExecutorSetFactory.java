/*
 * Provider that builds a set holding either one executor and client pair or nothing, depending on
 * a flag. get reads a static executor reference and asks the client provider for a client, then
 * checks the flag on every call.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ExecutorSetFactory implements ProviderFactory {
    private final DependencyProvider<Executor> executorProvider;
    private final DependencyProvider<ClientType> clientProvider;

    @Override
    public final Object get() {
        ExecutorRef executorRef = ExecutorModule.EXECUTOR_REF;
        ProvisionChecks.checkNotNull(executorRef);
        // clientProvider must be a ClientTypeFactory, or this cast throws ClassCastException.
        ClientType client = ((ClientTypeFactory) this.clientProvider).get();
        boolean isFlagEnabled = FlagRegistry.getInstance().get(FlagKeys.FLAG);
        Set set;
        // Enabled gives a one-element set with the pair; disabled gives an empty set, so consumers
        // see zero or one entry.
        if (isFlagEnabled) {
            set = Collections.singleton(new ExecutorClientPair(client, executorRef));
        } else {
            set = Collections.emptySet();
        }
        ProvisionChecks.checkNotNull(set);
        return set;
    }

    public ExecutorSetFactory(DependencyProvider<Executor> executorProvider, DependencyProvider<ClientType> clientProvider) {
        this.executorProvider = executorProvider;
        this.clientProvider = clientProvider;
    }
}
