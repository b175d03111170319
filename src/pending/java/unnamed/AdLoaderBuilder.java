/*
 * Builder that collects a context and an ad request; each setter returns the builder so calls can
 * be chained.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgz;

import java.lang.ref.WeakReference;

public final class AdLoaderBuilder {

  WeakReference<Context> contextRef;
  /** Application context, or the given context if it has none. */
  Context appContext;
  zzcgz adRequest;

  /**
   * Keeps the caller's context weakly and its application context strongly, falling back to the
   * context itself; a null context throws NullPointerException.
   */
  public final AdLoaderBuilder withContext(Context context) {
    contextRef = new WeakReference<>(context);
    if (context.getApplicationContext() != null) {
      appContext = context.getApplicationContext();
    } else {
      appContext = context;
    }
    return this;
  }

  public final AdLoaderBuilder withAdRequest(zzcgz adRequest) {
    this.adRequest = adRequest;
    return this;
  }
}
