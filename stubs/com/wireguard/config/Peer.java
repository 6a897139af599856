// Stand-in for com.wireguard.config.Peer of the WireGuard tunnel library: a [Peer] section of a
// wg-quick config (public key, endpoint, allowed IPs, persistent keepalive).
package com.wireguard.config;

import com.wireguard.crypto.Key;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * In this stub a Peer holds no preshared key, so toWgQuickString never writes a PreSharedKey line,
 * unlike the library's Peer.
 */
public final class Peer {
    private final Key publicKey;
    private final Optional<InetEndpoint> endpoint;
    private final Set<InetNetwork> allowedIps;
    private final int persistentKeepalive;

    private Peer(Builder builder) {
        publicKey = builder.publicKey;
        endpoint = builder.endpoint;
        allowedIps = builder.allowedIps;
        persistentKeepalive = builder.persistentKeepalive;
    }

    public Key getPublicKey() {
        return publicKey;
    }

    public Optional<InetEndpoint> getEndpoint() {
        return endpoint;
    }

    public Set<InetNetwork> getAllowedIps() {
        return allowedIps;
    }

    String toWgQuickString() {
        StringBuilder sb = new StringBuilder();
        if (!allowedIps.isEmpty()) sb.append("AllowedIPs = ").append(Interface.join(allowedIps)).append('\n');
        endpoint.ifPresent(value -> sb.append("Endpoint = ").append(value).append('\n'));
        if (persistentKeepalive > 0) sb.append("PersistentKeepalive = ").append(persistentKeepalive).append('\n');
        return sb.append("PublicKey = ").append(publicKey.toBase64()).append('\n').toString();
    }

    public static final class Builder {
        private Key publicKey;
        private Optional<InetEndpoint> endpoint = Optional.empty();
        private final Set<InetNetwork> allowedIps = new LinkedHashSet<>();
        private int persistentKeepalive;

        public Builder parsePublicKey(String publicKey) {
            this.publicKey = Key.fromBase64(publicKey);
            return this;
        }

        public Builder parseEndpoint(String endpoint) {
            this.endpoint = Optional.of(InetEndpoint.parse(endpoint));
            return this;
        }

        public Builder parseAllowedIPs(String allowedIps) throws Exception {
            this.allowedIps.addAll(InetNetwork.parseList(allowedIps));
            return this;
        }

        public Builder parsePersistentKeepalive(String persistentKeepalive) {
            int seconds = Integer.parseInt(persistentKeepalive.trim());
            if (seconds < 0 || seconds > 65535) throw new IllegalArgumentException("Bad persistent keepalive: " + persistentKeepalive);
            this.persistentKeepalive = seconds;
            return this;
        }

        public Peer build() {
            // A missing key throws IllegalArgumentException here, where the library's Peer.Builder
            // throws its checked BadConfigException.
            if (publicKey == null) throw new IllegalArgumentException("Peer has no public key");
            return new Peer(this);
        }
    }
}
