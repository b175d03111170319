/*
 * Single InstanceProvider reached through the static instance field; the constructor is private.
 */
package unnamed;

final class DefaultInstanceProvider implements InstanceProvider {
    static final InstanceProvider instance = new DefaultInstanceProvider();

    private DefaultInstanceProvider() {
    }
}
