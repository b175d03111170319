/*
 * Partial ServiceLocator that resolves a provider through getProvider or setOfProvider and unwraps
 * it with get; a type with no provider yields null.
 */
package unnamed;

import java.util.Set;

abstract class AbstractServiceLocator implements ServiceLocator {

   @Override
   public <T> T get(Class<T> type) {
      ServiceProvider resolvedService = this.getProvider(type);
      return resolvedService == null ? null : (T) resolvedService.get();
   }

   @Override
   public <T> Set<T> setOf(Class<T> cls) {
      return (Set)this.setOfProvider(cls).get();
   }

}
