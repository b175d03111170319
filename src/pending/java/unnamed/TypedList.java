/*
 * List value that keeps a ValueType and gives its parent a ConstantTypeFunction returning that
 * type for any context.
 */
package unnamed;

import java.util.List;

public final class TypedList extends ListValue {
    private final ValueType type;

    public final ValueType getType() {
        return this.type;
    }

    public TypedList(List<? extends ValueElement<?>> value, ValueType type) {
        super(value, new ConstantTypeFunction(type));
        this.type = type;
    }
}
