/*
 * Emitter reachable only as INSTANCE because its constructor is private.
 */
package unnamed;

final class NoopEmSingleton implements Emitter {
    private NoopEmSingleton() {
    }

    static final Emitter INSTANCE = new NoopEmSingleton();
}
