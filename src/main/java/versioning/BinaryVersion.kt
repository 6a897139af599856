/*
 * Abstract base for versions made of integer parts. Ordering uses the first three parts, while
 * equality and hashing use all parts kept past them too.
 */
package versioning

/**
 * Version made of numeric components. Major, minor and patch are -1 when the
 * corresponding component is missing.
 */
abstract class BinaryVersion(vararg numbers: Int) {
    @JvmField
    val components: IntArray = numbers

    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    val patch: Int = numbers.getOrElse(2) { -1 }

    /**
     * Only parts after the third are kept here. The 1024 limit is checked only in this branch,
     * which covers every array long enough to exceed it.
     */
    private val extraComponents: List<Int> =
        if (numbers.size > 3) {
            val length = numbers.size
            require(length <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length $length." }

            numbers.drop(3)
        } else {
            emptyList()
        }

    /**
     * Compares major, then minor, then patch, and ignores extra parts. For example, 1.4.0 is at
     * least 1.3.9 because 4 > 3, but version 1 is not at least 1.0.0 because its missing minor is
     * -1.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    /**
     * Requires the same runtime subclass. Because missing parts are -1, a version built from (1)
     * equals one built from (1, -1).
     */
    final override fun equals(other: Any?): Boolean {
        if (other == null || this::class.java != other::class.java) return false
        val vers = other as BinaryVersion
        return major == vers.major && minor == vers.minor && patch == vers.patch &&
                extraComponents == vers.extraComponents
    }

    /**
     * Uses the same fields as equals, so equal versions always hash alike.
     */
    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    /**
     * Stops at the first -1, so (1, 2, -1, 5) prints 1.2 and an empty version prints unknown.
     */
    final override fun toString(): String {
        val versions: MutableList<Int> = mutableListOf()
        for (version in components) {
            if (version == -1) break
            versions.add(version)
        }
        return if (versions.isEmpty()) "unknown" else versions.joinToString(".")
    }
}
