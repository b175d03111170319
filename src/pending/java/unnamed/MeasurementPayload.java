/*
 * Payload exposing a header, body and size, which can write itself to the given output and may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface MeasurementPayload extends PayloadBase {
    com.google.android.gms.internal.measurement.a2 getHeader();

    PayloadBody getBody();

    int getSize();

    void writeTo(com.google.android.gms.internal.measurement.f2 output) throws IOException;
}
