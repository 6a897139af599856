/*
 * Immutable weekly counts of blocked items, with ads and trackers kept separately from the overall
 * figure. It has field-wise equality, hashing and a string form.
 */
package app.stats;

public final class WeeklyStats {
    /**
     * Not checked against the sum of the other two fields.
     */
    public final int blockedThisWeek;
    public final int adsBlockedThisWeek;
    public final int trackersBlockedThisWeek;

    public WeeklyStats(int blockedThisWeek, int adsBlockedThisWeek, int trackersBlockedThisWeek) {
        this.blockedThisWeek = blockedThisWeek;
        this.adsBlockedThisWeek = adsBlockedThisWeek;
        this.trackersBlockedThisWeek = trackersBlockedThisWeek;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true before any field is compared.
        if(this != other) {
            if(!(other instanceof WeeklyStats)) {
                return false;
            }
            if(this.blockedThisWeek != ((WeeklyStats)other).blockedThisWeek) {
                return false;
            }
            if(this.adsBlockedThisWeek != ((WeeklyStats)other).adsBlockedThisWeek) {
                return false;
            }
            if(this.trackersBlockedThisWeek != ((WeeklyStats)other).trackersBlockedThisWeek) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(blockedThisWeek)*31, passes it with adsBlockedThisWeek and
        // 31 to s.i.c, then adds the hash of trackersBlockedThisWeek.
        return Integer.hashCode(this.trackersBlockedThisWeek) + s.i.c(this.adsBlockedThisWeek, Integer.hashCode(this.blockedThisWeek) * 0x1F, 0x1F);
    }

    @Override
    public final String toString() {
        // The builder chain holds every field but the last; M1.a_2.k receives the trackers count
        // and the closing parenthesis to finish the text.
        return M1.a_2.k(new StringBuilder("WeeklyStats(blockedThisWeek=").append(this.blockedThisWeek).append(", adsBlockedThisWeek=").append(this.adsBlockedThisWeek).append(", trackersBlockedThisWeek="), this.trackersBlockedThisWeek, ")");
    }
}
