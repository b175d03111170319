/*
 * Single-method contract that maps an input byte array to a transformed one and reports failure as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface CipherTransform {
    byte[] transform(byte[] data) throws GeneralSecurityException;
}
