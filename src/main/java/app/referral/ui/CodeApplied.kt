/*
 * An ApplyState carrying the success text shown after a referral code is applied; equality and
 * hash code depend only on that text.
 */
package app.referral.ui

class CodeApplied(message: String) : ApplyState() {
    val message: String = message

    override fun toString(): String {
        return "CodeApplied(message=" + this.message + ")"
    }

    override fun hashCode(): Int {
        return this.message.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CodeApplied) {
            return false
        }
        return this.message == other.message
    }
}
