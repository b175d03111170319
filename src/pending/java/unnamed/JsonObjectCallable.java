/*
 * Callable whose call wraps a new, empty JSONObject in a fresh JsonResult every time and declares
 * no checked exception.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class JsonObjectCallable implements Callable {

   private final JsonResultFactory factory;

   @Override
   public final Object call() {
      JSONObject json = new JSONObject();
      return new JsonResult(json);
   }

   JsonObjectCallable(JsonResultFactory factory) {
      this.factory = factory;
   }
}
