/*
 * Receives EventInfo events; the deprecated method handles an event and returns a String.
 */
package unnamed;

public interface EventHandler {
    void onEvent(EventInfo event);

    @Deprecated
    String handleLegacy(EventInfo event);
}
