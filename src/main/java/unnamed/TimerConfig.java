package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Delay (ms) before a survey that could not load is offered again.
 */
public final class TimerConfig {
    public static final long currentTimeOut = TimeUnit.MINUTES.toMillis(15);

    private TimerConfig() {
    }
}
