/*
 * Base for background tasks that read parameters from a JsonSource and hand results back to it.
 * Completion is reported to an optional ResultListener from onPostExecute on the UI thread.
 * Subclasses supply doInBackground.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask<Object, Void, String> {

  private ResultListener listener;
  protected final JsonSource dataSource;

  public interface JsonSource {
    public JSONObject getJsonParams();
    public void setResult(JSONObject result);
  }

  public interface ResultListener {
    void onComplete(JsonAsyncTask task);
  }

  public JsonAsyncTask(JsonSource dataSource) {
    this.dataSource = dataSource;
  }

  public void setListener(ResultListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onPostExecute(String result) {
    // The listener is optional, and the String result is not forwarded, so a listener reads what
    // it needs from the task or its source.
    if (this.listener != null) {
      this.listener.onComplete(this);
    }
  }

  public void executeOn(ThreadPoolExecutor executor) {
    // Runs on the given pool instead of AsyncTask's default executor, with no parameters passed.
    executeOnExecutor(executor);
  }
}
