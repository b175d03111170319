/*
 * Holds one DefaultProvider, created when this class is first initialized.
 */
package unnamed;

final class ProviderHolder {
    static final DefaultProvider instance = new DefaultProvider();
}
