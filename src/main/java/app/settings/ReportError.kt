/*
 * An API-test failure state whose equality, hash and text depend only on its message.
 */
package app.settings

class ReportError(val message: String) : ApiTestState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportError) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int = message.hashCode()

    override fun toString(): String = "Error(message=$message)"
}
