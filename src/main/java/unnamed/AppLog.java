/*
 * Level-filtered logging: each level method checks the shared logLevel under one lock and forwards
 * to the current LogSink, whose default writes warn, error and info to android.util.Log and drops
 * verbose. The Throwable overloads first turn the exception into text with describe, then log
 * through the plain overload. With logLevel at its default 0, every level reaches the sink.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class AppLog {

  /**
   * Read only by describe: when false, exceptions are reduced to getMessage() instead of a full
   * stack trace.
   */
  private static boolean stackTraces = true;

  private static final Object LOCK = new Object();

  // 0 = verbose, 1 = info, 2 = warn, 3 = error
  private static int logLevel;

  private static LogSink sink = LogSink.DEFAULT;

  @Pure
  public static void verbose(String tag, String message) {
    synchronized (LOCK) {
      // Verbose needs level exactly 0, while error, warn and info pass at or below 3, 2 and 1
      // respectively.
      if (logLevel == 0) {
        sink.verbose(tag, message);
      }
    }
  }

  @Pure
  public static void error(String tag, String message) {
    synchronized (LOCK) {
      if (logLevel <= 3) {
        sink.error(tag, message);
      }
    }
  }

  @Pure
  public static void info(String tag, String message) {
    synchronized (LOCK) {
      if (logLevel <= 1) {
        sink.info(tag, message);
      }
    }
  }

  @Pure
  public static void warn(String tag, String message) {
    synchronized (LOCK) {
      if (logLevel <= 2) {
        sink.warn(tag, message);
      }
    }
  }

  @Pure
  public static void error(String tag, String message, Throwable throwable) {
    error(tag, formatMessage(message, throwable));
  }

  @Pure
  public static void info(String tag, String message, Throwable throwable) {
    info(tag, formatMessage(message, throwable));
  }

  @Pure
  public static void warn(String tag, String message, Throwable throwable) {
    warn(tag, formatMessage(message, throwable));
  }

  /**
   * The cause chain is checked before the stackTraces flag, so an UnknownHostException anywhere in
   * the chain yields the short fixed text.
   */
  @Pure
  public static String describe(Throwable throwable) {
    synchronized (LOCK) {
      if (throwable == null) {
        return null;
      } else if (isUnknownHost(throwable)) {
        return "UnknownHostException (no network)";
      } else if (!stackTraces) {
        return throwable.getMessage();
      } else {
        return Log.getStackTraceString(throwable).trim().replace("\t", "    ");
      }
    }
  }

  @Pure
  private static String formatMessage(String message, Throwable throwable) {
    String description = describe(throwable);
    // A null or empty description leaves the message unchanged; otherwise each description line is
    // indented two spaces, e.g. "Load failed" with "E: x\n    at A" gives "Load failed\n  E: x\n
    // at A\n".
    return !TextUtils.isEmpty(description)
        ? message + "\n  " + description.replace("\n", "\n  ") + '\n'
        : message;
  }

  @Pure
  private static boolean isUnknownHost(Throwable throwable) {
    while (throwable != null) {
      if (throwable instanceof UnknownHostException) {
        return true;
      }
      throwable = throwable.getCause();
    }
    return false;
  }

  public interface LogSink {

    LogSink DEFAULT =
        new LogSink() {
          @Override
          public void verbose(String tag, String msg) {}

          @Override
          public void warn(String tag, String msg) {
            Log.w(tag, msg);
          }

          @Override
          public void error(String tag, String msg) {
            Log.e(tag, msg);
          }

          @Override
          public void info(String tag, String msg) {
            Log.i(tag, msg);
          }
        };

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void info(String tag, String msg);
  }
}
