/*
 * Interface for items that expose a name, with a shared NONE item whose name is null.
 */
package unnamed;

public interface NamedItem {

    /**
     * Item without a name.
     */
    NamedItem NONE = new NamedItem() {
        @Override
        public String getName() {
            return null;
        }
    };

    public String getName();
}
