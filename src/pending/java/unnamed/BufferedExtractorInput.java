/*
 * Reads a stream from a DataReader while keeping bytes that were peeked but not yet read in a
 * growable buffer. Index 0 of peekBuffer always lines up with readPosition. Reads and skips take
 * bytes from that front first, trimBuffer shifts the remainder down, and only then is the reader
 * used. Peeking fills the buffer past peekBufferPosition, so a later read returns the same bytes
 * again. readFromDataSource is the single path to the reader.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/** An {@link ExtractorInput} that buffers peeked data from a {@link DataReader}. */
public final class BufferedExtractorInput implements ExtractorInput {

  private final DataReader dataReader;
  /**
   * Throwaway target for skipped bytes and single-byte reads.
   */
  private final byte[] scratchSpace;
  private final long streamLength;

  /**
   * Starts at 64 KiB; it grows in ensureBufferCapacity and may shrink in trimBuffer.
   */
  private byte[] peekBuffer;
  private long readPosition;
  /**
   * Offset of the peek position from readPosition.
   */
  private int peekBufferPosition;
  /**
   * Count of valid bytes at the front of peekBuffer.
   */
  private int peekBufferLength;

  public BufferedExtractorInput(DataReader dataReader, long position, long length) {
    this.dataReader = dataReader;
    this.readPosition = position;
    this.streamLength = length;
    peekBuffer = new byte[65536];
    scratchSpace = new byte[4096];
  }

  @Override
  public int readSingleByte(int i) throws IOException {
    int credit = consumeBuffered(1);
    if (credit == 0) {
      credit = readFromDataSource(scratchSpace, 0, Math.min(1, scratchSpace.length), 0, true);
    }
    advancePosition(credit);
    return credit;
  }

  @Override
  public int read(byte[] bytes, int offset, int length) throws IOException {
    // Buffered bytes are used first, and the source is read only when none remain, so one call may
    // return fewer bytes than requested.
    int credit = readFromBuffer(bytes, offset, length);
    if (credit == 0) {
      credit = readFromDataSource(bytes, offset, length, 0, true);
    }
    advancePosition(credit);
    return credit;
  }

  @Override
  public boolean readFullyAllowEof(byte[] bytes, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    int credit = readFromBuffer(bytes, offset, length);
    // Keeps reading until length bytes are in place. After the first byte an end of input throws
    // EOFException, so -1 appears only when nothing at all was read.
    while (credit < length && credit != -1) {
      credit = readFromDataSource(bytes, offset, length, credit, allowEndOfInput);
    }
    advancePosition(credit);
    return credit != -1;
  }

  @Override
  public boolean peekFullyAllowEof(byte[] bytes, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    if (!advanceBuffer(length, allowEndOfInput)) {
      return false;
    }
    // advanceBuffer has already moved the peek position past the requested bytes, so the copy
    // starts length bytes back.
    System.arraycopy(peekBuffer, peekBufferPosition - length, bytes, offset, length);
    return true;
  }

  @Override
  public int peek(byte[] bytes, int offset, int length) throws IOException {
    ensureBufferCapacity(length);
    int bufferedBytes = peekBufferLength - peekBufferPosition;
    // Reads from the source only when nothing is buffered beyond the peek position; otherwise it
    // returns at most what is already buffered.
    if (bufferedBytes == 0) {
      bufferedBytes = readFromDataSource(peekBuffer, peekBufferPosition, length, 0, true);
      if (bufferedBytes == -1) {
        return -1;
      }
      peekBufferLength += bufferedBytes;
    } else {
      bufferedBytes = Math.min(length, bufferedBytes);
    }
    System.arraycopy(peekBuffer, peekBufferPosition, bytes, offset, bufferedBytes);
    peekBufferPosition += bufferedBytes;
    return bufferedBytes;
  }

  @Override
  public void advancePeek(int length) throws IOException {
    advanceBuffer(length, false);
  }

  @Override
  public void readFully(byte[] bytes, int offset, int length) throws IOException {
    readFullyAllowEof(bytes, offset, length, false);
  }

  @Override
  public void peekFully(byte[] bytes, int offset, int length) throws IOException {
    peekFullyAllowEof(bytes, offset, length, false);
  }

  @Override
  public void skipFullyNoPeek(int length) throws IOException {
    skipFully(length, false);
  }

  @Override
  public void resetPeekPosition() {
    // Safe to rewind to 0 because the front of the buffer always corresponds to readPosition.
    peekBufferPosition = 0;
  }

  @Override
  public long getPeekPosition() {
    return readPosition + peekBufferPosition;
  }

  @Override
  public long getPosition() {
    return readPosition;
  }

  @Override
  public long getLength() {
    return streamLength;
  }

  /**
   * Skips a specified number of bytes in the input, using buffered data first. Reaching the end
   * of input before anything was skipped throws an {@link EOFException}.
   *
   * @param length Target length to skip.
   * @param allowEndOfInput Not used.
   * @return Whether the end of input was not reached.
   * @throws IOException On error skipping data.
   */
  public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
    int credit = consumeBuffered(length);
    while (credit < length && credit != -1) {
      int targetLength = Math.min(length, credit + scratchSpace.length);
      // Passing -credit as the offset makes the write start at scratchSpace[0] each time. For
      // example, skipping 10000 unbuffered bytes reads up to 4096 bytes, then up to 4096 more,
      // then the rest.
      credit = readFromDataSource(scratchSpace, -credit, targetLength, credit, false);
    }
    advancePosition(credit);
    return credit != -1;
  }

  /** Advances the peek position by {@code length}, reading into the peek buffer as needed. */
  public boolean advanceBuffer(int length, boolean allowEndOfInput) throws IOException {
    ensureBufferCapacity(length);
    int bytesPeeked = peekBufferLength - peekBufferPosition;
    // Each pass appends to what is already buffered after the peek position until at least length
    // bytes are available.
    while (bytesPeeked < length) {
      bytesPeeked =
          readFromDataSource(peekBuffer, peekBufferPosition, length, bytesPeeked, allowEndOfInput);
      if (bytesPeeked == -1) {
        return false;
      }
      peekBufferLength = peekBufferPosition + bytesPeeked;
    }
    peekBufferPosition += length;
    return true;
  }

  private void ensureBufferCapacity(int length) {
    int requiredLength = peekBufferPosition + length;
    // Growth happens only when the request runs past the current array. The new size is derived
    // from twice the current size and the bounds requiredLength + 65536 and requiredLength +
    // 524288.
    if (requiredLength > peekBuffer.length) {
      int newLength = MathUtil.clamp(peekBuffer.length * 2, 65536 + requiredLength,
          requiredLength + 524288);
      peekBuffer = Arrays.copyOf(peekBuffer, newLength);
    }
  }

  private int consumeBuffered(int length) {
    // Drops up to length bytes from the front without copying them anywhere.
    int credit = Math.min(peekBufferLength, length);
    trimBuffer(credit);
    return credit;
  }

  private int readFromBuffer(byte[] bytes, int offset, int length) {
    if (peekBufferLength == 0) {
      return 0;
    }
    // Copies from index 0, which is the byte at readPosition.
    int copyLength = Math.min(peekBufferLength, length);
    System.arraycopy(peekBuffer, 0, bytes, offset, copyLength);
    trimBuffer(copyLength);
    return copyLength;
  }

  private void trimBuffer(int bytes) {
    peekBufferLength = peekBufferLength - bytes;
    peekBufferPosition = 0;
    byte[] newPeekBuffer = peekBuffer;
    // Shrinks the array when more than 512 KiB would stay unused. For example, a 655360-byte
    // buffer left with 100000 valid bytes is replaced by one of 165536 bytes.
    if (peekBufferLength < peekBuffer.length - 524288) {
      newPeekBuffer = new byte[65536 + peekBufferLength];
    }
    System.arraycopy(peekBuffer, bytes, newPeekBuffer, 0, peekBufferLength);
    peekBuffer = newPeekBuffer;
  }

  private int readFromDataSource(byte[] target, int offset, int length,
      int bytesAlreadyRead, boolean allowEndOfInput) throws IOException {
    // Checking and clearing the interrupt flag here lets a cancelled load stop between source
    // reads.
    if (Thread.interrupted()) {
      throw new InterruptedIOException();
    }
    int bytesRead = dataReader.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
    if (bytesRead == -1) {
      // -1 is returned only when no bytes were read and end of input is allowed; any other early
      // end throws EOFException.
      if (bytesAlreadyRead == 0 && allowEndOfInput) {
        return -1;
      }
      throw new EOFException();
    }
    return bytesAlreadyRead + bytesRead;
  }

  private void advancePosition(int bytes) {
    // -1 marks end of input and must not move the position.
    if (bytes != -1) {
      readPosition += bytes;
    }
  }
}
