/*
 * ThrowableStrategy that forwards stack-trace printing to the Throwable's own methods and makes
 * addSuppressed a no-op, dropping suppressed throwables.
 */
package unnamed;

import java.io.PrintWriter;

final class PrintStackTraceHandler extends ThrowableStrategy {
   @Override
   public final void addSuppressed(Throwable throwable, Throwable suppressed) {
   }

   @Override
   public final void printStackTrace(Throwable throwable) {
      throwable.printStackTrace();
   }

   @Override
   public final void printStackTrace(Throwable throwable, PrintWriter o) {
      throwable.printStackTrace(o);
   }

}
