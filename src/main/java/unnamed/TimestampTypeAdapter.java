/*
 * Gson support for java.sql.Timestamp that reuses whatever adapter the Gson instance has for Date.
 * FACTORY returns the adapter only for the Timestamp type. Reading converts the parsed Date to a
 * Timestamp, and writing delegates directly to the Date adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class TimestampTypeAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only an exact raw-type match is handled, so subclasses fall through. Returning null
            // lets Gson try its other factories.
            if (typeToken.getRawType() == Timestamp.class) {
                return (TypeAdapter<T>) new TimestampTypeAdapter(gson.getAdapter(Date.class));
            }
            return null;
        }
    };
    private final TypeAdapter<Date> dateAdapter;

    private TimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // JSON null stays null; otherwise the Timestamp keeps the Date's millisecond time.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // A Timestamp is a Date, so it is written in the same format the Date adapter reads back.
        dateAdapter.write(out, value);
    }

}
