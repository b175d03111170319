/*
 * Holds two long values that cannot change after construction. The nested Builder collects them,
 * with each starting at 0, and build() copies them into a new pair. The getters carry Protobuf
 * field tags so the Firebase proto encoder can write both values.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

public final class ImmutablePair {
    /**
     * Built from an untouched builder, so both values are 0.
     */
    private static final ImmutablePair DEFAULT_INSTANCE = builder().build();

    private final long first;

    private final long second;

    ImmutablePair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The tags 1 and 2 identify the fields to the Protobuf encoding and must stay unique.
     */
    @Protobuf(tag = 1)
    public long getFirst() {
        return first;
    }

    @Protobuf(tag = 2)
    public long getSecond() {
        return second;
    }

    public static final class Builder {
        private long first = 0L;
        private long second = 0L;

        Builder() {

        }

        public ImmutablePair build() {
            return new ImmutablePair(first, second);
        }

        /**
         * Returns the same builder so setters can chain:
         * builder().setFirst(5).setSecond(7).build() gives first 5 and second 7.
         */
        public Builder setFirst(long first) {
            this.first = first;
            return this;
        }

        public Builder setSecond(long second) {
            this.second = second;
            return this;
        }
    }
}
