package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the set of observers and gives read access to it.
 *
 * Only one instance of the registry is created. <br>
 * Access to the observers set is synchronized.
 */
public class ObserverRegistry {
    /**
     * volatile is what makes double-checked locking work: another thread never sees a partly
     * constructed instance.
     */
    private static volatile ObserverRegistry instance;
    private final Set<LibraryVersionBase> observers = new HashSet<>();

    ObserverRegistry() {
    }

    /**
     * Method to get the current instance of the ObserverRegistry.
     *
     * @return The only instance of the ObserverRegistry.
     */
    public static ObserverRegistry getInstance() {
        // The local copy reads the volatile field only once on the fast path.
        ObserverRegistry result = instance;

        if (result == null) {
            synchronized (ObserverRegistry.class) {
                // The field is checked again under the lock, so two threads that both saw null
                // still create only one instance.
                result = instance;

                if (result == null) {
                    result = new ObserverRegistry();
                    instance = result;
                }
            }
        }

        return result;
    }

    /**
     * Method used to get the set of observers.<br>
     * <br>
     * The returned set is an unmodifiable view, so observers can not be added or removed through it.
     *
     * @return An unmodifiable set containing the attached {@link LibraryVersionBase}.
     */
    Set<LibraryVersionBase> getObservers() {
        synchronized (observers) {
            // The returned view reads through to the live set, so later changes to it show up
            // through the view.
            return Collections.unmodifiableSet(observers);
        }
    }
}
