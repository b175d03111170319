/*
 * Resolves an enum constant by name through a raw-typed Enum.valueOf call.
 */
package unnamed;

class EnumUtils {
    public static Object valueOfEnum(Class<? extends Enum<?>> enumClass, String enumValue) {
        return Enum.valueOf((Class) enumClass, enumValue);
    }
}
