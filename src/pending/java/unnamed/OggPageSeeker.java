/*
 * Finds byte positions in an Ogg payload as a resumable state machine. Each call to b returns
 * either a position for the caller to move input to before calling again, or a negative value when
 * no move is needed. When the constructor cannot take totalGranules from the first page, the first
 * calls seek near the end, scan the last pages, and record the last granule as the total.
 * a(targetGranule) then starts a search that narrows searchLow..searchHigh by interpolating on
 * granule positions, then walks pages forward to the target. In state 4 b returns -1, and g
 * returns null while totalGranules is 0.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

final class OggPageSeeker
    implements rn9 {

    final long startOffset;
    final long endOffset;
    final wn9 dataSource;
    /**
     * Set by the constructor when the first payload page is the only page, otherwise by the scan
     * in state 1.
     */
    long totalGranules;
    private final qn9 pageHeaderReader;
    private long targetGranule;

    /**
     * Seek state: 0 = locate the last page, 1 = read the last page, 2 = search for the target
     * page, 3 = skip to the page of the target granule, 4 = idle.
     */
    private int state;
    private long startPosition;
    // Used in seeking.
    private long searchLow;
    private long searchHigh;
    private long lastGranuleSeen;
    private long granuleRange;

    /**
     * Creates a new page seeker.
     *
     * @param dataSource The reader the pages belong to.
     * @param startOffset The start offset of the payload.
     * @param endOffset The end offset of the payload.
     * @param firstPayloadPageSize The size of the first payload page.
     * @param firstPayloadPageGranulePosition The granule position of the first payload page.
     * @param firstPayloadPageIsLastPage Whether the first payload page is also the last page.
     */
    public OggPageSeeker(
        wn9 dataSource,
        long startOffset,
        long endOffset,
        long firstPayloadPageSize,
        long firstPayloadPageGranulePosition,
        boolean firstPayloadPageIsLastPage) {
        zs4.a(startOffset >= 0 && endOffset > startOffset);
        this.dataSource = dataSource;
        this.startOffset = startOffset;
        this.endOffset = endOffset;

        // A first page spanning the whole payload, or flagged as last, already gives the total, so
        // the last-page scan is skipped.
        if (firstPayloadPageSize == endOffset - startOffset || firstPayloadPageIsLastPage) {
            totalGranules = firstPayloadPageGranulePosition;
            state = 4;
        } else {
            state = 0;
        }
        pageHeaderReader = new qn9();
    }

    @Override
    public final long b(df9 input) throws IOException {
        switch(state) {
            case 0:
                startPosition = input.o();
                state = 1;
                // Example: endOffset 1,000,000 gives 934,693; when that lies past startPosition
                // the caller moves there and calls again in state 1, otherwise the scan starts
                // from here.
                final long lastPagePosition = endOffset - 65307 /*MAX_PAGE_SIZE*/;
                if (lastPagePosition > startPosition) {
                    return lastPagePosition;
                }
                // let it fall through if we have only one page.
            case 1:
                // Try seeking to the last page and submitting all pages to the decoder.
                pageHeaderReader.a();

                if (!pageHeaderReader.b(input, /* limit= */ -1)) {
                    throw new EOFException();
                }

                pageHeaderReader.c(input, /* quiet= */ false);
                ((re9) input).q(pageHeaderReader.d + pageHeaderReader.e, false);
                long lastGranule = pageHeaderReader.b;

                // Pages are read until bit 4 of pageHeaderReader.a is set, a read fails, or
                // endOffset is reached; lastGranule keeps the granule of the last page read fully.
                while ((pageHeaderReader.a & 4) != 4
                    &&
                    pageHeaderReader.b(input, -1) &&
                    input.o() < endOffset &&
                    pageHeaderReader.c(input, true) &&
                    jf9.d(
                        input, pageHeaderReader.d + pageHeaderReader.e)) {
                    lastGranule = pageHeaderReader.b;
                }

                totalGranules = lastGranule;
                this.state = 4;
                // Returning startPosition sends the caller back to where the scan began.
                return startPosition;
            case 2:
                long position =
                    0;
                // An empty window ends the interpolation and hands over to the forward walk in
                // state 3.
                if (searchLow == searchHigh) {
                    position = -1;
                } else {
                    long currentPosition = input.o();
                    if (!pageHeaderReader.b(input, searchHigh)) {
                        if (searchLow == currentPosition) {
                            throw new IOException("No ogg page can be found.");
                        }
                        position = searchLow;
                    } else {
                        pageHeaderReader.c(input, false);
                        input.k();
                        long granuleDistance = targetGranule - pageHeaderReader.b;
                        int pageSize = pageHeaderReader.d + pageHeaderReader.e;
                        // A page after the target moves searchHigh down to it; one 72000 or more
                        // granules before the target moves searchLow past it. A page 0 to 71999
                        // granules before the target ends the search.
                        if (granuleDistance < 0 || granuleDistance >= 72000) {
                            if (granuleDistance < 0) {
                                searchHigh = currentPosition;
                                granuleRange = pageHeaderReader.b;
                            } else {
                                searchLow = input.o() + pageSize;
                                lastGranuleSeen = pageHeaderReader.b;
                            }
                            // Windows under 100000 bytes collapse, and the caller moves to
                            // searchLow for the forward walk.
                            if (searchHigh - searchLow < 100000) {
                                searchHigh = searchLow;
                                position = searchLow;
                            } else {
                                // Example: reading at 99,000 with page size 1,000, page granule
                                // 100,000, target 500,000, granuleRange 1,000,000: searchLow
                                // becomes 100,000, the window is 900,000, and position = 99,000 -
                                // 1,000 + 900,000 × 400,000 / 900,000 = 498,000. A page after the
                                // target subtracts the page size twice.
                                position =
                                    input.o()
                                        - (pageSize * (granuleDistance <= 0 ? 2L : 1L))
                                        + ((searchHigh - searchLow) * granuleDistance) / (granuleRange - lastGranuleSeen);
                                position = cv4.d0(position, searchLow, searchHigh - 1);
                            }
                        } else {
                            position = -1;
                        }
                    }
                }

                if (position != -1) {
                    return position;
                } else {
                    // Falls through to state 3 within the same call.
                    state = 3;
                }
            case 3:
                while (true) {
                    pageHeaderReader.b(input, /* limit= */ -1);
                    pageHeaderReader.c(input, /* quiet= */ false);
                    // Pages at or before the target advance searchLow and lastGranuleSeen; the
                    // first page past the target ends the walk.
                    if (pageHeaderReader.b <= targetGranule) {
                        ((re9) input).q(pageHeaderReader.d + pageHeaderReader.e, false);
                        searchLow = input.o();
                        lastGranuleSeen = pageHeaderReader.b;
                    } else {
                        input.k();
                        this.state = 4;
                        // Encodes the result as -(lastGranuleSeen + 2), so a granule of 0 gives
                        // -2, distinct from the -1 returned when idle.
                        return -(lastGranuleSeen + 2);
                    }
                }
            default:
                return -1;
        }
    }

    @Override
    public final void a(long targetGranule) {
        // Resets the window to the whole payload, with lastGranuleSeen 0 and granuleRange
        // totalGranules, so the first interpolation spans all granules; the next call to b runs
        // state 2.
        this.targetGranule = cv4.d0(targetGranule, 0, totalGranules - 1);
        this.state = 2;
        searchLow = startOffset;
        searchHigh = endOffset;
        lastGranuleSeen = 0;
        granuleRange = totalGranules;
    }

    @Override
    public final lh9 g() {
        // Null while totalGranules is 0, e.g. when the constructor or the scan recorded a zero
        // granule.
        return (totalGranules != 0) ? new zm9(this, null) : null;
    }
}
