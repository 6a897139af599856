// Stand-in for com.wireguard.config.InetNetwork of the WireGuard tunnel library: an IP address with
// a prefix length ("10.0.0.2/32"), as in Address and AllowedIPs lines.
package com.wireguard.config;

import java.net.InetAddress;
import java.net.Inet4Address;
import java.util.LinkedHashSet;
import java.util.Set;

public final class InetNetwork {
    private final InetAddress address;
    private final int mask;

    private InetNetwork(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    /** A numeric IPv4 or IPv6 literal; host names are refused, so nothing is looked up. */
    static InetAddress parseAddress(String str) throws Exception {
        String s = str.trim();
        if (!s.matches("\\d{1,3}(\\.\\d{1,3}){3}") && !s.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
            throw new IllegalArgumentException("Not a numeric IP address: " + str);
        }
        return InetAddress.getByName(s);
    }

    /**
     * Bad input fails here with IllegalArgumentException or NumberFormatException, where the real
     * parse throws the library's ParseException.
     */
    static InetNetwork parse(String str) throws Exception {
        String[] parts = str.trim().split("/", 2);
        InetAddress address = parseAddress(parts[0]);
        int max = address instanceof Inet4Address ? 32 : 128;
        int mask = parts.length == 2 ? Integer.parseInt(parts[1].trim()) : max;
        if (mask < 0 || mask > max) throw new IllegalArgumentException("Bad prefix length: " + str);
        return new InetNetwork(address, mask);
    }

    static Set<InetNetwork> parseList(String str) throws Exception {
        Set<InetNetwork> networks = new LinkedHashSet<>();
        for (String part : str.split(",")) {
            if (!part.isBlank()) networks.add(parse(part));
        }
        return networks;
    }

    @Override
    public String toString() {
        return address.getHostAddress() + '/' + mask;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InetNetwork && address.equals(((InetNetwork) other).address) && mask == ((InetNetwork) other).mask;
    }

    @Override
    public int hashCode() {
        return address.hashCode() ^ mask;
    }
}
