/*
 * Key manager for the key type named by getTypeUrl, built on KeyManagerBase with a
 * CipherPrimitiveFactory over CtrCipher. Keys read by parseKey are checked by validateKeyValue,
 * which casts and hands off to validateKey. createKeyFactory returns an AesCtrKeyFactory bound to
 * this manager.
 */
package unnamed;

import com.google.android.gms.internal.ads.fe;

import java.security.GeneralSecurityException;

public final class AesCtrKeyManager extends KeyManagerBase {
    AesCtrKeyManager() {
        super(com.google.android.gms.internal.ads.n9.class, new CipherPrimitiveFactory(CtrCipher.class));
    }

    /**
     * Runs three checks in order and stops at the first GeneralSecurityException. The value from
     * B() must equal version 0, the size of D().p() must pass validateAesKeySize, and C() must
     * pass validateIvSize.
     */
    public static final void validateKey(com.google.android.gms.internal.ads.n9 key) throws GeneralSecurityException {
        KeyValidators.validateVersion(key.B(), 0);
        KeyValidators.validateAesKeySize(key.D().p());
        validateIvSize(key.C());
    }

    static final void validateIvSize(com.google.android.gms.internal.ads.t9 params) throws GeneralSecurityException {
        // Accepts IV sizes 12 through 16 inclusive; for example, 11 or 17 throws.
        if (params.B() < 12 || params.B() > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    @Override
    public final String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final ProtoMessage parseKey(fe serialized) throws com.google.android.gms.internal.ads.df {
        // Parsing uses the empty extension registry, so no proto extensions are recognised.
        return com.google.android.gms.internal.ads.n9.E(serialized, ProtoExtensions.getEmptyRegistry());
    }

    @Override
    public final void validateKeyValue(ProtoMessage message) throws GeneralSecurityException {
        validateKey((com.google.android.gms.internal.ads.n9) message);
    }

    @Override
    public final KeyFormatFactory<com.google.android.gms.internal.ads.q9, com.google.android.gms.internal.ads.n9> createKeyFactory() {
        return new AesCtrKeyFactory(this, com.google.android.gms.internal.ads.q9.class);
    }
}
