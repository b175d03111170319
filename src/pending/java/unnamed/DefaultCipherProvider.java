/*
 * Creates a Cipher for the given transformation, from the given Provider or, when that is null,
 * through the default provider lookup.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

public final class DefaultCipherProvider implements CipherProvider {
    @Override
    public final Object getCipher(String str, Provider provider) throws GeneralSecurityException {
        if (provider == null) {
            return Cipher.getInstance(str);
        }
        return Cipher.getInstance(str, provider);
    }
}
