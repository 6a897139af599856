package app.vpn2;

import Q4.B_2;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;

public final class StopTunnelAction extends r3.i implements y3.n_2 {
	public final VpnManager owner;

	public StopTunnelAction(VpnManager vpnManager, p3.d_2 completion) {
		super(2, completion);
		this.owner = vpnManager;
	}

	@Override
	public final p3.d_2 create(Object obj, p3.d_2 completion) {
		return new StopTunnelAction(this.owner, completion);
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((StopTunnelAction) create((B_2) obj, (p3.d_2) completion)).invokeSuspend(l3.r_2.a);
	}

	/**
	 * Returns true if the tunnel was taken down or never existed, and false if stopping threw.
	 */
	@Override
	public final Object invokeSuspend(Object obj) {
		q3.a_2 coroutineSuspended = q3.a_2.COROUTINE_SUSPENDED;
		a0.a_2.z(obj);
		boolean stopped = true;
		try {
			// Set before DOWN is requested, so the state callback that follows skips the
			// disconnect notification.
			this.owner.isConnecting = true;
			TunnelHandle tunnelHandle = this.owner.tunnel;
			if (tunnelHandle != null) {
				GoBackend goBackend = this.owner.backend;
				if (goBackend != null) {
					goBackend.setState(tunnelHandle, Tunnel.State.DOWN, null);
				}
			}
			// Also reached when there is no tunnel or backend. An exception from setState skips
			// this line and leaves the handle in place.
			this.owner.tunnel = null;
			DisconnectedState disconnectedState = DisconnectedState.INSTANCE;
			this.owner.eventFlow.getClass();
			this.owner.eventFlow.j(null, disconnectedState);
		} catch (Exception e) {
			String message = e.getMessage();
			// Fallback text used when the exception has no message.
			ErrorEvent errorEvent = new ErrorEvent(message == null ? "Frakoblingsfeil" : message);
			this.owner.eventFlow.getClass();
			this.owner.eventFlow.j(null, errorEvent);
			stopped = false;
		}
		return Boolean.valueOf(stopped);
	}
}
