/*
 * Creates a new ContextHelper on each get call, wrapping the Context taken from its source.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider3 {
   private final Lazy<Context> contextSource;

   public ContextProvider(Lazy<Context> contextSource) {
      this.contextSource = contextSource;
   }

   @Override
   public final Object get() {
      // The cast requires the source to be a ContextProvider2; any other Lazy throws
      // ClassCastException.
      ContextHelper ctxHelper = new ContextHelper(((ContextProvider2) this.contextSource).getContext());
      return ctxHelper;
   }
}
