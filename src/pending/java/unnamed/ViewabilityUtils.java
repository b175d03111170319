/*
 * True only for a FullScreenAd that has content and is not closed. Any other Displayable,
 * including null, gives false.
 */
package unnamed;

public final class ViewabilityUtils {
    public static final boolean isReadyForDisplay(Displayable view) {
        FullScreenAd ad = null;
        if (view instanceof FullScreenAd) {
            ad = (FullScreenAd) view;
        }
        return ad != null && ad.getContent() != null && ad.isClosed() == false;
    }
}
