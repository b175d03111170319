package unnamed;

/**
 * Consumer that delivers one fixed session holder and payload to each PayloadListener passed to
 * accept; any other argument type makes the cast throw.
 */
final class ForwardingConsumer implements Consumer {
    private final SessionHolder sessionHolder;
    private final Payload payload;

    @Override
    public final void accept(Object obj) {
        ((PayloadListener) obj).onPayload(this.sessionHolder, this.payload);
    }

    ForwardingConsumer(SessionHolder sessionHolder, Payload payload) {
        this.sessionHolder = sessionHolder;
        this.payload = payload;
    }
}
