/*
 * Holds one shared Singleton, created when this class is first initialized.
 */
package unnamed;

final class SingletonHolder {
    static final Singleton instance = new Singleton();
}
