/*
 * Immutable pair of non-negative long offsets compared by value. The constants cover the zero and
 * Long.MAX_VALUE combinations, and DEFAULT reuses the ZERO instance.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class ByteRange {
    public static final ByteRange ZERO = new ByteRange(0, 0);

    public static final ByteRange MAX_BOTH = new ByteRange(Long.MAX_VALUE, Long.MAX_VALUE);

    public static final ByteRange MAX_START = new ByteRange(Long.MAX_VALUE, 0);

    public static final ByteRange MAX_END = new ByteRange(0, Long.MAX_VALUE);

    /** The default ByteRange, which is ZERO. */
    public static final ByteRange DEFAULT = ZERO;

    public final long start;
    public final long end;

    /**
     * Both bounds must be at least 0, or checkArgument throws IllegalArgumentException. Start is
     * never compared with end, so MAX_START, whose start lies past its end, is accepted.
     */
    public ByteRange(long start, long end) {
        Preconditions.checkArgument(start >= 0);
        Preconditions.checkArgument(end >= 0);
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ByteRange.class != o.getClass()) return false;
        ByteRange other = (ByteRange) o;
        return this.start == other.start && this.end == other.end;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before mixing. So (1, 2) hashes to 33, and a start
        // of 2^32 hashes the same as a start of 0.
        return (int) start * 31 + (int) end;
    }

}
