/*
 * Top-level versions of Int and Long range builders and clamping helpers.
 */
package unnamed

/**
 * Keeps the direction and replaces the step size, so (10 downTo 1).withStep(3) yields 10, 7, 4, 1.
 */
fun IntProgression.withStep(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * When to is Int.MIN_VALUE, to - 1 would overflow, so an empty range is returned instead. For
 * example, 0 until 3 gives 0..2.
 */
infix fun Int.until(to: Int): IntRange {
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(
        this,
        to - 1
    )
}

fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue.toInt() else this
}

fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue.toInt() else this
}

fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // A minimum above the maximum describes no valid range, so it throws before any comparison.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return if (this < minimumValue) minimumValue.toInt() else if (this > maximumValue) maximumValue.toInt() else this
}

fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return if (this < minimumValue) minimumValue else if (this > maximumValue) maximumValue else this
}

infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}
