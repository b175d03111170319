/*
 * Script function named unmonitored that returns itself when invoked, whatever the scope or
 * arguments.
 */
package unnamed;

import java.util.List;

// 未监控会话
final class UnmonitoredSession extends ScriptFunction {

    UnmonitoredSession(SessionTracker tracker, String name) {
        super("unmonitored");
    }

    @Override
    public final ScriptValue invoke(ScriptScope scope, List args) {
        return this;
    }
}
