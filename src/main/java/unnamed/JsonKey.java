package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON name of a field. {@link GsonHelper} reads it when it names fields, so a field marked
 * {@code @JsonKey("stop_sending")} is written and read as "stop_sending".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonKey {
    String value();
}
