// Stand-in for com.wireguard.android.backend.Statistics of the WireGuard tunnel library: per-peer
// byte counters and last handshake time of one tunnel.
package com.wireguard.android.backend;

import com.wireguard.crypto.Key;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Statistics {
    public record PeerStats(long rxBytes, long txBytes, long latestHandshakeEpochMillis) {
    }

    final Map<Key, PeerStats> stats = new LinkedHashMap<>();

    public Key[] peers() {
        return stats.keySet().toArray(new Key[0]);
    }

    public PeerStats peer(Key peer) {
        return stats.get(peer);
    }

    public long totalRx() {
        long total = 0;
        for (PeerStats peer : stats.values()) total += peer.rxBytes();
        return total;
    }

    public long totalTx() {
        long total = 0;
        for (PeerStats peer : stats.values()) total += peer.txBytes();
        return total;
    }
}
