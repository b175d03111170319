/*
 * Wraps another RendererFactory, passing track and endTracks straight through but giving the
 * delegate a wrapped seek map. The wrapper keeps seekability, duration and seek times as they are.
 * It adds offsetUs to the position of both returned seek points.
 */
package unnamed;

public final class TimeOffsetExtractor implements RendererFactory {

    private final RendererFactory delegate;
    private final long offsetUs;

    public TimeOffsetExtractor(long timeOffsetUs, RendererFactory rendererFactory) {
        offsetUs = timeOffsetUs;
        delegate = rendererFactory;
    }

    @Override
    public SampleExtractor track(int id, int type) {
        return delegate.track(id, type);
    }

    @Override
    public void endTracks() {
        delegate.endTracks();
    }

    @Override
    public void seekMap(SinkListener seekMap) {
        delegate.seekMap(new SinkListener() {

            @Override
            public SinkListener.SeekPoints getSeekPoints(long timeUs) {
                SinkListener.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
                // Example: with offsetUs 1000, a point at timeUs 2000 and position 500 becomes
                // timeUs 2000 and position 1500.
                return new SinkListener.SeekPoints(
                        new SeekPoint(seekPoints.first.timeUs, seekPoints.first.position + offsetUs),
                        new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + offsetUs));
            }

            @Override
            public boolean isSeekable() {
                return seekMap.isSeekable();
            }

            @Override
            public long getDurationUs() {
                return seekMap.getDurationUs();
            }

        });
    }

}
