package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command for the root check (e.g. "which su").
 */
public final class CommandUtils {

    private CommandUtils() {
    }

    /** The command ran and printed something (for "which su": an su binary exists). */
    public static boolean canExecute(String... command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
