package unnamed;

/**
 * What CommandWorker is asked to do.
 */
public enum ServerCommand {
    /** The network came back: the SDK catches up with its server. */
    CONNECTION_AVAILABLE
}
