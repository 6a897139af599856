/*
 * Maps each Tunnel.State ordinal to a code, UP 1, DOWN 2 and TOGGLE 3, with 0 for other constants;
 * each store is guarded so a constant absent at run time is skipped.
 */
package app.vpn2;

import com.wireguard.android.backend.Tunnel;

public abstract class TunnelStateMap {
	public static final int[] $SwitchMap$com$wireguard$android$backend$Tunnel$State;

	static {
		int[] mapping = new int[Tunnel.State.values().length];
		try {
			mapping[Tunnel.State.UP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapping[Tunnel.State.DOWN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapping[Tunnel.State.TOGGLE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$wireguard$android$backend$Tunnel$State = mapping;
	}
}
