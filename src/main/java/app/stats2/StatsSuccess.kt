/*
 * StatsResult success case holding StatsData; toString prints Success(data=...) instead of the
 * generated StatsSuccess(...) form.
 */
package app.stats2

import no.gartetra.app.data.api.models.StatsData

data class StatsSuccess(val data: StatsData): StatsResult() {
    override fun toString(): String = "Success(data=$data)"
}
