/*
 * Single shared Emitter instance; the private constructor prevents others.
 */
package unnamed;

final class NoopEmImpl implements Emitter {
    private NoopEmImpl() {
    }

    static final Emitter INSTANCE = new NoopEmImpl();
}
