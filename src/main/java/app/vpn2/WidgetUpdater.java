/*
 * Runs as a coroutine body for one tunnel state change of a VpnManager: it updates the connection
 * timestamp, the isStopping flag and the shared eventFlow, may show or cancel a notification, and
 * then asks five widget providers to refresh. Owner and state are fixed at construction, and
 * create copies both into a fresh instance for each run.
 */
package app.vpn2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.wireguard.android.backend.Tunnel;

import no.gartetra.app.widget.FlipCoverGlanceWidgetProvider;
import no.gartetra.app.widget.FlipCoverToggleWidgetProvider;
import no.gartetra.app.widget.StatsWidgetProvider;
import no.gartetra.app.widget.VPNStatusWidgetProvider;
import no.gartetra.app.widget.VPNWidgetProvider;

public final class WidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final VpnManager owner;
	public final Tunnel.State state;

	public WidgetUpdater(VpnManager owner, Tunnel.State state, Continuation completion) {
		super(2, completion);
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new WidgetUpdater(this.owner, this.state, completion);
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((WidgetUpdater) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		// Read before the switch writes eventFlow, so it reflects the state prior to this change.
		boolean wasConnected = this.owner.eventFlow.getValue() instanceof ConnectedState;
		MutableStateFlow<ManagerState> flow = this.owner.eventFlow;
		// Switches on the raw ordinal rather than TunnelStateMap, so the cases depend on the enum
		// order DOWN, TOGGLE, UP giving 0, 1 and 2.
		switch (this.state.ordinal()) {
			case 2: // UP
				this.owner.connectedAtMillis = System.currentTimeMillis();
				ConnectedState connectedState = ConnectedState.INSTANCE;
				flow.setValue(connectedState);
				// Clearing the flag on UP lets a later unexpected DOWN show the disconnect notice
				// again.
				this.owner.isStopping = false;
				// Cancels notification id 100 whenever the tunnel comes up.
				this.owner.lazyStatusStore.getValue().getNotificationManager().cancel(100);
				break;
			case 0: // DOWN
				// Reset to zero on DOWN, whereas UP stores the current wall-clock time in
				// milliseconds.
				this.owner.connectedAtMillis = 0L;
				DisconnectedState disconnectedState = DisconnectedState.INSTANCE;
				flow.setValue(disconnectedState);
				// A deliberate stop sets isStopping, so the user is notified only when a
				// connected tunnel drops unexpectedly.
				if (wasConnected && !this.owner.isStopping) {
					this.owner.lazyStatusStore.getValue().showVpnDisconnected();
				}
				break;
			case 1: // TOGGLE
				// TOGGLE leaves all state alone but still reaches the widget refresh below.
				break;
			default:
				// Only reached if the enum gains a fourth constant.
				throw new kotlin.NoWhenBranchMatchedException();
		}
		Context context = this.owner.context;
		// Each of the five blocks targets its provider class directly and fills appWidgetIds from
		// AppWidgetManager for that same component, so an empty array is sent when none of that
		// widget is placed.
		Intent intent = new Intent(context, VPNWidgetProvider.class);
		intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		intent.putExtra("appWidgetIds",
				AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, VPNWidgetProvider.class)));
		context.sendBroadcast(intent);
		Intent statusIntent = new Intent(context, VPNStatusWidgetProvider.class);
		statusIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		statusIntent.putExtra("appWidgetIds",
				AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, VPNStatusWidgetProvider.class)));
		context.sendBroadcast(statusIntent);
		Intent statsIntent = new Intent(context, StatsWidgetProvider.class);
		statsIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		statsIntent.putExtra("appWidgetIds",
				AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, StatsWidgetProvider.class)));
		context.sendBroadcast(statsIntent);
		Intent toggleIntent = new Intent(context, FlipCoverToggleWidgetProvider.class);
		toggleIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		toggleIntent.putExtra("appWidgetIds",
				AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, FlipCoverToggleWidgetProvider.class)));
		context.sendBroadcast(toggleIntent);
		Intent glanceIntent = new Intent(context, FlipCoverGlanceWidgetProvider.class);
		glanceIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		glanceIntent.putExtra("appWidgetIds",
				AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, FlipCoverGlanceWidgetProvider.class)));
		context.sendBroadcast(glanceIntent);
		// Returns Unit; the refresh runs after eventFlow is updated, so all broadcasts go out
		// after the new state is published.
		return Unit.INSTANCE;
	}
}
