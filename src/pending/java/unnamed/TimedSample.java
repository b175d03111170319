/*
 * Abstract buffer that adds public sample flags and a time, an abstract flush and a completion
 * listener.
 */
package unnamed;

public abstract class TimedSample extends BufferBase {

   public int sampleFlags;
   public long timeUs;

   public abstract void flush();

   public interface Listener<S extends TimedSample> {
      void onComplete(S sample);
   }
}
