/*
 * Holds a single integer resource id constant, named for androidx startup.
 */
package unnamed;

public final class StartupResources {

  public static final int androidx_startup = 2131820600;
}
