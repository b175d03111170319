package unnamed;

import android.os.RemoteException;

final class StringReader implements ValueReader {
    /**
     * Holds no state, so this one shared instance serves every caller; the private constructor
     * prevents others.
     */
    static final ValueReader INSTANCE = new StringReader();
    
    @Override
    public final Object read(final TokenReader tr) throws RemoteException {
        // Try the primary string first, then the fallback; an empty string if neither is present
        String value = tr.primaryString();
        if (value == null) {
            value = tr.fallbackString();
            if (value == null) {
                return "";
            }
        }
        return value;
    }
    
    private StringReader() {}
}
