/*
 * Empty base class whose only effect is to make subclasses Serializable.
 */
package unnamed;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
}
