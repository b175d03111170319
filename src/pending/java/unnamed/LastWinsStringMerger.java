/*
 * Merges by returning the incoming value and discarding the existing one.
 */
package unnamed;

final class LastWinsStringMerger extends StringMerger {
    @Override
    public String merge(String existingValue, String incomingValue) {
        return incomingValue;
    }
}
