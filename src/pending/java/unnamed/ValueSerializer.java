/*
 * Declares how a value type is written to and read from strings and cursor results, copied, and
 * given a default.
 */
package unnamed;

public interface ValueSerializer<T> {
    String serialize(T value);
    T deserialize(String str);
    T copy(T value);
    T createDefault();
    T readFromCursor(ResultValue resultValue);
    T fromString(String str);
}
