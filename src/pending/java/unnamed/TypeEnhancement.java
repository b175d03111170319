/*
 * Hook for adjusting a computed JavaType for a class id. NoOp is a singleton that returns the
 * computed type unchanged.
 */
package unnamed;

public interface TypeEnhancement {
  JavaType enhance(ClassId classId, JavaType computedType);

  final class NoOp implements TypeEnhancement {
    public static final NoOp INSTANCE = new NoOp();

    private NoOp() {
    }

    @Override
    public JavaType enhance(ClassId classId, JavaType computedType) {
      return computedType;
    }
  }
}
