/*
 * Parses a JSON object from a JsonReader and keeps it whole, along with its ad_html, ad_base_url
 * and ad_json entries.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse3 {
  public final String html;
  public final String baseUrl;
  public final JSONObject json;
  public final JSONObject adJson;

  AdResponse3(JsonReader jsonReader)
      throws IllegalStateException, IOException, JSONException, NumberFormatException {
    json = JsonParser.parse(jsonReader);
    // With a null fallback, missing keys yield null instead of throwing; the same holds for
    // optJSONObject.
    html = json.optString("ad_html", null);
    baseUrl = json.optString("ad_base_url", null);
    adJson = json.optJSONObject("ad_json");
  }
}
