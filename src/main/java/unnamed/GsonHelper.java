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

    /**
     * What {@link #create()} gives when no exclusion strategy is set: Gson is immutable and
     * thread-safe, so one instance serves every such caller.
     */
    private static final Gson DEFAULT = new GsonBuilder().setFieldNamingStrategy(JSON_KEY_NAMING).create();

    private final GsonBuilder builder = new GsonBuilder();
    private boolean excluding;

    public GsonHelper withExclusionStrategy(ExclusionStrategy strategy) {
        builder.setExclusionStrategies(strategy);
        excluding = true;
        return this;
    }

    /** Applies the JsonKey field names. */
    public GsonHelper configure() {
        builder.setFieldNamingStrategy(JSON_KEY_NAMING);
        return this;
    }

    public Gson create() {
        return excluding ? configure().builder.create() : DEFAULT;
    }
}
