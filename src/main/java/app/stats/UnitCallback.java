/*
 * No-argument callback that asks the stored StatsViewModel to reload its statistics. Both branches
 * call loadStats, so the variant value does not change the outcome.
 */
package app.stats;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallback implements Function0 {
    public final int variant;
    public final StatsViewModel viewModel;

    public UnitCallback(StatsViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch(this.variant) {
            case 0: {
                this.viewModel.loadStats();
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.loadStats();
                return Unit.INSTANCE;
            }
        }
    }
}
