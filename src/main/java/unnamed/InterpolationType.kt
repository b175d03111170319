/*
 * Names two interpolation modes, exponential and linear, as a fixed set of choices.
 */
package unnamed

enum class InterpolationType {

    EXPONENTIAL,

    LINEAR
}
