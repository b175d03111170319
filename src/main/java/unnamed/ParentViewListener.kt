package unnamed

/**
 * The host of the tabs: told when a tab's list scrolls to its end (true) or back (false), to hide or
 * show what floats over it.
 */
interface ParentViewListener {
    fun onParentRecyclerScrollListener(scrollToLastTab: Boolean)
}
