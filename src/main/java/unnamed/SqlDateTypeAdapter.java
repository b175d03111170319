package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter for java.sql.Date
 *
 * <p>Although this class appears stateless, it is not. DateFormat captures its time zone and
 * locale when it is created, which gives this class state. DateFormat isn't thread safe either, so
 * this class has to synchronize its read and write methods.
 */
final class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {
  static final TypeAdapterFactory FACTORY =
    new TypeAdapterFactory() {
      @SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is T
      @Override
      public <T> TypeAdapter<T> create(
        Gson gson, TypeToken<T> typeToken) {
        // Only an exact java.sql.Date matches. Any other type gets null, so Gson asks the next
        // factory.
        return typeToken.getRawType() == java.sql.Date.class
          ? (TypeAdapter<T>) new SqlDateTypeAdapter()
          : null;
      }
    };

  /**
   * Built once with the default locale and time zone at creation, so month abbreviations are
   * parsed and written in that locale.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateTypeAdapter() {
  }

  @Override
  public java.sql.Date read(JsonReader in) throws IOException {
    // A JSON null reads as a Java null, and write turns a null back into a JSON null.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      java.util.Date utilDate;
      synchronized (this) {
        utilDate = dateFormat.parse(s);
      }
      // Only the millisecond value of the parsed date is carried into the SQL Date.
      return new java.sql.Date(utilDate.getTime());
    } catch (ParseException e) {
      throw new JsonParseException(
        "Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
    }
  }

  @Override
  public void write(JsonWriter out, java.sql.Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    String dateFormatAsString;
    synchronized (this) {
      dateFormatAsString = dateFormat.format(value);
    }
    out.value(dateFormatAsString);
  }
}
