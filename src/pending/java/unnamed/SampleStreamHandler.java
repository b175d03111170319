/*
 * Callbacks for one stream of samples: format setup, input chunks that may fail to parse, end of
 * stream, flush, and seeks with a timestamp and flags.
 */
package unnamed;

public interface SampleStreamHandler {
    void onFormat(RendererFactory output, PayloadReader.TrackIdGenerator idGenerator);

    void onInput(ParsableBuffer data) throws ParsingException;

    void onEnd();

    void onFlush();

    void onSeek(long timestamp, int flags);
}
