// Stand-in for com.wireguard.config.InetEndpoint of the WireGuard tunnel library: a peer's
// "host:port" or "[v6 address]:port"; the host is kept as written and not resolved.
package com.wireguard.config;

public final class InetEndpoint {
    private final String host;
    private final int port;

    private InetEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    static InetEndpoint parse(String str) {
        String s = str.trim();
        int colon = s.lastIndexOf(':');
        String host = colon > 0 ? s.substring(0, colon) : "";
        if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
        if (host.isEmpty() || (host.contains(":") && !s.startsWith("["))) {
            throw new IllegalArgumentException("Endpoint must be host:port: " + str);
        }
        int port = Integer.parseInt(s.substring(colon + 1));
        if (port < 0 || port > 65535) throw new IllegalArgumentException("Bad port: " + str);
        return new InetEndpoint(host, port);
    }

    @Override
    public String toString() {
        return (host.contains(":") ? '[' + host + ']' : host) + ':' + port;
    }
}
