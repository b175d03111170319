/*
 * Holds one SharedInstance, created when this class is first initialized.
 */
package unnamed;

final class SharedInstanceHolder2 {
  static final SharedInstance SHARED_INSTANCE = new SharedInstance();
}
