/*
 * The parsed reply to a report submission; fields missing from the reply arrive as false, empty
 * strings or 0.
 */
package bugreport

data class BugReportResponse(
    val success: Boolean,
    val message: String,
    val issueId: Int,
    val issueUrl: String
)
