/*
 * Coroutine body that reads the view model's usage tracker once, logs the values and returns them
 * as a LongQuad of total bytes, received bytes, sent bytes and session seconds. It has no
 * suspension point, so invokeSuspend finishes in one pass.
 */
package app.stats;

import android.util.Log;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrafficStatsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatsViewModel viewModel;

    public TrafficStatsCollector(StatsViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a fresh instance per launch, so each run keeps its own state.
        return new TrafficStatsCollector(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Goes through create and starts the new instance at once with Unit.
        return ((TrafficStatsCollector)this.create(((CoroutineScope)scope), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(result);
        StatsViewModel model = this.viewModel;
        long totalBytes = model.usageTracker.getTotalTraffic();
        long receivedBytes = model.usageTracker.getReceivedBytes();
        long sentBytes = model.usageTracker.getSentBytes();
        // Divides the uptime by 1000 with integer division, so 65999 becomes 65 seconds.
        long sessionSeconds = model.usageTracker.getConnectionUptime() / 1000L;
        Log.d("StatsViewModel", "WireGuard stats: totalBytes=" + totalBytes + ", rx=" + receivedBytes + ", tx=" + sentBytes + ", sessionTime=" + sessionSeconds);
        // The values go into fields a to d in this order, and consumers must read them by
        // position.
        return new LongQuad(new Long(totalBytes), new Long(receivedBytes), new Long(sentBytes), new Long(sessionSeconds));
    }
}
