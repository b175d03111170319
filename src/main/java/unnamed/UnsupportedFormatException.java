/*
 * Checked exception whose message names the sample rate, channel count and encoding that could not
 * be handled.
 */
package unnamed;

public final class UnsupportedFormatException extends Exception
{

    public UnsupportedFormatException (int sampleRate, int channelCount, int encoding)
    {
        super("Unhandled format: " + sampleRate + " Hz, " + channelCount + " channels in encoding " + encoding);
    }

}
