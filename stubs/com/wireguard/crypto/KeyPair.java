// Stand-in for com.wireguard.crypto.KeyPair of the WireGuard tunnel library: a private key and the
// public key derived from it.
package com.wireguard.crypto;

public final class KeyPair {
    private final Key publicKey;

    public KeyPair(Key privateKey) {
        publicKey = Key.generatePublicKey(privateKey);
    }

    public Key getPublicKey() {
        return publicKey;
    }
}
