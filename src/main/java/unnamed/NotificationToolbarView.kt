package unnamed

/**
 * The screen whose toolbar shows the tab icons and the unread notifications badge.
 */
interface NotificationToolbarView {
    fun onTabIconLoaded()

    fun setNotificationsCount(count: Int)
}
