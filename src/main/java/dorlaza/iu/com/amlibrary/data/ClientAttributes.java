package dorlaza.iu.com.amlibrary.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonMapper;
import unnamed.PreferenceWriter;

/**
 * Key-value attributes the host app gives the SDK (for example PHONE_NUMBER, DATA_CONTROL); kept
 * in the preferences as JSON under PREF_CLIENT_ATTRIBUTES and sent with the device info.
 */
public class ClientAttributes {
    private static final String PREF_CLIENT_ATTRIBUTES = "PREF_CLIENT_ATTRIBUTES";

    private final Map<String, String> values = new HashMap<>();

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public void setValues(Map<String, String> attributes) {
        values.putAll(attributes);
    }

    public Map<String, String> getValues() {
        return values;
    }

    /** Adds these attributes to the stored ones. */
    public void store(Context context) {
        ClientAttributes stored = new ClientAttributes();
        stored.load(context);
        stored.values.putAll(values);
        PreferenceWriter.putString(context, PREF_CLIENT_ATTRIBUTES, new JsonMapper().toJson(stored.values));
    }

    /** Reads the stored attributes into this object. */
    public void load(Context context) {
        String json = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString(PREF_CLIENT_ATTRIBUTES, "");
        if (!json.isEmpty()) {
            Map<String, String> stored = new JsonMapper().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
            values.putAll(stored);
        }
    }
}
