/*
 * Pairs a pending request with an integer index held by the base.
 */
package unnamed;

final class IndexedRequest extends IndexedItem {
    public final PendingRequest request;

    public IndexedRequest(int index, PendingRequest request) {
        super(index);
        this.request = request;
    }
}
