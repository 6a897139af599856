package errors

/**
 * The exception recorded in Crashlytics for a reported error; the original throwable, if any, is
 * its cause.
 */
class ReportedException(message: String, cause: Throwable? = null) : Exception(message, cause)
