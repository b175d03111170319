/*
 * Immutable name/value string pair with value equality, used where a header must be compared,
 * hashed or printed.
 */
package unnamed;

import android.text.TextUtils;

public final class Header {
    private final String name;
    private final String value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        Header other = (Header) obj;
        // TextUtils.equals treats two nulls as equal, so null fields compare here without
        // throwing.
        return TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences both fields, so hashing needs a non-null name and
        // value.
        return name.hashCode() * 31 + value.hashCode();
    }

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        // The 20 is the length of the fixed text "Header[name=", ",value=" and "]" (12 + 7 + 1).
        // String.valueOf counts a null field as the four characters "null", which matches what
        // append writes.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(name).length() + 20 + String.valueOf(value).length());
        stringBuilder.append("Header[name=").append(name);
        stringBuilder.append(",value=").append(value);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
