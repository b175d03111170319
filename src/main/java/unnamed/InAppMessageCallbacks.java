package unnamed;

/**
 * What a host app may hear about the SDK's in-app messages (IUApp.setInAppMessageCallback).
 */
public interface InAppMessageCallbacks {
    void onInAppMessageShown(String adId);

    void onInAppMessageClicked(String adId);

    void onInAppMessageClosed(String adId);
}
