// Stand-in for com.wireguard.config.Config of the WireGuard tunnel library: one [Interface] and its
// [Peer] sections, written out in wg-quick format.
package com.wireguard.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Config {
    private final Interface iface;
    private final List<Peer> peers;

    private Config(Interface iface, List<Peer> peers) {
        this.iface = iface;
        this.peers = Collections.unmodifiableList(peers);
    }

    public Interface getInterface() {
        return iface;
    }

    public List<Peer> getPeers() {
        return peers;
    }

    public String toWgQuickString() {
        StringBuilder sb = new StringBuilder("[Interface]\n").append(iface.toWgQuickString());
        for (Peer peer : peers) sb.append("\n[Peer]\n").append(peer.toWgQuickString());
        return sb.toString();
    }

    public static final class Builder {
        private Interface iface;
        private final List<Peer> peers = new ArrayList<>();

        public Builder setInterface(Interface iface) {
            this.iface = iface;
            return this;
        }

        public Builder addPeer(Peer peer) {
            peers.add(peer);
            return this;
        }

        public Config build() {
            if (iface == null) throw new IllegalArgumentException("Config has no [Interface]");
            return new Config(iface, new ArrayList<>(peers));
        }
    }
}
