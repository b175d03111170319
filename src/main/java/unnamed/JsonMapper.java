package unnamed;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JSON to objects and back, with the field names of {@link GsonHelper}.
 */
public class JsonMapper {

    private static final Gson gson = new GsonHelper().create();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Reader json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
