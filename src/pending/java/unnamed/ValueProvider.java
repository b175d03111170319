package unnamed;

/**
 * Source that exposes one value through getValue, on top of BaseSource.
 */
public interface ValueProvider extends BaseSource {
    Object getValue();
}
