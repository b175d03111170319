/*
 * Holds three values and, when accepted, passes them to onEvent of the given listener. The
 * listener must be a Listener, otherwise the cast fails.
 */
package unnamed;

final class ActionConsumer implements Consumer {
  private final SessionHolder actionId;

  private final Payload message;

  private final Options options;

  @Override
  public final void accept(Object listener) {
    SessionHolder actionId = this.actionId;
    Payload message = this.message;
    Options options = this.options;
    ((Listener) listener).onEvent(actionId, message, options);
  }

  ActionConsumer(SessionHolder actionId, Payload message, Options options) {
    this.actionId = actionId;
    this.message = message;
    this.options = options;
  }
}
