package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Builds the Gson instances of the app: fields are named by their {@link JsonKey}, others keep
 * their Java name.
 */
public final class GsonHelper {

    /** Names a field by its JsonKey, else by its Java name. */
    public static final FieldNamingStrategy JSON_KEY_NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonKey key = field.getAnnotation(JsonKey.class);
            return key != null ? key.value() : FieldNamingPolicy.IDENTITY.translateName(field);
        }
    };

    private final GsonBuilder builder = new GsonBuilder();

    public GsonHelper withExclusionStrategy(ExclusionStrategy strategy) {
        builder.setExclusionStrategies(strategy);
        return this;
    }

    /** Applies the JsonKey field names. */
    public GsonHelper configure() {
        builder.setFieldNamingStrategy(JSON_KEY_NAMING);
        return this;
    }

    public Gson create() {
        return configure().builder.create();
    }
}
