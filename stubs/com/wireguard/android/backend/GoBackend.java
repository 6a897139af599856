// Stand-in for com.wireguard.android.backend.GoBackend of the WireGuard tunnel library, the
// userspace backend that runs wireguard-go (a native library) behind Android's VpnService. Neither
// exists here, so this backend is a device: like the real one it runs one tunnel at a time, records
// whether each tunnel is UP or DOWN (getState), tells the tunnel of every change through onStateChange, and
// answers getStatistics from its own counters: each peer of the running config starts at 0 bytes,
// with its handshake taken at the moment the tunnel came up (no packets pass).
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;
import com.wireguard.config.Peer;

public final class GoBackend {
    private Tunnel current;
    private Statistics statistics = new Statistics();

    public GoBackend(Context context) {
    }

    public synchronized Statistics getStatistics(Tunnel tunnel) {
        return tunnel == current ? statistics : new Statistics();
    }

    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel == current ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        Tunnel.State now = tunnel == current ? Tunnel.State.UP : Tunnel.State.DOWN;
        if (state == Tunnel.State.TOGGLE) state = now == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        if (state == now) return now;
        if (state == Tunnel.State.UP) {
            if (config == null) throw new IllegalArgumentException("A tunnel needs a config to come up");
            if (current != null) setState(current, Tunnel.State.DOWN, null);
            statistics = new Statistics();
            long handshake = System.currentTimeMillis();
            for (Peer peer : config.getPeers()) statistics.stats.put(peer.getPublicKey(), new Statistics.PeerStats(0, 0, handshake));
            current = tunnel;
        } else {
            current = null;
            statistics = new Statistics();
        }
        tunnel.onStateChange(state);
        return state;
    }
}
