/*
 * Immutable snapshot of transferred, received and sent byte counts plus data-saved figures for
 * today and all time. It is compared and hashed field by field, and its string form uses the label
 * DataStats.
 */
package app.stats;

import com.google.android.gms.internal.play_billing.B1_2;

public final class DataUsage {
    /**
     * No relation between this total and dataReceived plus dataSent is enforced here.
     */
    public final long totalDataTransferred;
    public final long dataReceived;
    public final long dataSent;
    /**
     * The saved figures are doubles, so equals compares them with Double.compare rather than ==.
     */
    public final double dataSavedToday;
    public final double dataSavedAllTime;

    public DataUsage(long totalDataTransferred, long dataReceived, long dataSent, double dataSavedToday, double dataSavedAllTime) {
        this.totalDataTransferred = totalDataTransferred;
        this.dataReceived = dataReceived;
        this.dataSent = dataSent;
        this.dataSavedToday = dataSavedToday;
        this.dataSavedAllTime = dataSavedAllTime;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof DataUsage)) {
                return false;
            }
            if(this.totalDataTransferred != ((DataUsage)other).totalDataTransferred) {
                return false;
            }
            if(this.dataReceived != ((DataUsage)other).dataReceived) {
                return false;
            }
            if(this.dataSent != ((DataUsage)other).dataSent) {
                return false;
            }
            // Double.compare makes NaN equal to NaN, which matches Double.hashCode.
            if(Double.compare(this.dataSavedToday, ((DataUsage)other).dataSavedToday) != 0) {
                return false;
            }
            if(Double.compare(this.dataSavedAllTime, ((DataUsage)other).dataSavedAllTime) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(totalDataTransferred)*31 and passes it through B1_2.d twice,
        // with 31 and dataReceived, then 31 and dataSent. It then folds in the two doubles,
        // multiplying by 31 at each step.
        return Double.hashCode(this.dataSavedAllTime) + (Double.hashCode(this.dataSavedToday) + B1_2.d(B1_2.d(Long.hashCode(this.totalDataTransferred) * 0x1F, 0x1F, this.dataReceived), 0x1F, this.dataSent) * 0x1F) * 0x1F;
    }

    @Override
    public final String toString() {
        // Prints the label DataStats, so logs show that name rather than DataUsage.
        return "DataStats(totalDataTransferred=" + this.totalDataTransferred + ", dataReceived=" + this.dataReceived + ", dataSent=" + this.dataSent + ", dataSavedToday=" + this.dataSavedToday + ", dataSavedAllTime=" + this.dataSavedAllTime + ")";
    }
}
