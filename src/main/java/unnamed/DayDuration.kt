/*
 * Holds the number of milliseconds in one day, 86,400,000.
 */
package unnamed

import java.util.concurrent.TimeUnit

object DayDuration {

    @JvmStatic
    val dayMillis = TimeUnit.DAYS.toMillis(1)
}
