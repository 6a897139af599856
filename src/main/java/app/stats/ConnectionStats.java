/*
 * Immutable value holding connection time totals in minutes and hours plus the current session
 * length in seconds. It has value-based equality, hashing and a readable string.
 */
package app.stats;

public final class ConnectionStats {
    public final long totalConnectionMinutes;
    /**
     * Stored on its own; nothing in this class keeps it consistent with totalConnectionMinutes.
     */
    public final double totalConnectionHours;
    public final long currentSessionSeconds;

    public ConnectionStats(long totalConnectionMinutes, double totalConnectionHours, long currentSessionSeconds) {
        this.totalConnectionMinutes = totalConnectionMinutes;
        this.totalConnectionHours = totalConnectionHours;
        this.currentSessionSeconds = currentSessionSeconds;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true before any field is read.
        if(this != other) {
            if(!(other instanceof ConnectionStats)) {
                return false;
            }
            if(this.totalConnectionMinutes != ((ConnectionStats)other).totalConnectionMinutes) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps
            // equals consistent with Double.hashCode.
            if(Double.compare(this.totalConnectionHours, ((ConnectionStats)other).totalConnectionHours) != 0) {
                return false;
            }
            if(this.currentSessionSeconds != ((ConnectionStats)other).currentSessionSeconds) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier fold: (h(minutes)*31 + h(hours))*31 + h(seconds).
        return Long.hashCode(this.currentSessionSeconds) + (Double.hashCode(this.totalConnectionHours) + Long.hashCode(this.totalConnectionMinutes) * 0x1F) * 0x1F;
    }

    @Override
    public final String toString() {
        return "ConnectionStats(totalConnectionMinutes=" + this.totalConnectionMinutes + ", totalConnectionHours=" + this.totalConnectionHours + ", currentSessionSeconds=" + this.currentSessionSeconds + ")";
    }
}
