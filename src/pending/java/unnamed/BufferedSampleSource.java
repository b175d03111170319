/*
 * Sample extractor that reads input and discards it. readSource pulls up to 4096 bytes at a time
 * into a scratch buffer, appendData skips bytes in a parsable buffer, and outputSample and
 * setFormat do nothing.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class BufferedSampleSource implements SampleExtractor {

    /**
     * Scratch space reused by every read; each call overwrites it and it is never read back here.
     */
    private final byte[] buffer = new byte[4096];

    @Override
    public int readSource(SampleDataReader source, int maxBytes, boolean allowEndOfInput, int offset) throws IOException {
        // Caps each read at the buffer size. For example, maxBytes 10000 reads at most 4096 bytes,
        // and maxBytes 100 reads at most 100.
        int sampleChunk = Math.min(buffer.length, maxBytes);
        int read = source.read(buffer, 0, sampleChunk);

        // -1 marks end of input: it is passed to the caller when allowEndOfInput is true and
        // turned into an EOFException otherwise.
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return read;
    }

    @Override
    public void outputSample(long timeUs, int flags, int size, int offset, OutputInfo info) {

    }


    @Override
    public void appendData(ParsableBuffer appendError, int data, int part) {
        // Advances the buffer past data bytes without copying them anywhere.
        appendError.skipBytes(data);
    }

    @Override
    public void setFormat(TrackFormat format) {

    }
}
