package unnamed;

/**
 * The repeating job's period (s) while the opt-in state is unknown.
 */
public final class TimerDefaults {
    public static final long DEFAULT_TRIGGER_TIMER = 3600L;

    private TimerDefaults() {
    }
}
