/*
 * Log severities; ordinals run from DEBUG 0 to ERROR 3.
 */
package app.debuglog

enum class LogLevel { DEBUG, INFO, WARN, ERROR }
