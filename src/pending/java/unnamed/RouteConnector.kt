/*
 * Keeps asking routePlanner.g() for a plan until routePlanner.d() returns true, and returns that
 * plan's c() result on success. If b() is false, a() may yield a follow-up that is pushed to the
 * front of f() and retried first. Every IOException is caught: the first is kept and later ones
 * are passed with it to sh0.a. The kept exception is rethrown once routePlanner.c() returns false.
 * Leaving the loop throws "Canceled".
 */
package unnamed

import java.io.IOException

class RouteConnector(private val routePlanner: gq2) : wh0 {

    override fun a(): wk2 {
        var throwable: IOException? = null
        while (!this.routePlanner.d()) {
            try {
                val routePlan = routePlanner.g()

                if (!routePlan.b()) {
                    var plan = routePlan.d()
                    if (plan.f()) {
                        plan = routePlan.g()
                    }

                    val next = plan.a()
                    val lastThrowable = plan.b()
                    if (lastThrowable != null) throw lastThrowable // There's a failure, it cannot be ignored.
                    if (next != null) {
                        // Queue the follow-up plan so it is tried first
                        this.routePlanner.f().addFirst(next)
                        continue
                    }
                }
                return routePlan.c()
            } catch (e: IOException) {
                if (throwable == null) {
                    throwable = e
                } else {
                    sh0.a(throwable, e)
                }

                if (!this.routePlanner.c()) throw throwable
            }
        }

        throw IOException("Canceled")
    }

    override fun b(): gq2 = routePlanner
}
