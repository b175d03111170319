/*
 * Displayable that also exposes a ResultValue through getOutput.
 */
package unnamed;

public interface ValueProvider2 extends Displayable {

    ResultValue getOutput();
}
