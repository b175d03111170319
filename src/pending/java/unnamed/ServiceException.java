/*
 * Checked exception that can carry ErrorDetails.
 */
package unnamed;

public class ServiceException extends Exception {

    public ServiceException() {
        this.errorInfo = null;
    }

    public ServiceException(ErrorDetails errorData) {
        this.errorInfo = errorData;
    }

    public ServiceException(String message) {
        super(message);
        this.errorInfo = null;
    }

    public ServiceException(Throwable throwable) {
        super(throwable);
        this.errorInfo = null;
    }

    /**
     * Only the ErrorDetails constructor sets this field, and that constructor sets no message or
     * cause. The other three constructors leave errorInfo null.
     */
    public final ErrorDetails errorInfo;
}
