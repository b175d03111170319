/*
 * Reports whether the environment suits a given mode. Mode 1 needs an unrestricted environment;
 * any other mode also passes when the environment is restricted but the module is available.
 */
package unnamed;

public final class EnvironmentChecks {
    public static boolean isCompatible(int i) {
        // Example: with a restricted environment and the module present, isCompatible(1) is false
        // and isCompatible(2) is true.
        switch (i - 1) {
            case 0:
                return !EnvironmentState.isRestricted();
            default:
                return !EnvironmentState.isRestricted() || EnvironmentState.isModuleAvailable();
        }
    }
}
