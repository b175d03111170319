package unnamed

object SelectMarkers {
    // Sentinel values, compared by identity
    @JvmField
    val noDecision: Any = Symbol("NO_DECISION")

    /**
     * Each Symbol is a distinct instance, so neither matches a real result.
     */
    @JvmField
    val retryAtomic: Any = Symbol("RETRY_ATOMIC")
}
