/*
 * Continuation state for StatsViewModel.fetchExternalStats. On resume it saves the result, marks
 * label and re-enters that method with itself.
 */
package app.stats;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatsContinuation extends ContinuationImpl {
    public int label;
    public final StatsViewModel owner;
    public Object lastResult;
    public Object tmpResult;

    public StatsContinuation(StatsViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Setting bit 31 follows the Kotlin convention that tells the suspend method it is being
        // resumed with this object rather than called fresh.
        this.label |= 0x80000000;
        return this.owner.fetchExternalStats(this);
    }
}
