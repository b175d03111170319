package unnamed;

import android.view.View;

/**
 * The click listener of the generated data bindings: tells its listener which bound view (sourceId)
 * was clicked.
 */
public final class ClickCallback implements View.OnClickListener {
  public interface Listener {
    void onClick(int sourceId, View view);
  }

  private final Listener mListener;

  private final int mSourceId;

  public ClickCallback(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    mListener.onClick(mSourceId, view);
  }
}
