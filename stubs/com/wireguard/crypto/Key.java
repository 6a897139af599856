// Stand-in for com.wireguard.crypto.Key of the WireGuard tunnel library (com.wireguard.android:tunnel,
// not served by the registry): a 32-byte Curve25519 key, base64 in and out, public key derived with
// the JDK's X25519.
package com.wireguard.crypto;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.KeyAgreement;

public final class Key {
    private final byte[] key;

    private Key(byte[] key) {
        this.key = key;
    }

    public static Key fromBase64(String str) {
        byte[] key = Base64.getDecoder().decode(str);
        if (str.length() != 44 || key.length != 32) throw new IllegalArgumentException("Key must be 32 bytes in 44 base64 characters");
        return new Key(key);
    }

    /** Multiplies the private scalar with the base point u = 9 (X25519 clamps the scalar itself). */
    public static Key generatePublicKey(Key privateKey) {
        try {
            KeyFactory factory = KeyFactory.getInstance("XDH");
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, privateKey.key)));
            agreement.doPhase(factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger.valueOf(9))), true);
            return new Key(agreement.generateSecret());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && Arrays.equals(key, ((Key) other).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }
}
