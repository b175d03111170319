/*
 * Supplies fixed-stride cut points to the base splitting iterator, with separators of zero width
 * so no character is dropped.
 */
package unnamed;

// Splits the input into chunks of 4000 characters.
final class CharSplitIterator extends SplittingIterator {
    final SplitStrategy strategy;

    CharSplitIterator(SplitStrategy strategy, TextSplitter splitter, CharSequence toSplit) {
        super(splitter, toSplit);
        this.strategy = strategy;
    }

    @Override
    public final int separatorStart(int start) {
        // For 9000 characters, start 0 gives 4000, 4000 gives 8000, and 8000 gives -1 because
        // 12000 is not below 9000.
        int separatorStart = start + 4000;
        if (separatorStart < this.toSplit.length()) {
            return separatorStart;
        }
        return -1;
    }

    @Override
    public final int separatorEnd(int separatorPosition) {
        return separatorPosition;
    }
}
