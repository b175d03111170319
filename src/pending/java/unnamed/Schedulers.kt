/*
 * createScheduler returns a bh0 built by jg from the thread that calls it.
 */
package unnamed

fun createScheduler(): bh0 = jg(Thread.currentThread())
