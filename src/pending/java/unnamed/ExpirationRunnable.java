package unnamed;

/**
 * Closes a session once it has expired. An expiration time of -1 means no expiry; otherwise the
 * session's holder is closed when the clock is past that time.
 */
final class ExpirationRunnable implements Runnable {
    private final SessionManager sessionManager;

    @Override
    public final void run() {
        long expirationTime = this.sessionManager.getExpirationTime();
        if (expirationTime != -1 && Clock.get().now() > expirationTime) {
            SessionManager.close(SessionManager.getHolder(this.sessionManager));
        }
    }

    ExpirationRunnable(SessionManager sessionManager, Scheduler scheduler) {
        this.sessionManager = sessionManager;
    }
}
