/*
 * Reads bits and Exp-Golomb codes from a NAL payload between a start offset and an exclusive byte
 * limit. Emulation prevention bytes (a 3 after two zero bytes) are stepped over whenever the
 * cursor crosses a byte boundary. byteOffset and bitOffset form one cursor shared by every read
 * and skip. Each move ends in checkInvariants, which throws IllegalStateException once the cursor
 * passes the limit. canSkipBits and hasMoreRbspData only look ahead and restore or leave the
 * cursor unchanged.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class NalBitReader {

    private byte[] data;
    private int byteOffset;
    private int bitOffset;
    private int byteLimit;

    public NalBitReader(byte[] data, int offset, int limit) {
        reset(data, offset, limit);
    }

    /**
     * Counts zero bits up to the first one bit, then reads that many info bits. Example: bits
     * 00101 give 2 zeros and info 01, so the value is (1<<2)-1+1 = 4.
     */
    private int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (readBit() == false) {
            leadingZeros++;
        }
        int infoPart = leadingZeros > 0 ? readBits(leadingZeros) : 0;
        return (1 << leadingZeros) - 1 + infoPart;
    }

    /**
     * Computes where the cursor would end after n bits without moving it. Example: bitOffset 5 and
     * n 12 give bytes 1 and y 9, so the end is two bytes ahead at bit 1. Each emulation prevention
     * byte in the range then pushes the end one byte further.
     */
    public boolean canSkipBits(int n) {
        int index = byteOffset;
        int bytes = n / 8;
        int x = index + bytes;
        int y = bitOffset + n - bytes * 8;
        if (y > 7) {
            x++;
            y -= 8;
        }

        for (int i = index + 1; i <= x && x < byteLimit; ++i) {
            if (isEmulationPrevention(i)) {
                x++;
                // The two bytes after a 3 cannot be emulation bytes, since a 3 sits among their
                // two preceding bytes, so checking skips past them.
                i += 2;
            }
        }
        return x < byteLimit || (x == byteLimit && y == 0);
    }

    /**
     * Scans zeros to the next one bit, then restores the cursor. Data remains only if that one bit
     * is not the last bit before the limit (the stop bit), and a full code of 2*zeros+1 bits fits
     * from the original position.
     */
    public boolean hasMoreRbspData() {
        int savedByteOffset = this.byteOffset;
        int savedBitOffset = this.bitOffset;
        int leadingZeros = 0;
        // The limit is tested first so readBit never reads data[byteLimit].
        while (this.byteOffset < this.byteLimit && !readBit()) {
            leadingZeros++;
        }

        boolean hasMoreData = this.byteOffset != this.byteLimit;
        this.byteOffset = savedByteOffset;
        this.bitOffset = savedBitOffset;
        return hasMoreData && canSkipBits(leadingZeros * 2 + 1);
    }

    public boolean readBit() {
        // Shift binds tighter than &, so the mask is 0x80 at bitOffset 0 and 0x01 at bitOffset 7.
        boolean flag = (data[byteOffset] & 128 >> bitOffset) != 0;
        skipBit();
        return flag;
    }

    /**
     * Reads n bits, most significant first, across bytes. n is expected in 1..32, the range the
     * mask below supports. Example: bitOffset 4 and n 8 take the low 4 bits of this byte shifted
     * left by 4, then the high 4 bits of the next byte.
     */
    public int readBits(int n) {
        int result = 0;
        this.bitOffset += n;
        // The test is strictly greater than 8, so a read ending exactly on a byte edge leaves its
        // last byte to the partial read below.
        while (this.bitOffset > 8) {
            this.bitOffset -= 8;
            result |= ((data[this.byteOffset] & 0xFF) << this.bitOffset);
            this.byteOffset += (isEmulationPrevention(this.byteOffset + 1) ? 2 : 1);
        }

        int s = result | (data[this.byteOffset] & 0xFF) >> (8 - this.bitOffset);
        // Keeps only the low n bits, which drops the bits of the first byte that were consumed
        // before this read.
        int s2 = (-1 >>> (32 - n));
        s &= s2;

        // A read that ends exactly on a byte boundary moves to the next byte, stepping over an
        // emulation prevention byte as skipBit does.
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset += (isEmulationPrevention(this.byteOffset + 1) ? 2 : 1);
        }

        checkInvariants();
        return s;
    }

    /**
     * Maps unsigned codes to signed values as 0→0, 1→1, 2→-1, 3→2, 4→-2.
     */
    public int readSignedExpGolomb() {
        int S = readUnsignedExpGolomb();
        return (S % 2 == 0 ? -1 : 1) * ((S + 1) / 2);
    }

    /**
     * maxOffset is exclusive. offset equal to it is accepted as an empty range, and a negative
     * offset or one past the limit throws.
     */
    public void reset(byte[] payload, int offset, int maxOffset) {
        this.data = payload;
        this.byteOffset = offset;
        this.byteLimit = maxOffset;
        this.bitOffset = 0;
        checkInvariants();
    }

    public void skipBit() {
        this.bitOffset = this.bitOffset + 1;
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset += (isEmulationPrevention(this.byteOffset + 1) ? 2 : 1);
        }
        checkInvariants();
    }

    /**
     * Moves the raw end by n bits first, then adds one byte for each emulation prevention byte
     * found between the old and new byte.
     */
    public void skipBits(int n) {
        int oldByteOffset = this.byteOffset;
        int bytes = n / 8;
        this.byteOffset += bytes;
        this.bitOffset = this.bitOffset + (n - (bytes * 8));
        if (this.bitOffset > 7) {
            this.byteOffset++;
            this.bitOffset -= 8;
        }

        // Emulation prevention bytes in the skipped range move the end further
        for (int i = oldByteOffset + 1; i <= this.byteOffset; i++) {
            if (isEmulationPrevention(i)) {
                this.byteOffset++;
                i += 2;
            }
        }

        checkInvariants();
    }

    private void checkInvariants() {
        boolean flag = false;
        // The cursor is valid at any byte before the limit, or exactly at the limit with bitOffset
        // 0, which is the only position past the last byte allowed.
        if (this.byteOffset >= 0 && !(this.byteOffset >= this.byteLimit && (this.byteOffset != this.byteLimit || this.bitOffset != 0))) {
            flag = true;
        }

        Preconditions.checkState(flag);
    }

    private boolean isEmulationPrevention(int index) {
        boolean flag = false;
        // An index below 2 has no two preceding bytes, and one at or past the limit is outside the
        // payload; neither counts.
        if (2 <= index && index < this.byteLimit && this.data[index] == 3 && this.data[index - 2] == 0 && this.data[index - 1] == 0) {
            flag = true;
        }

        return flag;
    }

    public int readUnsignedExpGolombValue() {
        return readUnsignedExpGolomb();
    }
}
