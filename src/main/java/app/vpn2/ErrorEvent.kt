/*
 * A state that carries a message for the user. Two instances are equal when their messages match,
 * so a StateFlow treats a repeated error as unchanged.
 */
package app.vpn2

class ErrorEvent(val message: String) : ManagerState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorEvent) return false
        return message == other.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}
