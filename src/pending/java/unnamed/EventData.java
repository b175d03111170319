/*
 * Immutable TransportEvent value holding an optional code, a required payload and a required
 * priority, with value-based equals, hashCode and toString.
 */
package unnamed;

final class EventData<T> extends TransportEvent<T> {
    private final Integer code;
    private final T payload;
    private final EventPriority priority;

    /**
     * code may be null, but a null payload or priority throws NullPointerException before the
     * field is set, so later methods use them without checks.
     */
    EventData(Integer code, T payload, EventPriority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override // unnamed.TransportEvent
    public Integer getCode() {
        return this.code;
    }

    @Override // unnamed.TransportEvent
    public T getPayload() {
        return this.payload;
    }

    @Override // unnamed.TransportEvent
    public EventPriority getPriority() {
        return this.priority;
    }

    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any TransportEvent with equal code, payload and priority counts as equal, not only
        // another EventData.
        if (obj instanceof TransportEvent) {
            TransportEvent other = (TransportEvent) obj;
            Integer code = this.code;
            if (code == null ? other.getCode() == null : code.equals(other.getCode())) {
                if (this.payload.equals(other.getPayload()) && this.priority.equals(other.getPriority())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Integer code = this.code;
        // Each field's hash is XORed in and the result multiplied by 1000003. A null code counts
        // as 0, so the first step gives 0 ^ 1000003 = 1000003; int overflow simply wraps.
        return (((((code == null ? 0 : code.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }
}
