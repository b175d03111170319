package unnamed;

/**
 * Code values the ads SDK reads into locals that nothing uses further.
 */
public final class Constants2 {
    public static final int code = 0;
    public static final int CODE = 0;
}
