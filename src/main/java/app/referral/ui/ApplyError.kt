/*
 * An ApplyState carrying the failure text from applying a referral code; equality and hash code
 * depend only on that text, so equal messages compare equal.
 */
package app.referral.ui

class ApplyError(message: String) : ApplyState() {
    val message: String = message

    override fun toString(): String {
        return "Error(message=" + this.message + ")"
    }

    override fun hashCode(): Int {
        return this.message.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApplyError) {
            return false
        }
        return this.message == other.message
    }
}
