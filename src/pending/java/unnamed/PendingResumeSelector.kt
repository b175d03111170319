/*
 * A flow can claim this slot only once at a time: trySelect takes an index from the flow only
 * while no index is held. takePendingResumes resets the slot before returning the flow's
 * continuations for that index.
 */
package unnamed

import kotlin.coroutines.Continuation

class PendingResumeSelector : AbstractFlowSlot<SharedFlowBase<*>>() {
    // -1 while the slot is free
    @JvmField
    var pendingIndex = -1L
    @JvmField
    var pendingContinuation: Continuation<Unit>? = null

    override fun trySelect(flow: SharedFlowBase<*>): Boolean {
        if (pendingIndex >= 0) return false
        pendingIndex = flow.allocateCollectorIndex()
        return true
    }

    override fun takePendingResumes(flow: SharedFlowBase<*>): Array<Continuation<Unit>?> {
        val index = pendingIndex
        pendingIndex = -1L
        pendingContinuation = null
        return flow.releaseCollectorIndex(index)
    }
}
