package unnamed;

/**
 * An ad, or a part of it, that cannot be used.
 */
public class AdParseException extends Exception {
    public AdParseException(String message) {
        super(message);
    }
}
