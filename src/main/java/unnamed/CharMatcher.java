/*
 * Defines predicates over single char values, with one factory that matches one exact char and one
 * that returns a shared matcher matching nothing. Callers test a char with matches, or scan a
 * CharSequence with indexIn, which walks forward from start and calls matches at each position.
 * The Predicate method apply unboxes its argument and delegates to matches. Matchers that have a
 * fixed description extend FixedMatcher, whose final toString returns that text.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

/**
 * 确定字符（按照{@code char}值判断）是否与给定的谓词匹配。这始终是单个字符的属性。
 */
public abstract class CharMatcher implements Predicate<Character> {

    /**
     * 返回由一个字符组成的匹配器。
     */
    public static CharMatcher is(char match) {
        return new SingleCharMatcher(match);
    }

    private static String toHexEscape(char c) {
        char[] array = new char[] {'\\', 'u', '\0', '\0', '\0', '\0'};
        for (int i = 0; i < 4; i++) {
            array[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
            c >>= 4;
        }
        return String.copyValueOf(array);
    }

    protected CharMatcher() {}

    /**
     * 返回不匹配任何字符的匹配器。
     */
    public static CharMatcher none() {
        return NoneMatcher.NONE;
    }

    /**
     * 确定指定字符是否匹配此匹配器。
     */
    public abstract boolean matches(char c);

    /**
     * @deprecated Provided only to satisfy the {@link Predicate} interface; use {@link #matches}
     *     instead.
     */
    @Deprecated
    public boolean apply(Character character) {
        // Unboxes the Character, so a null argument throws NullPointerException.
        return matches(character);
    }

    /**
     * 返回序列中从 start 开始与这个匹配器匹配的第一个字符的索引，如果没有则返回-1。
     */
    public int indexIn(CharSequence sequence, int start) {
        int length = sequence.length();
        // Throws IndexOutOfBoundsException unless 0 <= start <= length; start equal to length is
        // allowed and returns -1.
        Preconditions.checkPositionIndex(start, length);
        for (int i = start; i < length; i++) {
            if (matches(sequence.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Implementation of {@link CharMatcher#is(char)}. */
    private static final class SingleCharMatcher extends BaseMatcher {
        private final char match;

        SingleCharMatcher(char match) {
            this.match = match;
        }

        @Override
        public boolean matches(char c) {
            return c == match;
        }

        @Override
        public String toString() {
            return "CharMatcher.is('" + toHexEscape(match) + "')";
        }
    }

    /**
     * {@link CharMatcher#none} 的实现
     */
    private static final class NoneMatcher extends FixedMatcher {
        static final NoneMatcher NONE = new NoneMatcher();

        private NoneMatcher() {
            super("CharMatcher.none()");
        }

        @Override
        public boolean matches(char c) {
            return false;
        }

        /**
         * Keeps the base start check so that bad indexes still throw, then returns -1 without
         * reading any character.
         */
        @Override
        public int indexIn(CharSequence sequence, int start) {
            Preconditions.checkPositionIndex(start, sequence.length());
            return -1;
        }
    }

    abstract static class FixedMatcher extends BaseMatcher {
        private final String description;

        FixedMatcher(String description) {
            // A null description fails here at construction rather than later in toString.
            this.description = Preconditions.checkNotNull(description);
        }

        @Override
        public final String toString() {
            return description;
        }
    }

    abstract static class BaseMatcher extends CharMatcher {
    }
}
