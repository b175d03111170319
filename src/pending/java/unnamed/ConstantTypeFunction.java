/*
 * Function of one argument that ignores its ResolutionContext and always returns the ValueType
 * given at construction.
 */
package unnamed;

final class ConstantTypeFunction extends Lambda<ValueType> implements Function1<ResolutionContext, ValueType> {
    final ValueType type;

    @Override
    public final ValueType invoke(ResolutionContext it) {
        return this.type;
    }

    ConstantTypeFunction(ValueType type) {
        super(1);
        this.type = type;
    }
}
