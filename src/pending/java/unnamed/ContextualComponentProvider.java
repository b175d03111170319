/*
 * Creates a new ContextualComponent on each get call. It uses the static ExecutorModule.executor
 * and a Context read from the stored context provider.
 */
package unnamed;

import android.content.Context;

public final class ContextualComponentProvider implements Provider3 {

   private final Lazy<ExecutorRef> executorProvider;
   private final Lazy<Context> contextProvider;

   @Override
   public final Object get() {
      ExecutorRef executor = ExecutorModule.executor;
      Preconditions.checkNotNull(executor);
      // The cast requires the injected Lazy to be a ContextProvider; any other implementation
      // throws ClassCastException here.
      Context context = ((ContextProvider)this.contextProvider).getContext();
      return new ContextualComponent(executor, context);
   }

   public ContextualComponentProvider(Lazy<ExecutorRef> executorProvider, Lazy<Context> contextProvider) {
      this.executorProvider = executorProvider;
      this.contextProvider = contextProvider;
   }
}
