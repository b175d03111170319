/*
 * A property reference that can also be invoked: invoke returns the property value through get,
 * and delegate information comes from the reflection object that ReflectionFactory builds for this
 * reference.
 */
package unnamed;

public abstract class DelegatingMethodHandle extends PropertyReferenceImpl implements Invocable {
   @Override
   public Info getDelegateInfo() {
      // Relies on the reflection object also implementing Invocable.
      return ((Invocable)this.getReflection()).getDelegateInfo();
   }

   public DelegatingMethodHandle(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   protected ReflectionCallable computeReflection() {
      return ReflectionFactory.create(this);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
