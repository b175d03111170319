package unnamed;

/**
 * The ads SDK could not be set up.
 */
public class AdSetupException extends Exception {
    public AdSetupException(String message) {
        super(message);
    }
}
