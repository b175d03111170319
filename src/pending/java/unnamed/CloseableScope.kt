/*
 * Declares an abstract type that is both an lw and Closeable; Key passes a safe cast to u.
 */
package unnamed

import java.io.Closeable

abstract class CloseableScope : lw(), Closeable {

    companion object Key : u<lw, CloseableScope>(lw, { it as? CloseableScope })
}
