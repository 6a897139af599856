// Stand-in for com.wireguard.android.backend.Tunnel of the WireGuard tunnel library: what a backend
// tells about a tunnel's state. The order DOWN, TOGGLE, UP is relied on by callers (ordinals).
package com.wireguard.android.backend;

public interface Tunnel {
    void onStateChange(State newState);

    enum State {
        DOWN,
        TOGGLE,
        UP
    }
}
