/*
 * Waits on each JsonFuture in list order and gathers the non-null JSONObjects into a JSONArray. It
 * returns a JsonResult wrapping the array's text.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsonArrayCollector implements Callable {
    private final List futures;

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        List<JsonFuture> list = this.futures;
        JSONArray jSONArray = new JSONArray();
        for (JsonFuture jsonFuture : list) {
            if ((JSONObject) jsonFuture.get() != null) {
                jSONArray.put(jsonFuture.get());
            }
        }

        // An empty list, or futures that all yield null, give null rather than an empty array.
        if (jSONArray.length() == 0) {
            return null;
        }

        return new JsonResult(jSONArray.toString());
    }

    JsonArrayCollector(List list) {
        futures = list;
    }
}
