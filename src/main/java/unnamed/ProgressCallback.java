/*
 * Callback that receives each new progress value as an int.
 */
package unnamed;

public interface ProgressCallback {
    void onProgressChanged(int newProgress);
}
