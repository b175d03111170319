package unnamed;

import java.util.List;

/**
 * Track source with one fixed cue list for all times. It reports a single event time, 0, answers
 * -1 for any index lookup and returns the same list whatever time is asked for.
 */
final class StaticTrackSource implements TrackSource {
    private final List<Cue> cues;

    public StaticTrackSource(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public final int getIndexForTime(long j) {
        return -1;
    }

    @Override
    public final long getTimeUs(int i) {
        return 0;
    }

    @Override
    public final List<Cue> getCues(long j) {
        return this.cues;
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }
}
