package unnamed;

final class ConsumerAdapter implements ObjectConsumer {
    private final SessionHolder provider;
    private final ListenerHandle listener;
    private final ErrorHandler errorHandler;

    ConsumerAdapter(SessionHolder provider, ListenerHandle listener, ErrorHandler errorHandler) {
        this.provider = provider;
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    /**
     * An argument that is not a Listener throws ClassCastException. A null argument passes the
     * cast.
     */
    @Override
    public final void accept(Object o) {
        // Only the argument's type is checked; nothing else is done with it.
        Listener target = (Listener) o;
    }
}
