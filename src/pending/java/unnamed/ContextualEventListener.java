/*
 * Persists session ids from session events. When the response carries a non-empty ad session id,
 * the request's session id and that ad session id are both saved through the session store using
 * the held context. Failures leave the store untouched.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzcbj;

final class ContextualEventListener implements EventCallback {
  private final Context context;
  private final SessionStore sessionStore;

  ContextualEventListener(Context context, SessionStore sessionStore) {
    this.context = context;
    this.sessionStore = sessionStore;
  }

  @Override
  public void onEvent(SessionEvent sessionEvent) {
    if (!TextUtils.isEmpty(sessionEvent.response.parameters.adSessionId)) {
      sessionStore.saveSession(context, sessionEvent.request.parameters.sessionId);
      sessionStore.saveAdSession(context, sessionEvent.response.parameters.adSessionId);
    }
  }

  @Override
  public void onFailure(zzcbj error) {}
}
