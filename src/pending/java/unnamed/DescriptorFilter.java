package unnamed;

/**
 * Decides whether a function of a class is accepted.
 */
public interface DescriptorFilter {

  /**
   * Accepts all functions.
   */
  final class AcceptAll implements DescriptorFilter {

    /**
     * Stateless and privately constructed, so this shared INSTANCE is the only one.
     */
    public static final AcceptAll INSTANCE = new AcceptAll();

    @Override
    public boolean accept(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor) {
      return true;
    }

    private AcceptAll() {
    }


  }

  /**
   * Rejects functions annotated with {@link AnnotationUtils#rejectAnnotation()}.
   */
  final class RejectAnnotated implements DescriptorFilter {

    public static final RejectAnnotated INSTANCE = new RejectAnnotated();

    @Override
    public boolean accept(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor) {
      // A function is accepted only when R returns false for the reject annotation. The class
      // descriptor is not consulted.
      return !functionDescriptor.getAnnotations().R(AnnotationUtils.rejectAnnotation())
              ;
    }

    private RejectAnnotated() {
    }
  }

  /**
   * Returns whether the given function of the given class is accepted.
   *
   * @param classDescriptor the class declaring the function
   * @param functionDescriptor the function being inspected
   * @return true if the function is accepted
   */
  boolean accept(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor);

  
}
