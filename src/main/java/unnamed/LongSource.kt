package unnamed

/**
 * Source of a [Long] value.
 */
abstract class LongSource {
    /**
     * The value supplied by this source.
     */
    abstract val baseValue: Long
}
