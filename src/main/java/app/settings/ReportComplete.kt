/*
 * A finished API-test state holding the report JSON and its success and failure counts, compared
 * by value across all three fields.
 */
package app.settings

class ReportComplete(
    val reportJson: String,
    val successCount: Int,
    val failCount: Int,
) : ApiTestState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportComplete) return false
        if (reportJson != other.reportJson) return false
        if (successCount != other.successCount) return false
        if (failCount != other.failCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = reportJson.hashCode()
        result = 31 * result + successCount
        result = 31 * result + failCount
        return result
    }

    /**
     * The text starts with "Complete" instead of the class name.
     */
    override fun toString(): String = "Complete(reportJson=$reportJson, successCount=$successCount, failCount=$failCount)"
}
