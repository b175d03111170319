/*
 * Saves a state of type S for a jw and later applies that saved state back.
 */
package unnamed

interface StatefulElement<S> : jw.b {

    fun saveState(context: jw): S

    fun applyState(context: jw, oldState: S)
}
