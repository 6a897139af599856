/*
 * Runs as a coroutine body that shuts down a VpnManager's tunnel and reports the outcome through
 * its eventFlow, returning true on success and false if any exception was caught.
 */
package app.vpn2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;

public final class StopTunnelAction extends SuspendLambda implements Function2<Object, Object, Object> {
	public final VpnManager owner;

	public StopTunnelAction(VpnManager vpnManager, Continuation completion) {
		super(2, completion);
		this.owner = vpnManager;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new StopTunnelAction(this.owner, completion);
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((StopTunnelAction) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		boolean stopped = true;
		try {
			// Set before the backend call, so a DOWN change handled by WidgetUpdater counts as
			// deliberate and shows no disconnect notice.
			this.owner.isStopping = true;
			TunnelHandle tunnelHandle = this.owner.tunnel;
			if (tunnelHandle != null) {
				GoBackend goBackend = this.owner.backend;
				if (goBackend != null) {
					goBackend.setState(tunnelHandle, Tunnel.State.DOWN, null);
				}
			}
			// Reached even when there was no tunnel or backend, but skipped if setState throws,
			// which leaves the handle in place.
			this.owner.tunnel = null;
			DisconnectedState disconnectedState = DisconnectedState.INSTANCE;
			this.owner.eventFlow.setValue(disconnectedState);
		} catch (Exception e) {
			String message = e.getMessage();
			// An exception without a message publishes the fixed fallback text instead of null.
			ErrorEvent errorEvent = new ErrorEvent(message == null ? "Frakoblingsfeil" : message);
			this.owner.eventFlow.setValue(errorEvent);
			stopped = false;
		}
		return Boolean.valueOf(stopped);
	}
}
