/*
 * Failure outcome of an API test that carries only a message.
 */
package app.stats2

data class ApiTestError(val message: String) : ApiTestOutcome() {
  override fun toString(): String = "Error(message=$message)"
}
