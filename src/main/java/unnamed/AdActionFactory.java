package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered ad action handlers; the first one that supports an action type performs it.
 */
public final class AdActionFactory {
    private static final List<AdActionHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private AdActionFactory() {
    }

    public static void register(AdActionHandler handler) {
        HANDLERS.add(handler);
    }

    /** The handler of actionType, or null when none is registered. */
    public static AdActionHandler create(Ad.AdActionType actionType, String actionData) {
        for (AdActionHandler handler : HANDLERS) {
            if (handler.isSupported(actionType)) {
                return handler;
            }
        }
        return null;
    }
}
