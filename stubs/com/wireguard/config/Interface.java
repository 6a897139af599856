// Stand-in for com.wireguard.config.Interface of the WireGuard tunnel library: the [Interface]
// section of a wg-quick config (private key, addresses, DNS, MTU, excluded applications).
package com.wireguard.config;

import com.wireguard.crypto.Key;

import java.net.InetAddress;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public final class Interface {
    private final Key privateKey;
    private final Set<InetNetwork> addresses;
    private final Set<InetAddress> dnsServers;
    private final Set<String> excludedApplications;
    private final Optional<Integer> mtu;

    /**
     * The built Interface keeps the builder's own sets, so later builder calls show up in it and
     * callers can change them through the getters; the real class copies them into unmodifiable
     * sets.
     */
    private Interface(Builder builder) {
        privateKey = builder.privateKey;
        addresses = builder.addresses;
        dnsServers = builder.dnsServers;
        excludedApplications = builder.excludedApplications;
        mtu = builder.mtu;
    }

    public Set<InetNetwork> getAddresses() {
        return addresses;
    }

    public Set<InetAddress> getDnsServers() {
        return dnsServers;
    }

    public Set<String> getExcludedApplications() {
        return excludedApplications;
    }

    public Optional<Integer> getMtu() {
        return mtu;
    }

    String toWgQuickString() {
        StringBuilder sb = new StringBuilder();
        if (!addresses.isEmpty()) sb.append("Address = ").append(join(addresses)).append('\n');
        if (!dnsServers.isEmpty()) {
            Set<String> dns = new LinkedHashSet<>();
            for (InetAddress server : dnsServers) dns.add(server.getHostAddress());
            sb.append("DNS = ").append(join(dns)).append('\n');
        }
        if (!excludedApplications.isEmpty()) sb.append("ExcludedApplications = ").append(join(excludedApplications)).append('\n');
        mtu.ifPresent(value -> sb.append("MTU = ").append(value).append('\n'));
        return sb.append("PrivateKey = ").append(privateKey.toBase64()).append('\n').toString();
    }

    static String join(Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) sb.append(sb.length() == 0 ? "" : ", ").append(item);
        return sb.toString();
    }

    public static final class Builder {
        private Key privateKey;
        private final Set<InetNetwork> addresses = new LinkedHashSet<>();
        private final Set<InetAddress> dnsServers = new LinkedHashSet<>();
        private final Set<String> excludedApplications = new LinkedHashSet<>();
        private Optional<Integer> mtu = Optional.empty();

        public Builder parsePrivateKey(String privateKey) {
            this.privateKey = Key.fromBase64(privateKey);
            return this;
        }

        public Builder parseAddresses(String addresses) throws Exception {
            this.addresses.addAll(InetNetwork.parseList(addresses));
            return this;
        }

        public Builder parseDnsServers(String dnsServers) throws Exception {
            for (String server : dnsServers.split(",")) {
                if (!server.isBlank()) this.dnsServers.add(InetNetwork.parseAddress(server));
            }
            return this;
        }

        public Builder setMtu(int mtu) {
            if (mtu < 0) throw new IllegalArgumentException("MTU must not be negative");
            this.mtu = mtu == 0 ? Optional.empty() : Optional.of(mtu);
            return this;
        }

        public Builder excludeApplications(Collection<String> applications) {
            excludedApplications.addAll(applications);
            return this;
        }

        public Interface build() {
            // A missing key is an IllegalArgumentException here, while the real builder throws the
            // library's BadConfigException.
            if (privateKey == null) throw new IllegalArgumentException("Interface has no private key");
            return new Interface(this);
        }
    }
}
