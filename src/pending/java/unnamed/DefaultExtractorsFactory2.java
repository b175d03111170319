/*
 * Allocates a new array and extractor on every call, so callers never share either.
 */
package unnamed;

/**
 * Returns a single {@link ContainerExtractorImpl}.
 */
final class DefaultExtractorsFactory2 implements ExtractorArrayFactory {
   @Override
   public final ContainerExtractor[] createExtractors() {
      return new ContainerExtractor[]{new ContainerExtractorImpl()};
   }
}
