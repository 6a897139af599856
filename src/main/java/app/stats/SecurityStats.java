/*
 * Immutable record of blocked-item counters: one overall total, five daily counts by category and
 * three all-time counts. It has field-by-field equality, hashing and a string form that lists
 * every field.
 */
package app.stats;

public final class SecurityStats {
    /**
     * Kept apart from allTimeThreatsBlocked; the class does not relate the two.
     */
    public final int totalThreatsBlocked;
    /**
     * The five today fields are independent counts; no sum across them is checked.
     */
    public final int todayAdsBlocked;
    public final int todayTrackersBlocked;
    public final int todayThreatsBlocked;
    public final int todayMalwareBlocked;
    public final int todayPhishingBlocked;
    /**
     * The three all-time fields are likewise independent of the today fields.
     */
    public final int allTimeAdsBlocked;
    public final int allTimeTrackersBlocked;
    public final int allTimeThreatsBlocked;

    /**
     * Takes nine int parameters in a fixed order, so swapping two of them still compiles; callers
     * must match this order exactly.
     */
    public SecurityStats(int totalThreatsBlocked, int todayAdsBlocked, int todayTrackersBlocked, int todayThreatsBlocked, int todayMalwareBlocked, int todayPhishingBlocked, int allTimeAdsBlocked, int allTimeTrackersBlocked, int allTimeThreatsBlocked) {
        this.totalThreatsBlocked = totalThreatsBlocked;
        this.todayAdsBlocked = todayAdsBlocked;
        this.todayTrackersBlocked = todayTrackersBlocked;
        this.todayThreatsBlocked = todayThreatsBlocked;
        this.todayMalwareBlocked = todayMalwareBlocked;
        this.todayPhishingBlocked = todayPhishingBlocked;
        this.allTimeAdsBlocked = allTimeAdsBlocked;
        this.allTimeTrackersBlocked = allTimeTrackersBlocked;
        this.allTimeThreatsBlocked = allTimeThreatsBlocked;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true before any field is read.
        if(this != other) {
            if(!(other instanceof SecurityStats)) {
                return false;
            }
            // Plain != is enough because every field is a primitive int.
            if(this.totalThreatsBlocked != ((SecurityStats)other).totalThreatsBlocked) {
                return false;
            }
            if(this.todayAdsBlocked != ((SecurityStats)other).todayAdsBlocked) {
                return false;
            }
            if(this.todayTrackersBlocked != ((SecurityStats)other).todayTrackersBlocked) {
                return false;
            }
            if(this.todayThreatsBlocked != ((SecurityStats)other).todayThreatsBlocked) {
                return false;
            }
            if(this.todayMalwareBlocked != ((SecurityStats)other).todayMalwareBlocked) {
                return false;
            }
            if(this.todayPhishingBlocked != ((SecurityStats)other).todayPhishingBlocked) {
                return false;
            }
            if(this.allTimeAdsBlocked != ((SecurityStats)other).allTimeAdsBlocked) {
                return false;
            }
            if(this.allTimeTrackersBlocked != ((SecurityStats)other).allTimeTrackersBlocked) {
                return false;
            }
            if(this.allTimeThreatsBlocked != ((SecurityStats)other).allTimeThreatsBlocked) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Nests s.i.c calls from the inside out. The innermost call gets todayAdsBlocked,
        // Integer.hashCode(totalThreatsBlocked)*31 and 31, and each outer call gets the next field
        // in declaration order, the running value and 31. The hash of allTimeThreatsBlocked is
        // added last with no further multiply.
        return Integer.hashCode(this.allTimeThreatsBlocked) + s.i.c(this.allTimeTrackersBlocked, s.i.c(this.allTimeAdsBlocked, s.i.c(this.todayPhishingBlocked, s.i.c(this.todayMalwareBlocked, s.i.c(this.todayThreatsBlocked, s.i.c(this.todayTrackersBlocked, s.i.c(this.todayAdsBlocked, Integer.hashCode(this.totalThreatsBlocked) * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F), 0x1F), 0x1F), 0x1F);
    }

    @Override
    public final String toString() {
        // Builds the text step by step so each label precedes its value, in the field order.
        StringBuilder builder = new StringBuilder("SecurityStats(totalThreatsBlocked=");
        builder.append(this.totalThreatsBlocked);
        builder.append(", todayAdsBlocked=");
        builder.append(this.todayAdsBlocked);
        builder.append(", todayTrackersBlocked=");
        builder.append(this.todayTrackersBlocked);
        builder.append(", todayThreatsBlocked=");
        builder.append(this.todayThreatsBlocked);
        builder.append(", todayMalwareBlocked=");
        builder.append(this.todayMalwareBlocked);
        builder.append(", todayPhishingBlocked=");
        builder.append(this.todayPhishingBlocked);
        builder.append(", allTimeAdsBlocked=");
        builder.append(this.allTimeAdsBlocked);
        builder.append(", allTimeTrackersBlocked=");
        builder.append(this.allTimeTrackersBlocked);
        builder.append(", allTimeThreatsBlocked=");
        // M1.a_2.k receives the builder, the last field and the closing parenthesis, and its
        // result is returned as the string.
        return M1.a_2.k(builder, this.allTimeThreatsBlocked, ")");
    }
}
