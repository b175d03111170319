/*
 * Abstract action base that passes two values to BaseAction and keeps a slot array for subclasses.
 */
package unnamed;

public abstract class BaseItemsHandler extends BaseAction {

    protected final Slot[] slots;

    protected BaseItemsHandler(Describable main, Slot main2, Slot[] slots) {
        super(main, main2);
        this.slots = slots;
    }

}
