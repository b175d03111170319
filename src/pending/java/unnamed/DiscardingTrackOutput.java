/*
 * Accepts sample data and drops it. Stream input is read into a fixed scratch buffer and
 * overwritten by the next read, buffered fragments are skipped in place, and format and metadata
 * calls are ignored.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class DiscardingTrackOutput implements TrackOutput {
  /**
   * Reused scratch space whose 4096-byte size caps how much one read consumes.
   */
  private final byte[] buffer;

  public DiscardingTrackOutput() {
    buffer = new byte[4096];
  }

  @Override
  public void format(AdEvent format) {}

  @Override
  public int sampleData(DataReader input, int length, boolean allowEndOfStream) throws IOException {
    // the shared helper is called with the caller's end of input setting
    return TrackOutputUtil.read(this, input, length, allowEndOfStream);
  }

  @Override
  public int sampleData(
      DataReader input, int length, boolean allowEndOfStream, int sampleDataPart)
      throws IOException {
    // Reads at most 4096 bytes per call. For example, a length of 10000 returns at most 4096 and
    // the caller must call again for the rest, while a length of 100 reads up to 100.
    int bytesRead = input.read(buffer, 0, Math.min(buffer.length, length));
    // -1 marks the end of the input
    if (bytesRead == -1) {
      if (allowEndOfStream) {
        return -1;
      }
      throw new EOFException();
    }
    return bytesRead;
  }

  @Override
  public void sampleData(DataBuffer content, int length) {
    TrackOutputUtil.appendBytes(this, content, length);
  }

  @Override
  public void sampleData(
      DataBuffer fragment, int fragmentLength, int sampleDataPart) {
    // Advances the fragment past the bytes without copying them anywhere.
    fragment.skipBytes(fragmentLength);
  }

  @Override
  public void sampleMetadata(
      long timeUs,
      int flags,
      int size,
      int offset,
      SampleInfo stsdData) {
    // do nothing
  }
}
